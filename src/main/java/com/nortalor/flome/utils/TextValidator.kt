package com.nortalor.flome.utils

/**
 * Checks a name typed by the user: letters of any script, digits, '_' and '-' are allowed;
 * blanks, spaces, emoji and other symbols are not.
 */
object TextValidator {
    private val allowed = Regex("[\\p{L}\\p{N}_-]+")

    fun isInvalid(text: String?): Boolean = text.isNullOrBlank() || !allowed.matches(text)
}
