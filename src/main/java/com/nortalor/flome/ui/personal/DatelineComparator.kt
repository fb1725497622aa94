/*
 * Orders State records by dateline descending, newest first, because compareValues gets its
 * arguments swapped.
 */
package com.nortalor.flome.ui.personal

import com.nortalor.flome.db.sync.State

class DatelineComparator : Comparator<State> {
    override fun compare(first: State, second: State): Int {
        return compareValues(second.dateline, first.dateline)
    }
}
