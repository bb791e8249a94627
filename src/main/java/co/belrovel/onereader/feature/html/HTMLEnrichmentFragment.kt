/*
 * Shows one HTML page from a zipped bundle in a WebView, under a toolbar whose close button goes
 * back. onCreate rebuilds the HTMLBox from the arguments and gets the view model through the
 * factory; onViewCreated then sets up the toolbar and WebView before observing, so the WebView is
 * configured before any URL reaches it. Loading shows the progress bar, SUCCESS hides it and opens
 * the named file inside the unpacked folder, and any other state changes nothing. Once a page
 * finishes loading, its title goes into the toolbar.
 */
package co.belrovel.onereader.feature.html

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.belrovel.onereader.data.product.HTMLBox
import co.belrovel.onereader.databinding.OrHtmlFragmentBinding
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.show

class HTMLEnrichmentFragment : Fragment() {

    companion object {
        private const val KEY_HTML_ZIP_FILE_PATH = "htmlZipFilePath"
        private const val KEY_HTML_FILE_NAME = "htmlFileName"

        /**
         * The box's zip path and file name, all this screen uses of it, go in the arguments, so
         * onCreate builds htmlBox again from them when the system recreates the fragment.
         */
        fun newInstance(htmlBox: HTMLBox): HTMLEnrichmentFragment {
            val fragment = HTMLEnrichmentFragment()
            fragment.arguments = bundleOf(
                KEY_HTML_ZIP_FILE_PATH to htmlBox.htmlZipFilePath,
                KEY_HTML_FILE_NAME to htmlBox.htmlFileName
            )
            return fragment
        }
    }

    /**
     * Valid only once onCreateView has set _binding; reading it before that throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var _binding: OrHtmlFragmentBinding? = null
    private lateinit var viewModel: HTMLEnrichmentViewModel
    private lateinit var htmlBox: HTMLBox
    /**
     * Created on first use, which is when onCreate builds the factory.
     */
    private val decompressProvider by lazy {
        HtmlFileDecompressProvider()
    }

    fun initToolbar() {
        // show the toolbar, we don't have a subtitle here, so hide it
        binding.toolbar.appBar.show()
        binding.toolbar.subtitle.hide()
        // setup close button
        binding.toolbar.closeButton.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(v: View) {
        // go back to the previous screen
        requireActivity().onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // configure webView
        binding.webView.apply {
            // set wide view port
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.javaScriptEnabled = true
            settings.allowContentAccess = true
            settings.allowFileAccess = true
            webViewClient = object : WebViewClient() {
                // Runs after every page load, links followed inside the WebView included, so the
                // toolbar always shows the current page's title; a null view leaves the title text
                // null.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // new page has been loaded, update title
                    binding.toolbar.title.text = view?.title
                }
            }
        }
    }

    private fun observeHtmlFile() {
        // Tied to the view's lifecycle, so the observer goes away with the view, and a recreated
        // view gets the latest state again at once.
        viewModel.htmlFileLiveData.observe(viewLifecycleOwner) { dataState ->
            onHtmlFileResponse(dataState)
        }
    }

    private fun onHtmlFileResponse(htmlDataState: HTMLEnrichmentViewModel.HTMLFileResponse) {
        when(htmlDataState) {
            is HTMLEnrichmentViewModel.HTMLFileResponse.SUCCESS -> {
                // hide progress bar
                binding.progressBar.hide()
                binding.webView.loadUrl("file://${htmlDataState.htmlFile.absolutePath}/${htmlBox.htmlFileName}")
            }
            is HTMLEnrichmentViewModel.HTMLFileResponse.Loading -> {
                // show progress bar
                binding.progressBar.show()
            }
            else -> {
                // errors are not shown
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        htmlBox = requireArguments().let {
            // The !! throws if the arguments lack either string, which happens when the fragment
            // was not made through newInstance.
            HTMLBox(0f, 0f, 0f, 0f, htmlZipFilePath = it.getString(KEY_HTML_ZIP_FILE_PATH)!!,
                htmlFileName = it.getString(KEY_HTML_FILE_NAME)!!)
        }
        val factory = HtmlEnrichmentViewModelFactory(htmlBox, decompressProvider)
        // The provider keeps one view model per fragment across configuration changes, so the
        // factory, and with it the unpacking, runs once and not on each rotation.
        viewModel = ViewModelProvider(this, factory)[HTMLEnrichmentViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // create fragment binding
        _binding = OrHtmlFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init UI
        initToolbar()
        setupWebView()
        // setup observers
        observeHtmlFile()
    }
}
