// Stand-in for a bring-into-view request that holds its continuation.
package awaiting

import continuations.PendingContinuation

class Awaiter(@JvmField val continuation: PendingContinuation)
