/*
 * Fills a summary list row from a SummaryArticleModel and recolours it for the current display
 * mode. onModelBound sets the content: separator, rubric, titles, bookmark, reading time, image
 * and click. onModelUpdated sets only the colours. The image URL comes back through a
 * UICancellableTask that the model's onDownloadImage callback completes, and Glide then draws it
 * over a placeholder. The task is kept in imageTask so that onModelUnbound can cancel it when the
 * row is released. Subtitle line limits are worked out after layout, so the title and subtitle
 * share three lines.
 */
package co.belrovel.onereader.feature.summary.view.viewholder

import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

import co.belrovel.onereader.R
import co.belrovel.onereader.feature.article.view.viewholder.ArticlesPageNativeViewHolder
import co.belrovel.onereader.feature.base.view.image.FaceCrop
import co.belrovel.onereader.feature.summary.model.SummaryArticleModel
import co.belrovel.onereader.feature.summary.view.adapter.SummaryAdapter
import co.belrovel.onereader.repository.BaseListener
import co.belrovel.onereader.repository.UICancellableTask
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.show
import co.belrovel.onereader.utils.ext.getSummaryArticleBookmarkTintColors
import co.belrovel.onereader.utils.ext.getSummaryArticleReadingTimeTintColors
import co.belrovel.onereader.utils.ext.getSummaryArticleRubricBackgroundColors
import co.belrovel.onereader.utils.ext.getSummaryArticleRubricTintColor
import co.belrovel.onereader.utils.ext.getSummaryArticleSubtitleTintColor
import co.belrovel.onereader.utils.ext.getSummaryArticleTitleTintColor
import co.belrovel.onereader.utils.ext.getSummarySeparatorColor

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class SummaryArticleViewHolder(val view: View) : SummaryAdapter.ViewHolder(view) {

    /**
     * Views are looked up on first access only, then reused by every later bind of this holder.
     */
    private val articleTitle by lazy { view.findViewById<TextView>(R.id.article_title) }
    private val articleSubtitle by lazy { view.findViewById<TextView>(R.id.article_subtitle) }
    private val rubricTextView by lazy { view.findViewById<TextView>(R.id.article_rubric_text_view) }

    private val readingTimeIcon by lazy { view.findViewById<ImageView>(R.id.reading_time_image) }
    private val readingTimeText by lazy { view.findViewById<TextView>(R.id.reading_time_text) }
    private val bookmarkImage by lazy { view.findViewById<ImageView>(R.id.bookmark_image) }
    private val articleImage by lazy { view.findViewById<ImageView>(R.id.article_image) }
    private val readingGroup by lazy { view.findViewById<Group>(R.id.reading_group) }

    private val separator by lazy { view.findViewById<View>(R.id.separator) }

    /**
     * Image task of the current bind; null when the model asked for no image or after unbind.
     */
    private var imageTask: UICancellableTask<String>? = null

    override fun onModelUnbound() {
        super.onModelUnbound()
        // Cancelled and cleared so the next bind does not start out holding the previous model's
        // task.
        imageTask?.cancel()
        imageTask = null
    }

    override fun onModelBound(model: SummaryAdapter.Model) {
        // A model of the wrong type is logged and skipped, so the row keeps whatever it showed
        // before.
        if (model !is SummaryArticleModel) {
            Log.e(ArticlesPageNativeViewHolder.getTAG(), "onModelBound: model wrong type $model")
            return
        }

        val context = itemView.context

        /////// SEPARATOR - the SummaryArticleViewHolder has a separator which is not in every view
        separator.visibility = when (model.hasSeparator) {
            // Any value other than true hides it, and GONE means it takes no layout space.
            true -> View.VISIBLE
            else -> View.GONE
        }


        /////// RUBRIC(TAG) - the SummaryArticleViewHolder has a rubric (tag)
        // set the text of the rubric
        rubricTextView.text = model.rubric

        /////// TITLE AND SUBTITLE
        bindTitles(model)

        /////// BOOKMARK
        bindBookmark(model)

        /////// READING TIME (LOGO + TEXT)
        val readingTime = model.readingTime
        // The group hides or shows the icon and the text together; a value of 5, for example, is
        // formatted into the or_reading_time string.
        if (readingTime == null) {
            readingGroup.hide()
        } else {
            readingTimeText.text =
                itemView.context.getString(R.string.or_reading_time, readingTime)
            readingGroup.show()
        }

        /////// ARTICLE IMAGE
        val onDownloadImage = model.onDownloadImage
        // A missing download callback means this article has no image, so the view is hidden
        // rather than left with an old bitmap.
        if (onDownloadImage == null) {
            articleImage.hide()
        } else {
            articleImage.show()

            //default image
            val isBigImage = model.type == SummaryAdapter.ViewType.ARTICLE_BIG_IMAGE
            // The placeholder is set before the download so a reused row never shows the previous
            // article's picture while waiting; the same drawable is passed to Glide below.
            val defaultImgRes = when {
                isBigImage -> R.drawable.or_summary_big_article_holder
                else -> R.drawable.or_summary_article_holder
            }
            articleImage.setImageResource(defaultImgRes)

            // create the image task
            val bitmapTransformation: BitmapTransformation = when {
                // FaceCrop when the model enables it, otherwise CenterCrop; Glide applies it
                // before the rounded corners, in argument order.
                model.isFaceCropEnabled -> {
                    FaceCrop()
                }

                else -> {
                    CenterCrop()
                }
            }

            val imageRoundedCorners =
                RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.mini_summary_icon_rounded_corners))

            // The model's download code completes this task; on success the string is handed to
            // Glide as the load source.
            val myImageTask = UICancellableTask(object :
                BaseListener<String> {
                override fun onSuccessListener(result: String) {
                    super.onSuccessListener(result)
                    Glide
                        .with(context)
                        .load(result)
                        .placeholder(defaultImgRes)
                        .transform(bitmapTransformation, imageRoundedCorners)
                        .into(articleImage)
                }

                // A failed download leaves the placeholder set above in place.
                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    // do nothing, keeps the placeholder
                }
            })
            // The row hands the task to the model and keeps a reference only for cancelling it
            // later.
            onDownloadImage(context, myImageTask)
            imageTask = myImageTask
        }

        /////// ARTICLE CLICK
        val onClickListener = model.onClickListener
        if (onClickListener == null) {
            // Cleared explicitly, because a reused row would otherwise keep the previous model's
            // click action.
            itemView.setOnClickListener(null)
        } else {
            itemView.setOnClickListener { dispatchClick(onClickListener, it) }
        }
    }


    /**
     * Only colours are set here, read from the displayMode of any Model type, and text and
     * visibility are left untouched.
     */
    override fun onModelUpdated(model: SummaryAdapter.Model) {
        val context = itemView.context
        val displayMode = model.displayMode

        separator.setBackgroundColor(displayMode.getSummarySeparatorColor(context))
        articleTitle.setTextColor(displayMode.getSummaryArticleTitleTintColor(context))
        articleSubtitle.setTextColor(displayMode.getSummaryArticleSubtitleTintColor(context))


        rubricTextView.setTextColor(displayMode.getSummaryArticleRubricTintColor(context))
        rubricTextView.backgroundTintList = displayMode.getSummaryArticleRubricBackgroundColors(context)
        // SRC_OVER draws the tint colour over the rubric's background drawable.
        rubricTextView.backgroundTintMode = PorterDuff.Mode.SRC_OVER


        // One colour list serves both the clock icon and its text so they always match.
        val readingTimeTintColors = displayMode.getSummaryArticleReadingTimeTintColors(context)
        ImageViewCompat.setImageTintList(readingTimeIcon, readingTimeTintColors)
        readingTimeText.setTextColor(readingTimeTintColors)

        ImageViewCompat.setImageTintList(bookmarkImage, displayMode.getSummaryArticleBookmarkTintColors(context))
    }


    @DrawableRes
    private fun getBookmarkIconRes(model: SummaryArticleModel): Int? {
        // isBookmarked has three states: true shows the filled icon, false the empty one, and null
        // hides the bookmark entirely.
        return when (model.isBookmarked) {
            true -> R.drawable.ic_or_bookmark_filled
            false -> R.drawable.ic_or_bookmark_empty
            null -> null
        }
    }

    private fun bindBookmark(model: SummaryArticleModel) {
        val iconResId = getBookmarkIconRes(model)
        if (iconResId == null) {
            bookmarkImage.hide()
        } else {
            bookmarkImage.show()
            bookmarkImage.setImageResource(iconResId)
            // The listener captures this bind's model, so a tap acts on the article currently
            // shown.
            bookmarkImage.setOnClickListener { onBookmarkClick(model, it) }
        }
    }

    private fun bindTitles(model: SummaryArticleModel) {
        articleTitle.text = model.title
        articleSubtitle.text = model.subtitle
        // The texts are set before the post so the measurement sees the new title's line count.
        postMaxLinesUpdate()
    }

    private fun postMaxLinesUpdate() {
        // Posting delays the work until after the pending layout pass; 3 is the total line budget
        // for title plus subtitle.
        articleTitle.post { updateMaxLines(this, 3) }
    }

    companion object {
        private fun dispatchClick(onClickListener: () -> Unit, view: View) {
            onClickListener()
        }

        private fun onBookmarkClick(model: SummaryArticleModel, view: View) {
            // Nothing happens when the model supplies no bookmark callback.
            model.onBookmarkClicked?.invoke()
        }


        // Limits the subtitle to the lines left by the title, waiting for a layout pass if needed
        private fun updateMaxLines(holder: SummaryArticleViewHolder, maxLinesCount: Int) {
            if (!ViewCompat.isLaidOut(holder.articleSubtitle) || holder.articleSubtitle.isLayoutRequested) {
                // The listener removes itself first, so it runs on exactly one layout change.
                holder.articleSubtitle.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        val height = holder.articleSubtitle.height
                        // A zero height means nothing was measured, and the maxLines from the
                        // previous bind is kept.
                        if (height != 0) {
                            // Example: height 60 and lineHeight 20 give 3 fitting lines; a 2-line
                            // title leaves 3 - 2 = 1, so the smaller value, 1, becomes maxLines.
                            val fittingLines =
                                height / holder.articleSubtitle.lineHeight
                            val maxLines = maxLinesCount - holder.articleTitle.lineCount
                            holder.articleSubtitle.maxLines = when {
                                fittingLines > maxLines -> maxLines
                                else -> fittingLines
                            }
                        }
                    }
                })
            } else {
                // Layout is current, so the same limit is applied at once.
                val height = holder.articleSubtitle.height
                if (height != 0) {
                    val fittingLines = height / holder.articleSubtitle.lineHeight
                    val maxLines = maxLinesCount - holder.articleTitle.lineCount
                    holder.articleSubtitle.maxLines = when {
                        fittingLines > maxLines -> maxLines
                        else -> fittingLines
                    }
                }
            }
        }
    }
}
