/*
 * Builds and refreshes a floating pill-shaped bottom menu for the web view screen, and a sheet
 * grid that lists every item of the active menu category. updateBottomBar attaches the bar to the
 * webView_tool_bar ConstraintLayout the first time it runs. It matches the current URL against
 * category names and renders up to three titled items, plus a more button when a fourth item
 * exists. It records the matched category in currentCategory, which populateGrid and
 * createInitialView then read, so updateBottomBar must have matched a page before the grid can be
 * filled. populateGrid splits items across row layouts in gridLayout and shows dialog; rowIds
 * holds those row ids and is emptied when the dialog is dismissed.
 */
package app.bottommenu

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ads.AppSettings
import app.ads.ButtonClickListener
import app.ads.ItemClickListener
import app.ads.MenuCategory
import app.ads.MenuItem
import app.dialog.SheetDialog
import app.ui.CardClickListener
import app.utils.ColorMixer
import app.web.UrlUtils
import com.web2native.MainActivity
import com.web2native.R
import links.PageFinder

/**
 * Holds a Context and view references in fields; the lint warning about leaking them is
 * suppressed.
 */
@SuppressLint("StaticFieldLeak")
class BottomMenuView(
    val context: Context,
    val appConfig: AppSettings
) {
    /**
     * Created on the first updateBottomBar call and reused afterwards; its children are rebuilt on
     * every call.
     */
    var bottomBar: LinearLayout? = null
    var tabsLayout: ConstraintLayout? = null
    /**
     * Ids of the row layouts populateGrid adds to gridLayout, in creation order; items are
     * assigned to rows by cycling through this list.
     */
    val rowIds = ArrayList<Int>()
    var currentCategory: MenuCategory? = null
    /**
     * Index of the category matched by the previous update, or -1 before any match; a change of
     * index clears the grid.
     */
    var selectedIndex: Int = -1

    /**
     * Both are assigned outside this class; populateGrid needs dialog to be non-null whenever
     * gridLayout is set.
     */
    var dialog: SheetDialog? = null
    var gridLayout: LinearLayout? = null

    @SuppressLint("SetTextI18n")
    fun updateBottomBar(currentUrl: String, navigationBarInset: Int) {
        // Ensure bottom bar exists
        if (bottomBar == null) {
            // Starts gone, so a first URL that matches no category leaves nothing on screen.
            val navBar = LinearLayout(context).apply {
                setPadding(dp(20), 0, dp(20), 0)
                visibility = View.GONE  // Hide initially
                gravity = Gravity.CENTER
                orientation = LinearLayout.HORIZONTAL
                id = View.generateViewId()
            }
            bottomBar = navBar

            // Fixed at 40dp tall and only as wide as its children need.
            val barParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                dp(40)
            )
            bottomBar!!.layoutParams = barParams

            val root = MainActivity.instance.findViewById<ConstraintLayout>(R.id.webView_tool_bar)
            root.addView(bottomBar)

            // Pins the bar to the root's bottom, left and right edges; with a wrap_content width,
            // the left and right constraints centre it horizontally.
            ConstraintSet().apply {
                clone(root)
                connect(
                    bottomBar!!.id,
                    ConstraintSet.BOTTOM,
                    root.id,
                    ConstraintSet.BOTTOM,
                    0
                )
                connect(
                    bottomBar!!.id,
                    ConstraintSet.LEFT,
                    root.id,
                    ConstraintSet.LEFT,
                    0
                )
                connect(
                    bottomBar!!.id,
                    ConstraintSet.RIGHT,
                    root.id,
                    ConstraintSet.RIGHT,
                    0
                )
                applyTo(root)
            }
        }

        val bar = bottomBar!!

        // Each call rebuilds the items from scratch, so repeated calls do not stack duplicates.
        bar.removeAllViews()

        // ---------- Load menu config ----------
        val menuConfig = appConfig.menuConfig!!
        val categories = menuConfig.categories
        val pageNames = ArrayList<String>()
        if (categories != null) {
            for (category in categories) {
                // A null category contributes the string "null", which keeps pageNames aligned
                // index for index with categories.
                pageNames.add(category?.name.toString())
            }
        }
        // The result indexes categories; the code treats -1 as no match and hides the bar.
        val pageIndex = PageFinder.indexOfMatch(currentUrl, pageNames)
        // ---------- Page match check ----------
        if (pageNames.isEmpty() || pageIndex == -1) {
            bar.visibility = View.GONE
            return
        }

        // Switching to a different category invalidates a grid built for the old one, so its rows
        // and their ids are discarded.
        if (selectedIndex != pageIndex) {
            if (gridLayout != null) {
                tabsLayout = null
                gridLayout!!.removeAllViews()
                rowIds.clear()
            }
            selectedIndex = pageIndex
        }

        val category = categories!![pageIndex]

        // ---------- Static rendering (NO ANIMATION) ----------
        val backgroundShape = GradientDrawable().apply {
            cornerRadius = 90f
            // Throws if the matched category is null, has no backgroundColor, or has a colour
            // string that parseColor rejects.
            setColor(Color.parseColor(category?.backgroundColor!!))
        }
        bar.background = backgroundShape


        bar.visibility = View.VISIBLE
        val params = bar.layoutParams

        if (params is ViewGroup.MarginLayoutParams) {
            // A configured bottomMargin is used as raw pixels, while the default is 10dp converted
            // to pixels.
            val baseMargin = (if (category!!.bottomMargin == null) dp(10) else category.bottomMargin!!)
            // Pages with a bottom inset get an extra 53dp, and the navigation bar inset is added
            // in both cases. Example: at density 2 with no configured margin and an inset of 48,
            // the margin is 20 + 48 = 68px, or 174px with the extra space.
            if (UrlUtils.hasBottomInset(currentUrl)) {
                params.setMargins(0, 0, 0, dp(53) + baseMargin + navigationBarInset)
            } else {
                params.setMargins(0, 0, 0, baseMargin + navigationBarInset)
            }
            bar.layoutParams = params
        }
        // Stored so the more button, populateGrid and createInitialView can read colours and items
        // from it.
        currentCategory = category

        var idx = 0
        for (item in category!!.items!!) {
            // ---------- Replace the remaining items with a "more" button ----------
            if (idx > 2) {
                val moreButton = ImageView(MainActivity.instance)
                moreButton.setPadding(0, dp(2), 0, dp(2))
                moreButton.setImageResource(R.drawable.more)
                // The button fill is the background colour blended with white at factor 0.2.
                val blended = ColorMixer.blend(
                    0.2f, Color.parseColor(currentCategory!!.backgroundColor!!), Color.WHITE
                )
                val argbHex = Integer.toHexString(blended)
                // Integer.toHexString yields ARGB digits. Dropping the first two removes the alpha
                // byte of an eight-digit value, so parseColor reads a six-digit opaque colour.
                val rgbHex = argbHex.substring(2)
                val hex = "#$rgbHex"

                val roundedBackground = GradientDrawable()
                roundedBackground.cornerRadius = 45f
                roundedBackground.setColor(Color.parseColor(hex))

                moreButton.background = roundedBackground

                moreButton.setOnClickListener(ButtonClickListener(6, this))

                val layoutParams = LinearLayout.LayoutParams(
                    dp(25),
                    dp(25)
                )
                moreButton.layoutParams = layoutParams
                moreButton.setColorFilter(Color.parseColor(currentCategory!!.textColor!!))

                bar.addView(moreButton)

                break
            }
            // ---------- Add Separator (except before first item) ----------
            if (idx > 0) {
                val separator = TextView(MainActivity.instance)
                separator.text = "|"
                separator.setTypeface(null, Typeface.BOLD)
                separator.setPadding(dp(2), 0, dp(2), 0)
                separator.setTextColor(
                    ColorMixer.blend(0.2f, Color.parseColor(currentCategory!!.backgroundColor!!), Color.WHITE)
                )
                bar.addView(separator)
            }
            // ---------- Create Menu Item ----------
            val menuItem = TextView(MainActivity.instance)
            // Text with truncation for long titles
            var title = item.title
            // Titles longer than 14 characters are cut to 11 characters plus ".." when the
            // category has more than two items; "Notifications Center" becomes "Notificatio..".
            if (title!!.length > 14 && currentCategory!!.items!!.size > 2) {
                title = title.substring(0, 11) + ".."
            }
            menuItem.text = title
            menuItem.height = ViewGroup.LayoutParams.MATCH_PARENT
            menuItem.gravity = Gravity.CENTER
            menuItem.setTypeface(null, Typeface.BOLD)
            menuItem.setPadding(dp(5), dp(2), dp(5), dp(2))
            menuItem.setTextColor(Color.parseColor(categories[pageIndex]!!.textColor!!))
            menuItem.maxLines = 1
            menuItem.setOnClickListener(ItemClickListener(menuItem, 2,item))

            val paramsMenu = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Equal weights let the titles split any spare width evenly.
            paramsMenu.weight = 1f
            menuItem.layoutParams = paramsMenu

            bar.addView(menuItem)

            idx++
        }
    }

    fun populateGrid() {
        // The grid is emptied even when currentCategory is null and the method returns straight
        // after.
        gridLayout?.removeAllViews()
        rowIds.clear()
        val category = currentCategory ?: return

        val isLandscape = MainActivity.instance.resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE

        val itemCount = category.items!!.size
        var rows: Int
        // rows is the preferred count (3 in portrait, 4 in landscape) and fallbackRows is the
        // smaller alternative.
        val fallbackRows: Int
        if (isLandscape) {
            rows = 4
            fallbackRows = 3
        } else {
            fallbackRows = 2
            rows = 3
        }
        // Use the smaller column count when it divides the items more evenly
        val remainder = itemCount % rows
        // The preferred count stays if it divides the items evenly. Otherwise it stays only if its
        // remainder is larger than the fallback's, and the fallback either leaves a remainder too
        // or would need more than six items per row. Portrait examples: 4 items give 2 rows, 5
        // give 3, 7 give 2, and 14 give 3.
        if (remainder != 0) {
            val fallbackRemainder = itemCount % fallbackRows
            if (fallbackRemainder != 0 && fallbackRemainder != remainder || itemCount > fallbackRows * 6) {
                if (remainder <= fallbackRemainder) {
                    // This branch runs only when remainder <= fallbackRemainder, so it always
                    // yields fallbackRows.
                    rows = if (remainder > fallbackRemainder) 3 else fallbackRows
                }
            } else {
                rows = fallbackRows
            }
        }

        // The count is computed even without a grid; with no gridLayout the method stops before
        // adding rows or showing the dialog.
        if (gridLayout == null) return

        // Create rows
        for (i in 0..<rows) {
            val row = LinearLayout(context)
            row.id = View.generateViewId()
            rowIds.add(row.id)
            row.setPadding(dp(1), 0, dp(1), 0)
            row.orientation = LinearLayout.VERTICAL
            row.layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
            }

            gridLayout!!.addView(row)
        }
        if (rowIds.isEmpty()) return
        // Distribute items round-robin
        var rowIndex = 0
        val items = currentCategory!!.items

        // Item i lands in row i % rows; five items in three rows put items 0 and 3 in the first
        // row, 1 and 4 in the second, and 2 in the third.
        for (i in 0 until items!!.size) {
            val targetRow = gridLayout!!.findViewById<LinearLayout>(rowIds[rowIndex])
            rowIndex++
            if (rowIds.size == rowIndex) {
                rowIndex = 0
            }
            val menuItem = currentCategory!!.items!![i]
            val card = CardView(context, null)
            card.setRadius(10f)
            card.setElevation(3f)
            var color: Int
            // A background of exactly "#000000" is mixed with white at factor 0.1; any other
            // background is mixed with black.
            if (currentCategory!!.backgroundColor!! == "#000000") color = ColorMixer.blend(
                0.1f,
                Color.parseColor(currentCategory!!.backgroundColor), Color.WHITE
            )
            else color = ColorMixer.blend(
                0.1f,
                Color.parseColor(currentCategory!!.backgroundColor), Color.BLACK
            )
            card.setCardBackgroundColor(color)

            val finalLine = menuItem
            card.setOnClickListener(CardClickListener(card,finalLine,this,3))

            val cardParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(52)
            )
            cardParams.setMargins(dp(3), dp(3), dp(3), dp(6))
            card.layoutParams = cardParams

            // Horizontal layout inside card
            val horizontalLayout = LinearLayout(context)
            horizontalLayout.id = View.generateViewId()
            horizontalLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            horizontalLayout.orientation = LinearLayout.HORIZONTAL
            horizontalLayout.setPadding(dp(6), dp(3), dp(3), dp(3))
            horizontalLayout.gravity = Gravity.CENTER_VERTICAL

            // Circular icon background (CardView)
            val iconCard = CardView(context, null)
            iconCard.layoutParams = LinearLayout.LayoutParams(dp(29), dp(29))
            iconCard.radius = 45f
            iconCard.cardElevation = 0f
            iconCard.elevation = 0f
            iconCard.setCardBackgroundColor(Color.TRANSPARENT)

            // Icon ImageView (inside CardView)

            // Check if imagePath exists
            val imagePath = menuItem.imagePath
            // Icons are read from the app's assets by relative path. A null or empty path, or any
            // exception while opening or reading it, shows the title's first letter on a textColor
            // circle instead.
            if (imagePath != null && imagePath != "") {
                val icon = ImageView(context)
                icon.scaleType = ImageView.ScaleType.FIT_XY

                val iconParams = LinearLayout.LayoutParams(
                    dp(30),
                    dp(30)
                )
                iconParams.setMargins(-1, -1, 0, 0)
                icon.layoutParams = iconParams

                iconCard.addView(icon)
                try {
                    // Open stream from assets
                    val drawable = context.assets.open(imagePath).use { Drawable.createFromStream(it, null) }
                    icon.setImageDrawable(drawable)
                } catch (e: Exception) {
                    // The empty ImageView stays in iconCard, and the letter view is added after
                    // it.
                    val initial = createInitialView(menuItem)
                    iconCard.setCardBackgroundColor(Color.parseColor(currentCategory!!.textColor))
                    iconCard.addView(initial)
                }
            } else {
                val initial = createInitialView(menuItem)
                iconCard.setCardBackgroundColor(Color.parseColor(currentCategory!!.textColor))
                iconCard.addView(initial)
            }


            horizontalLayout.addView(iconCard)

            // Text
            val menuTitle = TextView(context)
            menuTitle.text = menuItem.title
            menuTitle.textSize = 13f
            menuTitle.maxLines = 2
            menuTitle.gravity = Gravity.CENTER_VERTICAL
            menuTitle.setTextColor(Color.parseColor(currentCategory!!.textColor))

            val textParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            textParams.setMargins(dp(6), 0, 0, 0)
            textParams.weight = 1f
            menuTitle.layoutParams = textParams

            horizontalLayout.addView(menuTitle)

            card.addView(horizontalLayout)

            targetRow.addView(card)
        }
        // dialog must be set at this point; it is shown only after all cards have been added.
        dialog!!.show()
    }

    @SuppressLint("SetTextI18n")
    fun createInitialView(menuItem: MenuItem): TextView {
        val initial = TextView(context)

        val imageParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        initial.layoutParams = imageParams

        initial.gravity = Gravity.CENTER
        initial.textSize = 16f
        initial.typeface = Typeface.DEFAULT_BOLD
        // Only the first character of the title is shown; a null title leaves the view empty.
        initial.text = menuItem.title?.substring(0, 1)
        // Uses the category background colour, so the letter contrasts with the circle, which is
        // filled with textColor.
        initial.setTextColor(Color.parseColor(currentCategory!!.backgroundColor))
        return initial
    }

    companion object {
        @JvmStatic
        fun dp(dp: Int): Int {
            // Uses the system display density and truncates the result; at density 2.75, dp(20) is
            // 55 and dp(3) is 8.
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }
    }
}
