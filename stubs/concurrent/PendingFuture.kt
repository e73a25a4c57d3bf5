// Stand-in name for Guava's ListenableFuture.
package concurrent

typealias PendingFuture = com.google.common.util.concurrent.ListenableFuture<*>
