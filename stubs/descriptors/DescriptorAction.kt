// Stand-in for a kotlin-reflect action handed to a descriptor.
package descriptors

class DescriptorAction
