/*
 * Unpacks the box's zip once, as soon as the view model is built, and publishes the outcome as
 * LiveData: Loading first, then SUCCESS with the unpacked folder, or ERROR when the provider hands
 * back null.
 */
package co.belrovel.onereader.feature.html

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belrovel.onereader.data.product.HTMLBox
import java.io.File

class HTMLEnrichmentViewModel(
    private val htmlBox: HTMLBox,
    private val htmlFileDecompressProvider: HtmlFileDecompressProvider,
) : ViewModel() {

    sealed class HTMLFileResponse {
        data class SUCCESS(val htmlFile: File) : HTMLFileResponse()
        object ERROR : HTMLFileResponse()
        object Loading : HTMLFileResponse()
    }

    private var mutableHtmlFileLiveData: MutableLiveData<HTMLFileResponse> = MutableLiveData()
    var htmlFileLiveData: LiveData<HTMLFileResponse> = mutableHtmlFileLiveData

    init {
        loadHtmlFile()
    }

    private fun loadHtmlFile() {
        mutableHtmlFileLiveData.value = HTMLFileResponse.Loading
        // setValue must run on the main thread, so this callback has to be called there.
        htmlFileDecompressProvider.decompressFile(htmlBox) { htmlFolder ->
            if (htmlFolder == null) {
                mutableHtmlFileLiveData.value = HTMLFileResponse.ERROR
            } else {
                mutableHtmlFileLiveData.value = HTMLFileResponse.SUCCESS(htmlFolder)
            }
        }
    }
}
