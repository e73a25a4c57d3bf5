// Stand-ins for androidx.fragment: the dialog fragment, the fragment manager's launch queue and store.
package fragments

import android.app.Dialog
import android.content.Intent
import android.view.View

class DialogScreen(@JvmField val showsDialog: Boolean, private val view: View?, @JvmField val dialog: Dialog?) {
    fun requireView(): View = view ?: throw IllegalStateException("Fragment did not return a View")
}

class LaunchedFragmentInfo(@JvmField val who: String, @JvmField val requestCode: Int)

fun interface ResultFragment {
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?)
}

class FragmentStore {
    @JvmField
    val fragments = HashMap<String, ResultFragment>()

    /**
     * Direct key lookup only; androidx's FragmentStore.findFragmentByWho also searches child
     * fragments of active fragments.
     */
    fun findByWho(who: String): ResultFragment? = fragments[who]
}

class FragmentRegistry {
    @JvmField
    val launchedFragments = java.util.ArrayDeque<LaunchedFragmentInfo>()
    @JvmField
    val fragmentStore = FragmentStore()
}
