// Stand-in for a gRPC endpoint with its negotiation type.
package urls

enum class NegotiationType { TLS, PLAINTEXT, PLAINTEXT_UPGRADE }

class EndpointUrl(@JvmField val scheme: NegotiationType)
