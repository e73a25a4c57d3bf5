package views

import android.content.Context
import app.ads.PurchaseConfig
import handlers.PurchaseStateHandler
import screens.button
import screens.column

/**
 * Shows the purchase title and one button per product; a tap hands the product to the handler.
 */
fun PurchaseScreen(cfg: PurchaseConfig, handler: PurchaseStateHandler, composer: compose.runtime.Composer, changed: Int) {
    compose.viewinterop.AndroidViewHost.a({ c: Context ->
        column(c, cfg.title, *cfg.products.map { p -> button(c, p) { handler(p) } }.toTypedArray())
    }, compose.layout.FillMaxSize.a(), null, composer, changed, 4)
}
