/*
 * Hosts the articles reader for one reader session, showing an ArticlesReaderFragment that opens
 * at a given article position. newIntent builds a new ReaderSession and attaches it to the intent
 * along with the starting position. onCreate reads the session id and position, and the
 * saved-state callbacks carry both across recreation. When the activity really finishes, the
 * session's listener is told and the session is removed from OneReader.
 */
package co.belrovel.onereader.feature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.belrovel.onereader.OneReader
import co.belrovel.onereader.R
import co.belrovel.onereader.data.session.ReaderListener
import co.belrovel.onereader.data.session.ReaderSession
import co.belrovel.onereader.data.session.ReaderSettings
import co.belrovel.onereader.databinding.OneReaderActivityBinding
import co.belrovel.onereader.feature.article.ArticlesReaderFragment
import co.belrovel.onereader.feature.summary.SummaryFragment
import co.belrovel.onereader.repository.ProductRepository
import co.belrovel.onereader.utils.ext.getSessionId
import co.belrovel.onereader.utils.ext.setSession

internal class OneReaderArticlesActivity : AppCompatActivity() {

    lateinit var binding: OneReaderActivityBinding
    private lateinit var readerSessionId: String
    /**
     * Starting article index handed to the fragment; it defaults to 0 when neither the intent nor
     * saved state provides one.
     */
    private var currentArticlePosition = 0

    override fun onBackPressed() {
        supportFragmentManager.findFragmentById(R.id.oneReaderContainer).let {
            when (it) {
                is SummaryFragment -> {
                    // SummaryFragment returns true when it consumed back; on false the default
                    // back behaviour runs.
                    if (!it.onBackPressed()) super.onBackPressed()
                }

                else -> super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OneReaderActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        readerSessionId = intent.getSessionId()

        currentArticlePosition = intent.extras?.getInt("currentArticlePosition") ?: 0

        // The fragment is created only on first launch; after recreation the FragmentManager has
        // already restored it.
        if (savedInstanceState == null) {
            showArticlesFragment(readerSessionId, currentArticlePosition)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // True only for a real finish, not a configuration change; the listener is read before
        // removeReaderSession drops the session.
        if (isFinishing) {
            OneReader.getReaderSession(readerSessionId).readerListener?.onCloseButtonClickListener()
            OneReader.removeReaderSession(readerSessionId)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Called after onCreate, so saved values replace those read from the intent.
        if (savedInstanceState.containsKey("READER_SESSION_ID_KEY")) {
            readerSessionId = savedInstanceState.getString("READER_SESSION_ID_KEY", "")
        }
        currentArticlePosition = savedInstanceState.getInt("currentArticlePosition", 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("READER_SESSION_ID_KEY", readerSessionId)
        outState.putInt("currentArticlePosition", currentArticlePosition)
    }

    private fun showArticlesFragment(sessionId: String, articlePosition: Int) {
        // The enter transition waits until the fragment starts it; commitNow below attaches the
        // fragment synchronously.
        postponeEnterTransition()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.oneReaderContainer,
                ArticlesReaderFragment.newInstance(
                    sessionId,
                    articlePosition
                ),
                ArticlesReaderFragment::class.java.name
            )
            .commitNow()
    }

    internal companion object {
        fun newIntent(
            context: Context,
            readerSettings: ReaderSettings,
            productRepository: ProductRepository,
            listener: ReaderListener?,
            currentArticlePosition: Int,
        ): Intent {
            // Each call creates a new ReaderSession; onDestroy removes it when this activity
            // finishes.
            return Intent(
                context,
                OneReaderArticlesActivity::class.java
            ).apply {
                setSession(
                    ReaderSession(
                        context = context,
                        productRepository = productRepository,
                        readerSettings = readerSettings,
                        readerListener = listener
                    )
                )
                putExtra("currentArticlePosition", currentArticlePosition)
            }
        }
    }
}
