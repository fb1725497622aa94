package com.nortalor.flome.utils

/**
 * Prepares shown text for reading aloud: emoji and the symbols that markdown leaves in the text
 * (bullets, table rules, quote and code marks) are dropped, so speech doesn't spell them out.
 */
object TextFilter {
    private val unspoken = Regex("[\\p{So}\\p{Co}\\uFE0F\\u200D*#>|`~•]+")
    private val blanks = Regex("[ \\t]{2,}")

    fun filter(text: CharSequence?): String =
        unspoken.replace(text ?: "", " ").replace(blanks, " ").trim()
}
