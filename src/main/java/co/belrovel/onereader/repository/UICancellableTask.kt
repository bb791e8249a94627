/*
 * Delivers results to a listener on the UI thread. The listener is read only when the posted block
 * runs, so calling cancel() first drops the result.
 */
package co.belrovel.onereader.repository

import co.belrovel.onereader.utils.runOnUiThread

class UICancellableTask<T>(
    var listener: BaseListener<T>? = null
) {
    fun cancel() {
        listener = null
    }

    fun onFailure(throwable: Throwable) {
        runOnUiThread {
            listener?.onFailure(throwable)
        }
    }

    fun onSuccessListener(t: T) {
        runOnUiThread {
            listener?.onSuccessListener(t)
        }
    }
}
