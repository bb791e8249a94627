/*
 * Builds SummaryViewModel for ViewModelProvider by passing along the session id, assets
 * repository, preferences, home flag and no-filter title it was given.
 */
package co.belrovel.onereader.feature.summary.viewmodel

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.belrovel.onereader.repository.AssetsRepository

internal class SummaryViewModelFactory(
    private val readerSessionId: String,
    private val assetsRepository: AssetsRepository,
    private val sharedPreferences: SharedPreferences,
    private val isHomeOpened: Boolean,
    private val noFilterRubricTitle: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class is not checked. Every request gets a SummaryViewModel, so the
        // unchecked cast fails for any other class.
        @Suppress("UNCHECKED_CAST")
        return SummaryViewModel(
            readerSessionId,
            assetsRepository,
            sharedPreferences,
            isHomeOpened,
            noFilterRubricTitle
        ) as T
    }
}
