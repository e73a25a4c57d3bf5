package app.ads

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import kotlinx.serialization.Serializable
import matching.RegexMatcher

/**
 * The app config decoded by [AppConfigSerializer]; the other names the code reads point at its keys.
 */
data class AppConfig(
    val onboarding: Onboarding? = null,
    val noInternetData: NoInternetData? = null,
    val iapScreenData: IapScreenData? = null,
    val regexInternalExternal: RegexInternalExternal? = null,
    val stickyFooter: StickyFooter? = null,
    val navigationLoader: LoaderState? = null,
    val splashTiming: Int? = null,
    val admobAds: AdMobAds? = null,
    val floatingActionButtonData: List<FloatingActionButtonData>? = null,
    val appShortcuts: List<AppShortcut>? = null,
    val cssValue: String? = null,
    val connectData: ConnectData? = null,
    val secondaryFooter: MenuConfig? = null,
    val offerCard: OfferCard? = null,
    val multiWindowSupport: UrlFilterConfig? = null
) {
    val customCss: String get() = cssValue ?: ""
    val menuConfig: MenuConfig? get() = secondaryFooter
    val loginUrlConfig: UrlFilterConfig? get() = multiWindowSupport
}

typealias AppSettings = AppConfig
typealias ErrorInfo = NoInternetData
typealias PurchaseConfig = IapScreenData
typealias OnboardingConfig = Onboarding

@Serializable
data class AdMobAd(val type: String? = null)

@Serializable
data class Onboarding(val elements: List<Element> = emptyList(), val url: String? = null)

@Serializable
data class NoInternetData(val title: String? = null, val message: String? = null)

@Serializable
data class IapScreenData(val title: String? = null, val products: List<String> = emptyList())

/**
 * Links matching [externalUrlRegex] open in the browser; the others it is given load in the web view.
 */
@Serializable
data class RegexInternalExternal(val externalUrlRegex: String = "", val internalUrlRegex: String = "") {
    fun openUrl(view: WebView?, url: String) {
        if (RegexMatcher.matches(url, externalUrlRegex)) {
            view?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            view?.loadUrl(url)
        }
    }
}

@Serializable
data class StickyFooter(val pages: List<String>? = null)

@Serializable
data class LoaderState(val type: String? = null)

@Serializable
class FloatingActionButtonData

@Serializable
class AppShortcut

@Serializable
data class ConnectData(val url: String? = null)

@Serializable
data class MenuConfig(val categories: List<MenuCategory?>? = null)

@Serializable
data class MenuCategory(
    val name: String? = null,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val bottomMargin: Int? = null,
    val items: List<MenuItem>? = null
)

@Serializable
data class MenuItem(val title: String? = null, val imagePath: String? = null, val url: String? = null)

@Serializable
class OfferCard

/**
 * Pages that open in the login window and pages that close it again.
 */
@Serializable
data class UrlFilterConfig(val loginUrls: List<UrlEntry>? = null, val closeUrls: List<UrlEntry>? = null)

@Serializable
data class UrlEntry(val url: String? = null)
