package app.model

/**
 * Posted when family (accompany) mode is entered or left; the main screen hides its tab bar while
 * the mode is on.
 */
class HomeTabEvent(private val hide: Boolean) {

    fun shouldHide() = hide
}
