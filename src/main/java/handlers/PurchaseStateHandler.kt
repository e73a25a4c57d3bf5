package handlers

import android.app.Activity
import android.widget.Toast
import billing.Billing
import com.web2native.iap.PurchaseAndSubscriptionActivity

/**
 * Buys the product the purchase screen hands in; only a paid product closes the screen as unlocked.
 */
class PurchaseStateHandler(
    private val activity: PurchaseAndSubscriptionActivity,
    kind: Int,
    state: compose.runtime.MutableState
) : (Any?) -> Any? {
    override fun invoke(product: Any?): Any? {
        if (Billing.purchase(product.toString())) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            Toast.makeText(activity, "Purchase not completed", Toast.LENGTH_SHORT).show()
        }
        return Unit
    }
}
