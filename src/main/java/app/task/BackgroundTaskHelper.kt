package app.task

import java.util.concurrent.Executors

/**
 * Runs work off the calling thread, one task at a time in the order given, so a later
 * recalculation never finishes before an earlier one.
 */
object BackgroundTaskHelper {

    private val executor = Executors.newSingleThreadExecutor()

    fun runInBackground(block: () -> Unit) {
        executor.execute(block)
    }
}
