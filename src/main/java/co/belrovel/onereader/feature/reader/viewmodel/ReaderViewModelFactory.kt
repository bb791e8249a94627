/*
 * Creates a ReaderViewModel for the given session id, whatever class is requested, so this factory
 * must only be asked for ReaderViewModel.
 */
package co.belrovel.onereader.feature.reader.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the ReaderViewModel of one reader session.
 */
internal class ReaderViewModelFactory(
    private val readerSessionId: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ReaderViewModel(readerSessionId) as T
    }
}
