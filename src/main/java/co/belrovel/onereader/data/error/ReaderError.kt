/*
 * An error that says whether to retry, with an optional title and drawable to show.
 */
package co.belrovel.onereader.data.error

import androidx.annotation.DrawableRes

class ReaderError(
    message: String? = null,
    cause: Throwable?,
    val canRetry: Boolean,
    val title: String? = null,
    @DrawableRes val imageResId: Int? = null
) : Throwable(message, cause)
