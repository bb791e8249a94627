/*
 * Builds the HTML view model from its box and provider for whatever class is asked for; the
 * unchecked cast holds only for HTMLEnrichmentViewModel.
 */
package co.belrovel.onereader.feature.html

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.belrovel.onereader.data.product.HTMLBox

@Suppress("UNCHECKED_CAST")
class HtmlEnrichmentViewModelFactory(
    private val htmlBox: HTMLBox,
    private val htmlFileDecompressProvider: HtmlFileDecompressProvider,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HTMLEnrichmentViewModel(htmlBox, htmlFileDecompressProvider) as T
    }
}
