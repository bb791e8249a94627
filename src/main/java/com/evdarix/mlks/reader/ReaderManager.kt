/*
 * Opens a downloaded issue release in one of two readers, chosen by configuration. openReader
 * reads the last stored page for the issue, then either builds OneReader settings, a data source
 * and a launch intent, or, when a RequestContext is given, sets up the older PdfReader. Each path
 * hands the shared PublishSubject to a listener object. Page positions are kept per issue mid in
 * the "prefs_reader_pages" shared preferences: storePage writes them, and resolveStartPage and
 * openReader read them back.
 */
package com.evdarix.mlks.reader

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.ShareCompat

import co.belrovel.onereader.data.session.ReaderSettings
import co.belrovel.onereader.feature.OneReaderActivity

import com.evdarix.lib.mlkc.context.RequestContext
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.pdfreader.PdfReader
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.core.events.KSEvent
import com.evdarix.mlks.core.utilities.KSDateFormatter
import com.evdarix.mlks.utils.OneReaderUtils
import com.evdarix.mlks.utils.Utils
import com.evdarix.reader.XmlPdfReaderDataSource

import io.reactivex.subjects.PublishSubject

/**
 * All work happens in companion functions, which receive the configuration as a parameter instead
 * of reading it from the instance.
 */
class ReaderManager(val ksConfiguration: KSConfiguration) {

    companion object {
        const val TAG = "ReaderManager"

        private fun openOldReader(configuration: KSConfiguration, activity: KSRootActivity, issue: KCIssue, release: KCIssueRelease, subject: PublishSubject<KSEvent>, context: RequestContext) {
            val existingReader = PdfReader.getCurrentReader()
            // The condition is true only when a reader exists and is not closed. A missing reader
            // or a closed one lets the method continue.
            if (existingReader?.isClosed == false) {
                com.evdarix.lib.mlkc.utilities.logger.Log.e(TAG, "Unable to open PDFReader because it is already opened.")
                return
            }

            // Adapts KSConfiguration to the reader's Configuration callbacks. Colours come from
            // the theme tint and its complement.
            val readerConfiguration = object: PdfReader.Configuration() {
                override fun areSectionsEnabled(): Boolean = configuration.readerSectionsEnabled()

                override fun isDoublePage(): Boolean = configuration.isReaderDoublePageMode

                override fun isLandscapeOnly(): Boolean = configuration.isReaderLandscapeOnly

                override fun isArticlesSharingEnabled(): Boolean = configuration.readerEnableSharing()

                override fun shareArticleContent(article: PdfReader.Article, activity: Activity) {
                    val extraText =
                        if (release.parentIssue != null) {
                            if (configuration.sharingKioskBaseURL() != null) {
                                // The text is the header followed by a share path. For example,
                                // base "B", parent mid "p1" and article mid "a9" give
                                // "B/share/article/p1/a9".
                                String.format("%s%s/share/article/%s/%s", configuration.sharingHeaderText(issue, article), configuration.sharingKioskBaseURL(), release.parentIssue!!.mid, article.mid)
                            } else {
                                val content = article.content
                                val headStartIndex = content.indexOf("<head>")
                                // Adding 7, the length of "</head>", moves the index past the
                                // closing tag. When the tag is missing, indexOf returns -1 and
                                // this becomes 6, which the >= 7 check below rejects. For
                                // "<html><head>x</head><body>" the indexes are 6 and 20, leaving
                                // "<html>" and "<body>".
                                val headEndIndex = content.indexOf("</head>") + 7
                                // HTML without a head section is shared as it is.
                                val hasHead = headStartIndex >= 0 && headEndIndex >= 7
                                val contentFirstPart = if (hasHead) content.substring(0, headStartIndex) else content
                                val contentSecondPart = if (hasHead) content.substring(headEndIndex) else ""
                                // Joining the two parts drops the whole head element.
                                val oldContent = String.format("%s%s", contentFirstPart, contentSecondPart)

                                // The HTML is turned into styled text, in legacy mode on N and
                                // later, and then shortened to sharingMaxTextCharacter by the
                                // ellipsize helper.
                                val newContent = Utils.ellipsizeTextIfNeeded(
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        Html.fromHtml(oldContent, Html.FROM_HTML_MODE_LEGACY)
                                    } else {
                                        @Suppress("DEPRECATION")
                                        Html.fromHtml(oldContent)
                                    }, configuration.sharingMaxTextCharacter())

                                // The final text is the header, then the intro, then the shortened
                                // article text.
                                String.format("%s%s%s", configuration.sharingHeaderText(issue, article), configuration.sharingIntroText(activity), newContent)
                            }
                        } else {
                            ""
                        }

                    val builder = ShareCompat.IntentBuilder.from(activity)
                            .setText(extraText)
                            .setSubject(configuration.sharingSubject(issue, article))

                    // The "message/rfc822" type narrows the chooser to email clients.
                    if (configuration.sharingOnlyEmail()) {
                        builder.setType("message/rfc822") // only an EMAIL client
                    } else {
                        builder.setType("text/plain") // works with any app
                    }
                    builder.startChooser()

                    com.evdarix.lib.mlkc.utilities.logger.Log.i(TAG, String.format("Share article content with extra text : %s", extraText))
                }

                // Article web view creation is left to the configuration.
                override fun createArticleWebView(context: Context, contentPath: String): ArticleWebView {
                    return configuration.createArticleWebView(context, contentPath)
                }

                override fun usePageNumbersAsArticleSections(): Boolean = configuration.usePageNumbersAsArticleSections()

                override fun getNavigationTextColor(): Int = configuration.navigationTintColorComplement()
                override fun getNavigationTintColor(ctx: Context): Int = configuration.navigationTintColor(ctx)

                override fun getSelectedSectionBackgroundColor(ctx: Context): Int = configuration.themeMainTintColor(ctx)
                override fun getSelectedSectionTextColor(): Int = configuration.themeMainTintColorComplement()
                override fun getDeselectedSectionTextColor(ctx: Context): Int = configuration.themeMainTintColor(ctx)
                override fun getSelectedPageBorderColor(ctx: Context): Int = configuration.themeMainTintColor(ctx)
            }

            val issueMid: String = issue.mid

            // An existing reader, closed by this point, is reset with the new configuration and
            // content path. Only a new reader gets a start page from resolveStartPage and the
            // target article mid.
            val reader =
                if (existingReader != null) {
                    existingReader.reset(activity, readerConfiguration, release.contentPath)
                    existingReader
                } else {
                    val readerStartPage = resolveStartPage(activity, issueMid, context)
                    // For a new reader, release.contentPath must be non-null, because the !!
                    // throws otherwise.
                    PdfReader(activity.applicationContext, release.contentPath!!, context.readerTargetArticleMid, readerStartPage, readerConfiguration)
                }

            // Every page change is saved under the issue mid, so a later open can resume there.
            reader.setPageListener { page ->
                storePage(activity, issueMid, page)
            }

            // Finishing does nothing. A loading error shows a long toast.
            reader.readerListener = object : PdfReader.Listener {
                override fun onFinishReading(reader: PdfReader) {
                }

                override fun onPdfLoadingError(e: Exception) {
                    Toast.makeText(activity, R.string.pdf_error_loading, Toast.LENGTH_LONG).show()
                }
            }

            // Reading statistics are forwarded to the shared event subject.
            reader.statsListener = OldReaderStatsListener(subject)

            reader.startReaderActivity(activity)
        }

        /**
         * Builds ReaderSettings, loads the XML-backed data source and launches OneReaderActivity,
         * using a shared-element transition when a cover view is given.
         */
        private fun openOneReader(configuration: KSConfiguration, activity: KSRootActivity, issue: KCIssue, release: KCIssueRelease, subject: PublishSubject<KSEvent>, view: ImageView?, pageNumber: Int) {
            // getIdentifier returns 0 when no "app_logo" drawable exists, so the logo setting
            // falls back to null.
            val appIconId = activity.resources.getIdentifier("app_logo", "drawable", activity.packageName)

            val readerSettings = ReaderSettings(
                    enabledDoublePage = configuration.isReaderDoublePageMode,
                    targetPageNumber = pageNumber,
                    subtitleDateFormatter = Utils.getDateFormatWithPeriodicity(issue, KSDateFormatter.getFullFormatter()),
                    shareEnabled = configuration.readerEnableSharing(),
                    shareUrl = configuration.sharingKioskBaseURL(),
                    textToSpeechEnabled = configuration.readerIsTextToSpeechEnabled(),
                    isFaceCropEnabled = configuration.readerIsFaceCropEnabled(),
                    enableSummaryImages = configuration.readerIsSummaryImagesEnabled(),
                    isLandscapeOnly = configuration.isReaderLandscapeOnly,
                    logo = if (appIconId > 0) appIconId else null
            )

            val readerDataSource = XmlPdfReaderDataSource(readerSettings)
            val contentPath = release.contentPath
            // Without a content path, the data source is passed on without init being called.
            if (contentPath != null) {
                readerDataSource.init(activity, contentPath)
            }

            val readerListener = OneReaderListener(activity, readerDataSource, issue, release, subject)

            // With a view, the transition options come from it and the start ratio is width
            // divided by height. For example, 300 by 400 gives 0.75.
            val options: ActivityOptionsCompat?
            val startAspectRatio: Float?
            if (view != null) {
                options = OneReaderUtils.initActivityOptionCompat(activity, view)
                startAspectRatio = view.width * 1f / view.height
            } else {
                startAspectRatio = null
                options = null
            }

            // The large cover key lets the reader match the shared bitmap for the transition.
            val intent = OneReaderActivity.newIntent(
                    context = activity,
                    readerSettings = readerSettings,
                    productRepository = readerDataSource,
                    listener = readerListener,
                    sharedBitmapKey = KCIssue.coverLarge(issue),
                    sharedBitmapRatio = startAspectRatio,
            )

            // With no view, options is null and the activity starts without animation options.
            activity.startActivity(intent, options?.toBundle())
        }

        /**
         * The order of checks sets priority. An explicit readerTargetPage other than -1 wins.
         * Next, a target article mid gives -1. Otherwise the stored page is used, defaulting to
         * -1. For example, page 5 gives 5, and page -1 with article "a" gives -1.
         */
        private fun resolveStartPage(activity: KSRootActivity, issueMid: String?, context: RequestContext): Int {
            return when {
                context.readerTargetPage != -1 -> context.readerTargetPage
                context.readerTargetArticleMid != null -> -1
                issueMid != null -> {
                    activity.getSharedPreferences("prefs_reader_pages", Context.MODE_PRIVATE)
                            .getInt(issueMid, -1)
                }
                else -> -1
            }
        }

        /**
         * apply() writes the preference in the background, so the call does not block the page
         * listener.
         */
        private fun storePage(activity: KSRootActivity, issueMid: String, currentPage: Int) {
            val editPrefPage = activity.getSharedPreferences("prefs_reader_pages", Context.MODE_PRIVATE).edit()
            editPrefPage.putInt(issueMid, currentPage)
            editPrefPage.apply()
        }

        /**
         * Entry point. When OneReader is disabled and context is null, nothing opens.
         */
        fun openReader(mConfiguration: KSConfiguration, ksRootActivity: KSRootActivity, issue: KCIssue, release: KCIssueRelease, ksEvent: PublishSubject<KSEvent>, view: ImageView? = null, context: RequestContext? = null) {
            // The default here is 1, unlike -1 in resolveStartPage. This value only reaches the
            // OneReader path.
            val pageNumber = ksRootActivity.getSharedPreferences("prefs_reader_pages", Context.MODE_PRIVATE)
                    .getInt(issue.mid, 1)

            if (mConfiguration.readerOneReaderEnabled()) {
                openOneReader(mConfiguration, ksRootActivity, issue, release, ksEvent, view, pageNumber)
            } else if (context != null) {
                openOldReader(mConfiguration, ksRootActivity, issue, release, ksEvent, context)
            }
        }
    }
}
