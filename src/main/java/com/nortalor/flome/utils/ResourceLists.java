/*
 * Holds sixteen fixed RecordOption lists, each built once when the class initializes. Each list is
 * returned by exactly one static getter, named in the comment above that getter, and every call
 * hands back the same shared list object rather than a copy. A list's order is its own entry
 * order, which does not always follow value order, so look entries up by value rather than by
 * position.
 */
package com.nortalor.flome.utils;

import kotlin.collections.CollectionsKt;

public abstract class ResourceLists {

    // Each entry is (value, icon resource id, label resource id).
    private static final java.util.List flagEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131231417, 2131952029), new RecordOption(2, 2131231419, 2131952252), new RecordOption(4, 2131231412, 2131951862), new RecordOption(8, 2131231420, 2131952273), new RecordOption(16, 2131231414, 2131951963), new RecordOption(32, 2131231411, 2131951837), new RecordOption(64, 2131231410, 2131951834), new RecordOption(128, 2131231415, 2131951993), new RecordOption(256, 2131231416, 2131952018), new RecordOption(512, 2131231422, 2131952331)});
    private static final java.util.List threeStateEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131230989, 2131952116), new RecordOption(2, 2131230982, 2131952119), new RecordOption(3, 2131230990, 2131952279)});
    private static final java.util.List threeLevelEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131231400, 2131952012), new RecordOption(2, 2131231401, 2131952013), new RecordOption(3, 2131231399, 2131952011)});
    private static final java.util.List threeOptionEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131231757, 2131952338), new RecordOption(2, 2131231759, 2131952339), new RecordOption(3, 2131231758, 2131952337)});
    private static final java.util.List twoStateEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131230909, 2131952028), new RecordOption(2, 2131230908, 2131952146)});
    /**
     * Listed as 3, 1, 2, so the first entry holds value 3 and position does not match value.
     */
    private static final java.util.List threeTypeEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(3, 2131231589, 2131952146), new RecordOption(1, 2131231590, 2131952207), new RecordOption(2, 2131231591, 2131952354)});
    /**
     * Values start at 4, not 1: the two entries are 4 and 5.
     */
    private static final java.util.List twoTypeEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(4, 2131231587, 2131952040), new RecordOption(5, 2131231588, 2131952106)});
    /**
     * Ten values from 1 to 14 with gaps at 5, 9, 12 and 13, so a value cannot serve as a list
     * index.
     */
    private static final java.util.List tenTypeEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131231487, 2131951983), new RecordOption(2, 2131231493, 2131952305), new RecordOption(3, 2131231488, 2131952030), new RecordOption(4, 2131231484, 2131951937), new RecordOption(6, 2131231479, 2131951813), new RecordOption(7, 2131231486, 2131952000), new RecordOption(8, 2131231480, 2131951845), new RecordOption(10, 2131231482, 2131951859), new RecordOption(11, 2131231481, 2131951855), new RecordOption(14, 2131231483, 2131951905)});
    private static final java.util.List sixEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131230945, 2131952343), new RecordOption(2, 2131230947, 2131952374), new RecordOption(3, 2131230929, 2131952025), new RecordOption(4, 2131230930, 2131952026), new RecordOption(5, 2131230948, 2131952378), new RecordOption(6, 2131230924, 2131951856)});
    /**
     * Values 1 to 9 are listed in the order 1, 6, 3, 4, 5, 2, 7, 8, 9.
     */
    private static final java.util.List nineEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131230926, 2131951948), new RecordOption(6, 2131230937, 2131952227), new RecordOption(3, 2131230946, 2131952363), new RecordOption(4, 2131230936, 2131952213), new RecordOption(5, 2131230925, 2131951906), new RecordOption(2, 2131230942, 2131952308), new RecordOption(7, 2131230944, 2131952334), new RecordOption(8, 2131230928, 2131952010), new RecordOption(9, 2131230931, 2131952032)});
    private static final java.util.List sixLevelEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131230935, 2131952298), new RecordOption(2, 2131230941, 2131952115), new RecordOption(3, 2131230940, 2131951960), new RecordOption(4, 2131230927, 2131952009), new RecordOption(5, 2131230938, 2131952304), new RecordOption(6, 2131230939, 2131952297)});
    private static final java.util.List fourEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131230943, 2131952146), new RecordOption(2, 2131230932, 2131952079), new RecordOption(3, 2131230933, 2131952080), new RecordOption(4, 2131230934, 2131952081)});
    /**
     * Values are 1, 2, 6, 7, 5: 3 and 4 are absent and 5 comes last.
     */
    private static final java.util.List fiveEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131230993, 2131951992), new RecordOption(2, 2131230987, 2131951989), new RecordOption(6, 2131230976, 2131951985), new RecordOption(7, 2131230978, 2131951984), new RecordOption(5, 2131230985, 2131951988)});
    /**
     * Also single bits from 1 to 512, but some icon and label pairs from flagEntries sit on other
     * bits here, e.g. flagEntries' bit-1 pair is on bit 4. The same mask therefore reads
     * differently in each list.
     */
    private static final java.util.List tenFlagEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131231421, 2131952311), new RecordOption(2, 2131231413, 2131951928), new RecordOption(4, 2131231417, 2131952029), new RecordOption(8, 2131231412, 2131951862), new RecordOption(16, 2131231420, 2131952273), new RecordOption(32, 2131231411, 2131951837), new RecordOption(64, 2131231410, 2131951834), new RecordOption(128, 2131231422, 2131952331), new RecordOption(256, 2131231415, 2131951993), new RecordOption(512, 2131231414, 2131951963)});
    /**
     * Values run 1 to 10 in list order without gaps, so a value minus one equals its position.
     */
    private static final java.util.List tenKindEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131231487, 2131951983), new RecordOption(2, 2131231494, 2131952310), new RecordOption(3, 2131231490, 2131952077), new RecordOption(4, 2131231488, 2131952030), new RecordOption(5, 2131231492, 2131952165), new RecordOption(6, 2131231489, 2131952068), new RecordOption(7, 2131231484, 2131952358), new RecordOption(8, 2131231486, 2131952000), new RecordOption(9, 2131231485, 2131952295), new RecordOption(10, 2131231491, 2131952083)});
    /**
     * Values 1 to 5 in order. It shares icon and label pairs with fiveEntries under other values,
     * e.g. fiveEntries' value 1 pair is value 3 here.
     */
    private static final java.util.List fiveStyleEntries = CollectionsKt.listOf(new RecordOption[]{new RecordOption(1, 2131230992, 2131951991), new RecordOption(2, 2131230978, 2131951987), new RecordOption(3, 2131230993, 2131951992), new RecordOption(4, 2131230976, 2131951985), new RecordOption(5, 2131230985, 2131951988)});

    /**
     * Returns nineEntries, nine options valued 1 to 9.
     */
    public static final java.util.List getFlagEntries() {
        return ResourceLists.nineEntries;
    }

    /**
     * Returns sixEntries, six options valued 1 to 6 in order.
     */
    public static final java.util.List getThreeStateEntries() {
        return ResourceLists.sixEntries;
    }

    /**
     * Returns sixLevelEntries, six options valued 1 to 6 in order.
     */
    public static final java.util.List getThreeLevelEntries() {
        return ResourceLists.sixLevelEntries;
    }

    /**
     * Returns fourEntries, four options valued 1 to 4.
     */
    public static final java.util.List getThreeOptionEntries() {
        return ResourceLists.fourEntries;
    }

    /**
     * Returns threeStateEntries, three options valued 1 to 3.
     */
    public static final java.util.List getTwoStateEntries() {
        return ResourceLists.threeStateEntries;
    }

    /**
     * Returns fiveEntries, valued 1, 2, 6, 7, 5.
     */
    public static final java.util.List getThreeTypeEntries() {
        return ResourceLists.fiveEntries;
    }

    /**
     * Returns fiveStyleEntries, valued 1 to 5.
     */
    public static final java.util.List getTwoTypeEntries() {
        return ResourceLists.fiveStyleEntries;
    }

    /**
     * Returns tenFlagEntries, ten single-bit options.
     */
    public static final java.util.List getTenTypeEntries() {
        return ResourceLists.tenFlagEntries;
    }

    /**
     * Returns tenKindEntries, valued 1 to 10.
     */
    public static final java.util.List getTenKindEntries() {
        return ResourceLists.tenKindEntries;
    }

    /**
     * Returns twoStateEntries, valued 1 and 2.
     */
    public static final java.util.List getNineEntries() {
        return ResourceLists.twoStateEntries;
    }

    /**
     * Returns threeLevelEntries, valued 1 to 3.
     */
    public static final java.util.List getSixLevelEntries() {
        return ResourceLists.threeLevelEntries;
    }

    /**
     * Returns threeOptionEntries, valued 1 to 3.
     */
    public static final java.util.List getFourEntries() {
        return ResourceLists.threeOptionEntries;
    }

    /**
     * Returns flagEntries, ten single-bit options.
     */
    public static final java.util.List getFiveEntries() {
        return ResourceLists.flagEntries;
    }

    /**
     * Returns threeTypeEntries, listed as 3, 1, 2.
     */
    public static final java.util.List getTenFlagEntries() {
        return ResourceLists.threeTypeEntries;
    }

    /**
     * Returns twoTypeEntries, valued 4 and 5.
     */
    public static final java.util.List getTenKindEntriesList() {
        return ResourceLists.twoTypeEntries;
    }

    /**
     * Returns tenTypeEntries, ten values between 1 and 14.
     */
    public static final java.util.List getFiveStyleEntries() {
        return ResourceLists.tenTypeEntries;
    }
}
