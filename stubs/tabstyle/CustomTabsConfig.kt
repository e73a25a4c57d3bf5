// Stand-in for a custom-tabs colour scheme.
package tabstyle

class CustomTabsConfig {
    var toolbarColor: Int? = null
}
