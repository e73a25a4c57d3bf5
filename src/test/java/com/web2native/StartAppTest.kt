/*
 * Runs MainActivity as a launch would, on a URL taken from a system property, then prints the
 * loaded URL, the class of the bridge object, the visible view tree, the bottom bar labels and any
 * screen started, before asserting that the start URL was loaded.
 */
package com.web2native

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start command: the app on -Dstart.url, printing what it did.
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    @Test
    fun startsOnTheStartUrl() {
        val start = System.getProperty("start.url") ?: "https://example.com/home"
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("url", start)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val web = MainActivity.webView
        val loaded = shadowOf(web).lastLoadedUrl
        // Robolectric's web view loads nothing, so the finished-page callback is fired by hand
        // with the recorded URL, then main-looper work due within 5 s is run.
        web.webViewClient.onPageFinished(web, loaded)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        println("Loaded URL: $loaded")
        println("Bridge: window.WebToNativeInterface -> " + shadowOf(web).getJavascriptInterface("WebToNativeInterface")?.javaClass?.name)
        println("Views shown:")
        printShown(MainActivity.rootLayout, "  ")
        val bar = activity.bottomMenu.bottomBar
        // Text children give their label unless it is blank or a lone "|", any other child shows
        // as [more], and a hidden or missing bar gives no items.
        val items = if (bar?.visibility == View.VISIBLE) (0 until bar.childCount).map { bar.getChildAt(it) }
            .mapNotNull { if (it is TextView) it.text.toString().takeIf { t -> t.isNotBlank() && t != "|" } else "[more]" } else emptyList()
        println("Bottom bar for $loaded: " + if (items.isEmpty()) "(none)" else items.joinToString(" | "))
        shadowOf(activity).nextStartedActivity?.let { println("Screen opened: ${it.component?.className}") }
        assertEquals(start, loaded)
    }

    /**
     * Depth-first print that skips invisible views with their whole subtree, indents two spaces
     * per level and marks the toolbar by its id.
     */
    private fun printShown(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id == R.id.webView_tool_bar) "#webView_tool_bar" else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println(indent + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printShown(view.getChildAt(it), "$indent  ") }
    }
}
