/*
 * Binds an article into a small list row that shows its title in sentence case and, if the article
 * has one, an image. The assets repository downloads the image, and Glide then draws it from the
 * path that comes back. The download callback is held in uiCancellableTask so that cancelTask can
 * stop it later.
 */
package co.belrovel.onereader.feature.summary.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.R
import co.belrovel.onereader.data.article.ArticleImageType
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.feature.base.view.image.FaceCrop
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.repository.BaseListener
import co.belrovel.onereader.repository.UICancellableTask
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.util.Locale

class MiniSummaryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private val articleDescription: TextView by lazy {
        view.findViewById(R.id.article_description)
    }
    private val articleImage: ImageView by lazy {
        view.findViewById(R.id.article_image)
    }
    /**
     * Assigned only when the article has an image, so a bind without one leaves the task from an
     * earlier bind in place.
     */
    lateinit var uiCancellableTask: UICancellableTask<String>

    private fun invokeArticleClick(
        articleClickListener: (IArticle) -> Unit,
        article: IArticle,
        view: View
    ) {
        articleClickListener(article)
    }

    fun bindFilledView(
        article: IArticle,
        assetsRepository: AssetsRepository,
        useFaceCrop: Boolean,
        articleClickListener: (IArticle) -> Unit
    ) {
        val ctx = itemView.context
        // Lowercases the whole text and capitalises only its first character, e.g. "BREAKING NEWS"
        // becomes "Breaking news". Null stays null.
        fun toSentenceCase(input: String?): String? {
            return input?.lowercase(Locale.getDefault())
                ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }
        articleDescription.text = toSentenceCase(article.title)
        (article.images[ArticleImageType.MINI_SUMMARY]
            ?: article.images[ArticleImageType.DEFAULT])?.let { miniSummaryImg ->
            articleImage.setImageResource(R.drawable.or_mini_summary_holder)
            // The image prefers MINI_SUMMARY and falls back to DEFAULT, and the view is hidden if
            // neither exists. Glide applies the transforms in order, so the bitmap is cropped
            // first and its corners are rounded after.
            val transform: BitmapTransformation =
                if (useFaceCrop) FaceCrop() else CenterCrop()
            val roundedCorners = RoundedCorners(
                ctx.resources.getDimensionPixelOffset(R.dimen.mini_summary_icon_rounded_corners)
            )
            uiCancellableTask =
                UICancellableTask(object : BaseListener<String> {
                    // Runs with the path the repository reports; the same placeholder stays
                    // visible until Glide draws the image.
                    override fun onSuccessListener(path: String) {
                        super.onSuccessListener(path)
                        Glide.with(ctx).load(path)
                            .placeholder(R.drawable.or_mini_summary_holder)
                            .transform(transform, roundedCorners)
                            .into(articleImage)
                    }
                })
            // Shown before the download starts, so the placeholder set above fills the view
            // meanwhile.
            articleImage.show()
            assetsRepository.downloadImage(miniSummaryImg, itemView.context, uiCancellableTask)
        } ?: run {
            articleImage.hide()
        }

        // One handler serves both the image and the title, and each passes the bound article to
        // articleClickListener.
        val onArticleClickListener: (View) -> Unit = {
            invokeArticleClick(articleClickListener, article, it)
        }
        articleImage.setOnClickListener(onArticleClickListener)
        articleDescription.setOnClickListener(onArticleClickListener)
    }

    fun cancelTask() {
        // Reading the lateinit field before any bind has found an image would throw, so it is
        // checked first.
        if (this::uiCancellableTask.isInitialized) {
            uiCancellableTask.cancel()
        }
    }
}
