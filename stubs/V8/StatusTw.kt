// Stand-in for the RPC status.
package V8

class p0_2
