// Stand-in for WorkManager's Room database class; only its class token is used.
package androidx.work.impl

abstract class WorkDatabase
