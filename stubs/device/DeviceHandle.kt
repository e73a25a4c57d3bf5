// Stand-in for a device handle.
package device

class DeviceHandle
