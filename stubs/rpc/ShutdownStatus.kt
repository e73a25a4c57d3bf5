// Stand-in for the RPC status.
package rpc

class ShutdownStatus
