/*
 * Robolectric tests of the bottom menu. They cover the bar's items, separators and More button for
 * the page's category, navigation on tap, and the More dialog's grid of cards. They also cover
 * title shortening, bottom margins, and how many grid columns a given item count gets in portrait
 * and landscape.
 */
package app.bottommenu

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.ads.AppConfig
import app.ads.ButtonClickListener
import app.ads.MenuCategory
import app.ads.MenuConfig
import app.ads.MenuItem
import app.ads.StickyFooter
import com.web2native.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class BottomMenuViewTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The !! fails the test outright if the main activity's menu has not built its bar.
     */
    private val bar get() = main.bottomMenu.bottomBar!!

    private fun menuOf(vararg c: MenuCategory) = BottomMenuView(main, AppConfig(secondaryFooter = MenuConfig(c.toList())))
    private fun category(page: String, vararg titles: String) = MenuCategory(page, "#336699", "#ffffff", null, titles.map { MenuItem(it) })
    private fun text(v: ViewGroup, i: Int) = (v.getChildAt(i) as TextView).text.toString()
    private fun margin(v: View) = (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

    @Test
    fun barShowsThePagesItemsAndOpensThem() {
        MainActivity.pageLoaded = true
        assertEquals(View.VISIBLE, bar.visibility)
        // Items alternate with "|" separator views, so the second item sits at child 2 and the
        // More button at child 5.
        assertEquals(listOf("Home", "|", "Shop", "|", "Orders"), (0..4).map { text(bar, it) })
        assertEquals(0xff5c85ad.toInt(), (bar.getChildAt(1) as TextView).currentTextColor)
        assertEquals(0xff5c85ad.toInt(), (bar.getChildAt(5).background as GradientDrawable).color!!.defaultColor)
        bar.getChildAt(2).performClick()
        assertEquals("https://example.com/shop", shadowOf(MainActivity.webView).lastLoadedUrl)
        // A URL matching no category pattern hides the bar.
        main.bottomMenu.updateBottomBar("https://other.example/", 0)
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun moreOpensTheGridAndACardOpensItsPage() {
        MainActivity.pageLoaded = true
        bar.getChildAt(5).performClick()
        val menu = main.bottomMenu
        assertTrue(menu.dialog!!.isShowing)
        val column = menu.gridLayout!!.getChildAt(0) as LinearLayout
        // The grid holds three columns and the first has two views; its second view is the card
        // that opens the account page.
        assertEquals(listOf(3, 2), listOf(menu.gridLayout!!.childCount, column.childCount))
        val card = column.getChildAt(1) as CardView
        assertEquals(0xff2e5c8a.toInt(), card.cardBackgroundColor.defaultColor)
        card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.com/account", shadowOf(MainActivity.webView).lastLoadedUrl)
        assertFalse(menu.dialog!!.isShowing)
        // Opening a page from a card closes the dialog and empties rowIds.
        assertTrue(menu.rowIds.isEmpty())
    }

    @Test
    fun barTitlesMarginsAndPageChanges() {
        val long = "Notifications center"
        val menu = menuOf(category("https://a.example/*", long, "B", "C"), category("https://b.example/*", long, "B"))
        menu.updateBottomBar("https://a.example/x", 48)
        // With three items on the bar, the long title is cut to its first 11 characters plus two
        // dots; with two items it is shown whole.
        assertEquals("Notificatio..", text(menu.bottomBar!!, 0))
        // The bottom margin is dp(10) plus the passed inset of 48. Once the page is listed as a
        // sticky footer page, another dp(53) is added on top.
        assertEquals(BottomMenuView.dp(10) + 48, margin(menu.bottomBar!!))
        ButtonClickListener(6, menu).onClick(null)
        // Replacing the static appConfig marks b's pages as sticky-footer pages for the next
        // update.
        MainActivity.appConfig = AppConfig(stickyFooter = StickyFooter(listOf("https://b.example/*")))
        menu.updateBottomBar("https://b.example/x", 48)
        assertEquals(long, text(menu.bottomBar!!, 0))
        assertEquals(BottomMenuView.dp(53) + BottomMenuView.dp(10) + 48, margin(menu.bottomBar!!))
        // Switching to another category empties the grid that the kind 6 click built earlier.
        assertEquals(0, menu.gridLayout!!.childCount)
    }

    /**
     * Builds a menu with no categories, forces a category of n titles and opens its grid, then
     * returns the size of rowIds, which these tests read as the column count.
     */
    private fun columns(n: Int) = menuOf().apply {
        currentCategory = category("p", *Array(n) { "t$it" })
        ButtonClickListener(6, this).onClick(null)
    }.rowIds.size

    @Test
    fun gridColumnsInPortrait() = assertEquals(listOf(2, 3, 3, 2, 2, 3), listOf(4, 5, 6, 7, 8, 14).map(::columns))

    @Test
    @Config(qualifiers = "land")
    fun gridColumnsInLandscape() = assertEquals(listOf(3, 4, 3), listOf(5, 7, 13).map(::columns))
}
