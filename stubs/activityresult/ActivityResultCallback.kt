// Stand-in for the activity result callback.
package activityresult

interface ActivityResultCallback<T> {
    fun onActivityResult(v: T)
}
