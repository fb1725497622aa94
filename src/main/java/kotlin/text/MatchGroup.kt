package kotlin.text

/**
 * Data class, so two groups are equal when value and range match.
 */
data class MatchGroup(
    /** Value of this group. */
    val value: String,
    val range: IntRange
)
