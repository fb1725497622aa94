package app.model

data class NotificationEvent(
    val type: Int
) {

    companion object

    /**
     * Raw int type; values other than 0 to 4 match no flag below.
     */
    val isTypeOne get() = 1 == type

    val isTypeFour get() = 4 == type

    val isTypeNone get() = type == 0

    /**
     * Flags the older home subscribes to; this version posts neither type.
     */
    val isBackToToday get() = 2 == type

    val isThemeChanged get() = 3 == type

}
