/*
 * Draws one issue's main action button. bind works out the default release's status and any
 * download progress, and sets visibility, the bar and the label from them. While the view is
 * attached, every download change event calls bind again for the last issue. mainAction in the
 * companion acts without a view: the title screen, the zoomed cover and the add-in row use it too.
 */
package com.evdarix.mlks.module.kiosk.title.views

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.evdarix.lib.mlkc.context.RequestContext
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.mlkc.operations.standard.KCDownloadReleaseOperation
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.reader.ReaderManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * An issue's main action: download while its release can be downloaded, with the progress while
 * it downloads, then read; hidden for an issue that can't be read.
 */
class DownloadButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Max 100 because the progress values are shown as percentages.
     */
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val text = TextView(context).apply { gravity = Gravity.CENTER }
    /**
     * The last bound issue; clicks and download events act on it.
     */
    private var issue: KCIssue? = null
    /**
     * Subscribed only between attach and detach.
     */
    private var changes: Disposable? = null

    init {
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener {
            issue?.let {
                mainAction(context, it)
                // Rebinding right after the action shows a download that has just started.
                bind(it)
            }
        }
    }

    fun bind(issue: KCIssue) {
        this.issue = issue
        val release = KCIssue.getDefaultRelease((context.applicationContext as KSApplication).kcContext, issue)
        // No default release counts as NONE, which hides the button.
        val status = release?.let { KCIssueRelease.getStatus(it) } ?: KCIssueRelease.Status.NONE
        // Present only while this release downloads, keyed by the release's objectId.
        val percent = release?.let { KCDownloadReleaseOperation.progress[it.objectId] }
        visibility = if (status == KCIssueRelease.Status.NONE) GONE else VISIBLE
        // INVISIBLE keeps the bar's space, so the label doesn't move.
        progressBar.visibility = if (percent != null) VISIBLE else INVISIBLE
        progressBar.progress = percent ?: 0
        // Progress is checked first: 40 gives a bar at 40 and the downloading label with 40.
        // Without progress, AVAILABLE gives read and DOWNLOADABLE gives download.
        text.text = when {
            percent != null -> context.getString(R.string.ks_issue_downloading, percent)
            status == KCIssueRelease.Status.AVAILABLE -> context.getString(R.string.ks_issue_read)
            else -> context.getString(R.string.ks_issue_download)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Any download's event rebinds this button, on the main thread because it touches views.
        changes = KCDownloadReleaseOperation.changes.observeOn(AndroidSchedulers.mainThread()).subscribe { issue?.let(::bind) }
    }

    override fun onDetachedFromWindow() {
        // Disposed so that a detached view gets no more events.
        changes?.dispose()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Reads the issue once its release is downloaded, else downloads it; nothing for an issue
         * that can't be read.
         */
        fun mainAction(context: Context, issue: KCIssue) {
            // Unwraps ContextWrapper bases until a KSRootActivity; first() throws if the context
            // doesn't wrap one.
            val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<KSRootActivity>().first()
            val release = KCIssue.getDefaultRelease(activity.kcContext, issue) ?: return
            when (KCIssueRelease.getStatus(release)) {
                KCIssueRelease.Status.AVAILABLE -> ReaderManager.openReader(activity.appConfiguration, activity, issue, release, activity.kSEvents, null, RequestContext())
                // The operation's progress and change events then update any bound buttons.
                KCIssueRelease.Status.DOWNLOADABLE -> KCDownloadReleaseOperation(activity.kcContext, release).start()
                KCIssueRelease.Status.NONE -> {}
            }
        }
    }
}
