package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.a_2

class ThreadLocalRandomSource : a_2() {
    override fun j(from: Int, until: Int): Int {
        // The upper bound is exclusive; from must be less than until, otherwise
        // IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun l(): Random {
        return ThreadLocalRandom.current()
    }
}
