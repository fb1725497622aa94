/*
 * Ascending comparator using each element's own compareTo. reversed returns the descending
 * singleton, not a wrapper.
 */
package compare

/*
* 升序排序
* */

internal object NaturalOrderComparator : Comparator<Comparable<Comparable<*>>> {
    override fun compare(a: Comparable<Comparable<*>>, b: Comparable<Comparable<*>>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Comparable<*>>> {
        return ReverseOrderComparator
    }
}
