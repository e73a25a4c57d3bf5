// Stand-in for a datatransport transport context.
package backend

class EventContext(val backendName: String)
