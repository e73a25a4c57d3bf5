// Stand-in for kotlin-reflect's error function descriptor.
package descriptors

class ErrorFunctionDescriptor : FunctionDescriptor
