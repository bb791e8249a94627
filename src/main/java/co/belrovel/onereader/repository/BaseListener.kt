package co.belrovel.onereader.repository

/**
 * Encapsulate onSuccessListener and onFailure methods
 */
interface BaseListener<in T> {
    /**
     * Both methods default to no-op, so implementers override only what they need.
     */
    fun onSuccessListener(value: T) {}
    fun onFailure(throwable: Throwable) {}
}
