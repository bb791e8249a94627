/*
 * Hosts the reader screen for one reader session, whose id is read from the launching intent and
 * kept across recreation through the saved state. The companion newIntent builds a new
 * ReaderSession and attaches it to the intent, and onCreate shows a ReaderFragment for that
 * session together with the optional shared bitmap key and ratio. An activity result carrying an
 * article index moves the visible ReaderFragment to that article's page. When the activity really
 * finishes, the session's listener is notified and the session is removed from OneReader.
 */
package co.belrovel.onereader.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import co.belrovel.onereader.OneReader
import co.belrovel.onereader.R
import co.belrovel.onereader.data.session.ReaderListener
import co.belrovel.onereader.data.session.ReaderSession
import co.belrovel.onereader.data.session.ReaderSettings
import co.belrovel.onereader.databinding.OneReaderActivityBinding
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.feature.summary.SummaryFragment
import co.belrovel.onereader.repository.ProductRepository
import co.belrovel.onereader.utils.ext.getSessionId
import co.belrovel.onereader.utils.ext.setSession

class OneReaderActivity : AppCompatActivity() {

    lateinit var binding: OneReaderActivityBinding
    private lateinit var readerSessionId: String

    /**
     * Registered as a property initializer so that registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // -1 stands for both a missing data intent and a missing extra, so both cases are
                // ignored by the check below.
                val articleOpenIndex = result.data?.getIntExtra(ARTICLE_INDEX, -1) ?: -1
                if (articleOpenIndex >= 0) {
                    // Only a ReaderFragment in the container is moved; if another fragment is
                    // shown there, the index is dropped.
                    supportFragmentManager.findFragmentById(R.id.oneReaderContainer).let { readerFragment ->
                        if (readerFragment is ReaderFragment) {
                            readerFragment.moveToPageNumberAccordingToArticleIndex(articleOpenIndex)
                        }
                    }
                }
            }
        }

    override fun onBackPressed() {
        supportFragmentManager.findFragmentById(R.id.oneReaderContainer).let {
            when (it) {
                is SummaryFragment -> {
                    // SummaryFragment returns true when it handled back itself; on false the
                    // default back behaviour runs.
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

        val sharedBitmapKey: String? = intent.extras?.getString("readerSharedBitmapKey")
        // Bundle.getFloat gives 0 rather than null for an absent key, so this is null only when
        // the intent has no extras at all.
        val sharedBitmapRatio: Float? = intent.extras?.getFloat("readerSharedBitmapRatio")

        // On recreation the FragmentManager restores the existing fragment, and adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            showReaderFragment(readerSessionId, sharedBitmapKey, sharedBitmapRatio)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped on configuration changes, so the session outlives rotation; the listener is
        // looked up before removeReaderSession so it is still reachable.
        if (isFinishing) {
            OneReader.getReaderSession(readerSessionId).readerListener?.onCloseButtonClickListener()
            OneReader.removeReaderSession(readerSessionId)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate, so a saved id overrides the one just read from the intent.
        if (savedInstanceState.containsKey("READER_SESSION_ID_KEY")) {
            readerSessionId = savedInstanceState.getString("READER_SESSION_ID_KEY", "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("READER_SESSION_ID_KEY", readerSessionId)
    }

    private fun showReaderFragment(sessionId: String, sharedBitmapKey: String?, sharedBitmapRatio: Float?) {
        // Holds the enter transition until the shown fragment starts it, so the shared image can
        // animate into the new layout.
        postponeEnterTransition()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.oneReaderContainer,
                ReaderFragment.newInstance(sessionId, sharedBitmapKey, sharedBitmapRatio),
                ReaderFragment::class.java.name
            )
            .commitNow()
    }

    companion object {

        /**
         * Matching transition name that the caller and the reader fragment share for the image
         * animation.
         */
        const val SHARED_ELEMENT_TRANSITION_NAME = "oneReaderImageTransition"

        /**
         * Result extra key; the launched activity puts a non-negative article position under it to
         * move the reader there.
         */
        const val ARTICLE_INDEX = "articleIndex"

        fun newIntent(
            context: Context,
            readerSettings: ReaderSettings,
            productRepository: ProductRepository,
            listener: ReaderListener?,
            sharedBitmapKey: String? = null,
            sharedBitmapRatio: Float? = null
        ): Intent {
            return Intent(
                context,
                OneReaderActivity::class.java
            ).apply {
                // A fresh ReaderSession is created on every call; onDestroy removes it again once
                // this activity finishes.
                setSession(
                    ReaderSession(
                        context = context,
                        productRepository = productRepository,
                        readerSettings = readerSettings,
                        readerListener = listener
                    )
                )
                putExtra("readerSharedBitmapKey", sharedBitmapKey)
                putExtra("readerSharedBitmapRatio", sharedBitmapRatio)
            }
        }
    }
}
