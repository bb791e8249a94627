/*
 * Builds an ArticlesViewModel from a session id, a possibly null starting article and preferences;
 * modelClass is ignored and the result is cast unchecked, so use it only for that type.
 */
package co.belrovel.onereader.feature.article.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.belrovel.onereader.data.article.IArticle

internal class ArticlesViewModelFactory (
    val readerSessionId: String,
    private val article: IArticle?,
    val sharedPreferences: SharedPreferences
): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ArticlesViewModel(readerSessionId, article, sharedPreferences) as T
    }
}
