// Stand-in for LifecycleOwner.
package androidx.lifecycle

interface LifecycleOwner
