/*
 * Shows the articles of a reader session as pages, with toolbar and personalization controls
 * handled through the base class. Instances are built by newInstance, which sets the session id
 * and the starting article index. The view binding exists only between onCreateView and
 * onDestroyView. onViewCreated restores the session id if it was saved, builds the view model from
 * it, runs the base setup steps and then asks the view model for data.
 */
package co.belrovel.onereader.feature.article

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import co.belrovel.onereader.OneReader
import co.belrovel.onereader.data.SharedPrefKeys
import co.belrovel.onereader.databinding.OrArticlesPersonalizeBrightnessBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeButtonsBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeDarkLightBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeLineSpacingBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeTextSizeBinding
import co.belrovel.onereader.databinding.OrArticlesReaderFragmentBinding
import co.belrovel.onereader.databinding.OrToolbarBinding
import co.belrovel.onereader.feature.article.viewmodel.ArticlesReaderViewModel
import co.belrovel.onereader.feature.article.viewmodel.ArticlesReaderViewModelFactory
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.repository.AssetsRepository

internal class ArticlesReaderFragment : BaseArticleFragment() {

    /**
     * Set by newInstance and, after recreation, restored from saved state; reading it before
     * either has happened throws UninitializedPropertyAccessException.
     */
    private lateinit var readerSessionId: String
    private lateinit var assetsRepository: AssetsRepository
    private var articleIndex: Int = 0
    private var _binding: OrArticlesReaderFragmentBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * These overrides give the base class views from the current binding, so they must only be
     * read while the fragment's view exists.
     */
    override val articlesConstraintLayout: ConstraintLayout get() = binding.articlesConstraint

    override val articlesRecycler: RecyclerView get() = binding.articlesRecycler

    override val progressBar: ProgressBar get() = binding.progressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Binding
        _binding = OrArticlesReaderFragmentBinding.inflate(inflater, container, false)

        // Personalize
        personalizeBinding = OrArticlesPersonalizeButtonsBinding.bind(binding.root)
        // personalizeBinding is bound to the fragment root, so each of these binds looks up its
        // views inside that same layout.
        brightnessBinding =
            OrArticlesPersonalizeBrightnessBinding.bind(personalizeBinding.root)
        textSizeBinding =
            OrArticlesPersonalizeTextSizeBinding.bind(personalizeBinding.root)
        lineSpacingBinding =
            OrArticlesPersonalizeLineSpacingBinding.bind(personalizeBinding.root)
        darkLightBinding =
            OrArticlesPersonalizeDarkLightBinding.bind(personalizeBinding.root)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree; any later access through binding fails on
        // its non-null assertion.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved because a recreated instance is not built through newInstance and would otherwise
        // have no session id.
        outState.putString(KEY_READER_SESSION_ID, readerSessionId)
    }

    override val toolbar: OrToolbarBinding get() = binding.toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //obtain properties
        if (savedInstanceState?.containsKey(KEY_READER_SESSION_ID) == true) {
            readerSessionId = savedInstanceState.getString(KEY_READER_SESSION_ID)!!
        }

        val sharedPreferences = requireContext().getSharedPreferences(
            SharedPrefKeys.SHARED_PREFERENCES_NAME.key,
            Context.MODE_PRIVATE
        )

        // Scoped to this fragment; the factory is used only when no view model exists yet for this
        // owner, so a retained one keeps the arguments it was first built with.
        viewModel = ViewModelProvider(
            this,
            ArticlesReaderViewModelFactory(
                readerSessionId,
                articleIndex,
                sharedPreferences
            )
        )[ArticlesReaderViewModel::class.java]

        assetsRepository = OneReader.getReaderSession(readerSessionId).assetsRepository
        val tag = ReaderFragment::class.java.name
        val readerFragment = this.parentFragmentManager.findFragmentByTag(tag) as ReaderFragment?

        initViews()
        initClickListeners()
        initToolbar()
        initPersonalization()
        observeArticles()

        // Called last, so every setup step above has run before data is requested.
        viewModel.updateData()
    }

    companion object {
        /**
         * Stores the values as plain fields on the new instance rather than in fragment arguments.
         */
        fun newInstance(readerSessionId: String, articleIndexInitial: Int) =
            ArticlesReaderFragment().apply {
                this.readerSessionId = readerSessionId
                this.articleIndex = articleIndexInitial
            }
    }
}
