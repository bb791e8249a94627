/*
 * Runs queued lambdas on a fixed thread pool, three threads by default, returning a Future per
 * task. Stopping swaps in a fresh pool at once, so queue keeps working, while the old pool shuts
 * down on a background thread.
 */
package co.belrovel.onereader.manager

import co.belrovel.onereader.utils.runOnBGThread
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class TaskManager(val nbThread: Int = 3, private var mExecutorService: ExecutorService = newExecutor(nbThread)) {

    companion object {
        fun newExecutor(nbThread: Int): ExecutorService {
            return Executors.newFixedThreadPool(nbThread)
        }
    }

    fun queue(task: () -> Unit): Future<*> {
        val runnable = Runnable { task() }
        return mExecutorService.submit(runnable)
    }

    fun stop() {
        val temp = mExecutorService
        mExecutorService = newExecutor(nbThread)
        runOnBGThread(ShutdownTask(temp))
    }

    private class ShutdownTask(private val executor: ExecutorService) : () -> Unit {

        override operator fun invoke() {
            executor.shutdown()
            try {
                // Running and queued tasks get up to 60 seconds to finish; then shutdownNow
                // interrupts workers and drops queued tasks, with another 60 seconds.
                if (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                    executor.shutdownNow()
                    if (!executor.awaitTermination(60, TimeUnit.SECONDS))
                        System.err.println("Pool did not terminate")
                }
            } catch (ie: InterruptedException) {
                // If this wait is interrupted, force the shutdown and restore the interrupt flag.
                executor.shutdownNow()
                Thread.currentThread().interrupt()
            }
        }
    }
}
