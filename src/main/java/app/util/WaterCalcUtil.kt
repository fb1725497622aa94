package app.util

import kotlin.math.roundToInt

/**
 * Water amounts. Unit 0 is millilitres, unit 1 US fluid ounces; a day's record (State.water) is
 * kept in millilitres, the goal and cup capacity in the unit the user chose.
 */
object WaterCalcUtil {

    private const val ML_PER_OZ = 29.5735

    /**
     * Unit labels in unit order, so a unit is its index.
     */
    fun unitNames(): List<String> = listOf("ml", "oz")

    fun getUnitLabel(unit: Int): String = unitNames()[if (unit == 1) 1 else 0]

    /**
     * An amount given in the unit, in millilitres.
     */
    fun toMl(water: Int, unit: Int): Double = if (unit == 1) water * ML_PER_OZ else water.toDouble()

    /**
     * A stored amount in millilitres, in whole units of the unit, e.g. 250 ml is 8 oz.
     */
    fun fromStateWater(water: Int, unit: Int): Int =
        if (unit == 1) (water / ML_PER_OZ).roundToInt() else water

    /**
     * An amount in the unit, as the whole millilitres that are stored.
     */
    fun toStateWater(water: Int, unit: Int): Int = toMl(water, unit).roundToInt()

    fun getGoalRangeMl(): IntRange = 500..5000

    fun getGoalRangeOz(): IntRange = 17..169

    fun getCapacityRangeMl(): IntRange = 50..1000

    fun getCapacityRangeOz(): IntRange = 2..34

    /**
     * A goal written in the other unit, moved to the unit and kept inside that unit's picker range.
     */
    fun convertGoalUnit(goal: Int, unit: Int): Int =
        convert(goal, unit).coerceIn(if (unit == 1) getGoalRangeOz() else getGoalRangeMl())

    fun convertCapacityUnit(capacity: Int, unit: Int): Int =
        convert(capacity, unit).coerceIn(if (unit == 1) getCapacityRangeOz() else getCapacityRangeMl())

    private fun convert(amount: Int, toUnit: Int): Int =
        if (toUnit == 1) fromStateWater(amount, 1) else toStateWater(amount, 1)
}
