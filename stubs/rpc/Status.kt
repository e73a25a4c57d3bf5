// Stand-in for an RPC status (code and description).
package rpc

class Status(@JvmField val code: String, @JvmField val description: String? = null)
