package app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class WaterCalcUtilTest {

    @Test
    fun storedMillilitresShowInTheChosenUnitAndGoBack() {
        assertEquals(8, WaterCalcUtil.fromStateWater(250, 1))
        assertEquals(250, WaterCalcUtil.fromStateWater(250, 0))
        assertEquals(237, WaterCalcUtil.toStateWater(8, 1))
    }

    @Test
    fun unitChangeKeepsTheGoalInsideThePickerRange() {
        assertEquals(68, WaterCalcUtil.convertGoalUnit(2000, 1))
        assertEquals(WaterCalcUtil.getGoalRangeMl().last, WaterCalcUtil.convertGoalUnit(169 * 2, 0))
    }
}
