package util

import java.util.Locale

object NumberFormatter {

    /**
     * One decimal place, e.g. 21.347 gives "21.3".
     */
    fun format(value: Double): String = String.format(Locale.ROOT, "%.1f", value)
}
