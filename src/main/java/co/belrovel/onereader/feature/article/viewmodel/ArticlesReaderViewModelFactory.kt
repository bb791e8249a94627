/*
 * Builds an ArticlesReaderViewModel from a session id, a start position (0 by default) and
 * preferences; modelClass is ignored and the result is cast unchecked, so request only that type.
 */
package co.belrovel.onereader.feature.article.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ArticlesReaderViewModelFactory (
    val readerSessionId: String,
    private val position: Int = 0,
    val sharedPreferences: SharedPreferences
): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ArticlesReaderViewModel(readerSessionId, position, sharedPreferences) as T
    }

}
