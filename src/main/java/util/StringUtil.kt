/*
 * Gives back the text, or an empty string when it is null.
 */
package util

object StringUtil {

    fun notNullString(text: String?): String = text ?: ""
}
