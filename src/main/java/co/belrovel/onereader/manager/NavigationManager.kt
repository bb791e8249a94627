/*
 * Routes reader actions to their screens: full-screen image and slideshow activities, external
 * browser and mail intents, and article, video, HTML and summary fragments. Fragment screens are
 * added, not replaced, into oneReaderContainer and pushed on the back stack under their class
 * name, so Back pops them off the content below. All methods are stateless companion functions
 * that act on the activity or fragment manager they are given. Opening an article first asks the
 * session's reader listener and stops if it declines or is absent.
 */
package co.belrovel.onereader.manager

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.drawToBitmap
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import co.belrovel.onereader.OneReader
import co.belrovel.onereader.R
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.product.ExternalLinkBox
import co.belrovel.onereader.data.product.HTMLBox
import co.belrovel.onereader.data.product.InternalVideoBox
import co.belrovel.onereader.data.product.MailLinkBox
import co.belrovel.onereader.data.product.SlideShowBox
import co.belrovel.onereader.feature.OneReaderActivity
import co.belrovel.onereader.feature.article.ArticlesFragment
import co.belrovel.onereader.feature.html.HTMLEnrichmentFragment
import co.belrovel.onereader.feature.image.SlideShowActivity
import co.belrovel.onereader.feature.image.ZoomableImageFullScreenActivity
import co.belrovel.onereader.feature.summary.SummaryFragment
import co.belrovel.onereader.feature.video.OrVideoFragment

class NavigationManager {

    companion object {

        /**
         * opens a new activity with animation
         */
        fun openImageFullScreen(
            activity: Activity,
            view: ImageView? = null,
            imageUrl: String? = null
        ) {
            // Passes a bitmap snapshot of the view, if any, with the URL; when view is null the
            // options bundle is null too, so the activity starts without a shared-element
            // transition.
            activity.startActivity(
                ZoomableImageFullScreenActivity.newIntent(
                    activity,
                    view?.drawToBitmap(),
                    imageUrl
                ), view?.let {
                    // The transition name is set on the view before the options are built from it
                    // and the shared element name.
                    it.transitionName = ZoomableImageFullScreenActivity.IMAGE_TRANSITION_NAME
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity,
                        it,
                        ZoomableImageFullScreenActivity.SHARED_ELEMENT_TRANSITION_NAME
                    ).toBundle()
                }
            )
        }

        /**
         * Hands the box's image list, title and description to the slideshow activity.
         */
        fun openSlideShow(activity: Activity, slideShowBox: SlideShowBox) {
            activity.startActivity(
                SlideShowActivity.newIntent(
                    activity,
                    slideShowBox.imageList,
                    slideShowBox.title,
                    slideShowBox.description
                )
            )
        }

        /**
         * Open article fragment
         */
        fun openArticle(
            activity: OneReaderActivity,
            readerSessionId: String,
            article: IArticle
        ) {
            // Orientation is unlocked before the listener check, so it stays unspecified even when
            // the article is not opened.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

            // A null listener counts as a refusal through ?: false, so an article opens only when
            // a listener exists and returns true.
            if (!(OneReader.getReaderSession(readerSessionId).readerListener?.shouldOpenArticle(
                    activity,
                    article
                ) ?: false)
            ) {
                return
            }

            // Enter slides bottom to top and pop exit top to bottom, with no exit or pop enter
            // animation. Plain commit() throws if the activity state was already saved, unlike the
            // commitAllowingStateLoss() used by the other fragment methods.
            activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.or_bottom_to_top_enter_animation, 0, 0,
                    R.anim.or_top_to_bottom_exit_animation
                )
                .add(
                    R.id.oneReaderContainer,
                    ArticlesFragment.newInstance(readerSessionId, article),
                    ArticlesFragment::class.java.name
                )
                .addToBackStack(ArticlesFragment::class.java.name)
                .commit()
        }

        fun openUrlInBrowser(activity: Activity, box: ExternalLinkBox) {
            // An ACTION_VIEW intent with the box URL lets the system choose the app that handles
            // it.
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(box.url)
            activity.startActivity(i)
        }

        fun openMailChooserIntent(activity: Activity, box: MailLinkBox) {
            val i = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with a bare mailto: URI limits handlers to mail apps; recipients
            // travel in extras instead of the URI.
            i.data = Uri.parse("mailto:")

            // Null if array is empty
            val recipients = box.to?.takeIf { it.isNotEmpty() }
            recipients?.let { i.putExtra(Intent.EXTRA_EMAIL, it) }

            // Null if array is empty
            val cc = box.cc?.takeIf { it.isNotEmpty() }
            cc?.let { i.putExtra(Intent.EXTRA_CC, it) }

            // Null if array is empty
            val bcc = box.bcc?.takeIf { it.isNotEmpty() }
            bcc?.let { i.putExtra(Intent.EXTRA_BCC, it) }

            // Subject and body extras are added only when present.
            box.subject?.let { i.putExtra(Intent.EXTRA_SUBJECT, it) }
            box.body?.let { i.putExtra(Intent.EXTRA_TEXT, it) }
            activity.startActivity(i)
        }

        fun openInternalVideo(activity: FragmentActivity, box: InternalVideoBox) {
            activity.supportFragmentManager.beginTransaction().apply {
                add(
                    R.id.oneReaderContainer,
                    OrVideoFragment.newInstance(box.videoUri),
                    OrVideoFragment::class.java.name
                )
                addToBackStack(OrVideoFragment::class.java.name)
                // Allowing state loss lets the video open after state is saved, but the
                // transaction is not kept if the activity is then recreated.
                commitAllowingStateLoss()
            }
        }

        fun openHtmlEnrichment(activity: FragmentActivity, box: HTMLBox) {
            activity.supportFragmentManager.beginTransaction().apply {
                add(
                    R.id.oneReaderContainer,
                    HTMLEnrichmentFragment.newInstance(box),
                    HTMLEnrichmentFragment::class.java.name
                )
                addToBackStack(HTMLEnrichmentFragment::class.java.name)
                commitAllowingStateLoss()
            }
        }

        /**
         * Open summary fragment
         */
        fun openSummaryScreen(
            fragmentManger: FragmentManager,
            readerSessionId: String,
            position: Int
        ) {
            // Takes a FragmentManager rather than an activity, so the caller chooses which manager
            // hosts the summary.
            fragmentManger.beginTransaction()
                .add(
                    R.id.oneReaderContainer,
                    SummaryFragment.newInstance(readerSessionId, position),
                    SummaryFragment::class.java.name
                )
                .addToBackStack(SummaryFragment::class.java.name)
                .commitAllowingStateLoss()
        }
    }
}
