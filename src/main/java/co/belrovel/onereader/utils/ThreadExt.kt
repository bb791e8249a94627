/*
 * Starts a new thread for each call, or queues a block on the main looper.
 */
package co.belrovel.onereader.utils

import android.os.Handler
import android.os.Looper

fun runOnBGThread(action: () -> Unit) = Thread { action.invoke() }.start()

fun runOnUiThread(action: () -> Unit) = Handler(Looper.getMainLooper()).post { action.invoke() }
