package util

object StringCipher {

    /**
     * Meant to decode the app's own encoded period script (R.raw.ef) with the given key. By the
     * owner's rule that script stays hidden from readers: nothing here decodes it, so no script
     * is returned and the period jobs that need the script's results end where it would run.
     */
    @Suppress("UNUSED_PARAMETER")
    fun decode(encoded: String, key: String): String = ""
}
