package com.nortalor.flome.wiget

/**
 * Weights are stored as integer grams (62.5 kg is 62500, 0 means none). Unit codes: 16 is
 * kilograms, 32 is pounds; any code other than 32 counts as kilograms.
 */
object WeightConverter {
    private const val GRAMS_PER_POUND = 453.59237

    /**
     * Unit labels by code, for axis and value labels.
     */
    val weightUnitMap = mapOf(16 to "kg", 32 to "lb")

    fun toKilograms(weight: Int): Float = weight / 1000f

    /**
     * Stored grams shown in the unit, rounded to one decimal: 45000 in unit 32 gives 99.2.
     */
    fun formatWeight(weight: Int, unit: Int): Float {
        val value = if (unit == 32) weight / GRAMS_PER_POUND else weight / 1000.0
        return Math.round(value * 10) / 10f
    }

    /**
     * Text such as "99.2" in the unit back to stored grams; text that is no number gives 0.
     */
    fun parseWeight(weight: String, unit: Int): Int {
        val value = weight.toDoubleOrNull() ?: return 0
        return Math.round(if (unit == 32) value * GRAMS_PER_POUND else value * 1000).toInt()
    }
}
