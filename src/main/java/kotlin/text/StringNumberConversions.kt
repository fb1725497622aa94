/*
 * Parses a string as an Int or Long in a given radix, returning null rather than throwing for
 * empty, sign-only, non-digit or out-of-range input. Values are accumulated as negatives, since
 * MIN_VALUE has no positive counterpart, and negated at the end unless a '-' was read.
 */
package kotlin.text

public fun String.toIntOrNull(): Int? = toIntOrNull(radix = 10)

public fun String.toIntOrNull(radix: Int): Int? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var index = 0
    var start = index
    val firstChar = this[start]
    // Any character below '0' is treated as a possible sign, but only '-' or '+' is accepted.
    val hasSign = firstChar.compareTo('0') < 0
    var isNegative = false
    val limit: Int
    if (hasSign) {
        index++
        if (length == 1) return null
        when (firstChar) {
            '-' -> {
                isNegative = true
                limit = Int.MIN_VALUE
            }
            '+' -> limit = -Int.MAX_VALUE
            else -> return null
        }
        start = index
    } else {
        limit = -Int.MAX_VALUE
    }

    // Starts as the bound for the widest radix (36) and is narrowed to limit / radix when first passed
    var stopValue: Int
    val radixValue = radix
    stopValue = -Int.MAX_VALUE / 36

    var result = 0
    while (start < length) {
        val digit = digitOf(this[start], radix)
        if (digit < 0) return null
        // Multiplying a result below limit / radix would overflow. The fixed radix-36 bound is
        // checked first, and the exact bound is computed only once, when that is first crossed.
        if (result < stopValue) {
            if (stopValue == -Int.MAX_VALUE / 36) {
                stopValue = limit / radixValue
                if (result < stopValue) return null
            } else {
                return null
            }
        }
        result *= radixValue
        // Example in radix 10, "2147483648": result -2147483640 is below limit + 8 = -2147483639,
        // so the function returns null. With a leading '-', limit + 8 is -2147483640, and the
        // result becomes MIN_VALUE.
        if (result < limit + digit) return null
        result -= digit
        start++
    }
    return if (isNegative) result else -result
}

public fun String.toLongOrNull(): Long? = toLongOrNull(radix = 10)

public fun String.toLongOrNull(radix: Int): Long? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var index = 0
    var start = index
    val firstChar = this[start]
    val hasSign = firstChar.compareTo('0') < 0
    var isNegative = false
    val limit: Long
    if (hasSign) {
        index++
        if (length == 1) return null
        when (firstChar) {
            '-' -> {
                isNegative = true
                limit = Long.MIN_VALUE
            }
            '+' -> limit = -Long.MAX_VALUE
            else -> return null
        }
        start = index
    } else {
        limit = -Long.MAX_VALUE
    }

    // Starts as the bound for the widest radix (36) and is narrowed to limit / radix when first passed
    var stopValue: Long
    val radixValue = radix.toLong()
    stopValue = -Long.MAX_VALUE / 36

    var result = 0L
    while (start < length) {
        val digit = digitOf(this[start], radix)
        if (digit < 0) return null
        // Same overflow guard as the Int version, with Long bounds.
        if (result < stopValue) {
            if (stopValue == -Long.MAX_VALUE / 36) {
                stopValue = limit / radixValue
                if (result < stopValue) return null
            } else {
                return null
            }
        }
        result *= radixValue
        if (result < limit + digit) return null
        result -= digit
        start++
    }
    return if (isNegative) result else -result
}
