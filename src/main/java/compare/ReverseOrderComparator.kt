/*
 * Descending comparator that swaps the arguments to compareTo. reversed returns the ascending
 * singleton.
 */
package compare

/*
* 降序排序
* */
internal object ReverseOrderComparator : Comparator<Comparable<Comparable<*>>> {
    override fun compare(a: Comparable<Comparable<*>>, b: Comparable<Comparable<*>>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Comparable<*>>> {
        return NaturalOrderComparator
    }
}
