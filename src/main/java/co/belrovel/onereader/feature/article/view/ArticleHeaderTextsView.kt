/*
 * A header block that shows an article's title, subtitle, surtitle, rubric and a combined
 * reading-time/author line, and recolours them for a DisplayMode. setModel sends each model field
 * through a private setter that writes the text and hides its view when the value is null or
 * empty. updateTimeAndAuthor chooses one of four layouts for the time/author line.
 * updateDisplayMode only sets colours on the same views and does not read the model, so the two
 * can be called in either order. The binding is created in init, so both are usable as soon as the
 * view is constructed.
 */
package co.belrovel.onereader.feature.article.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import co.belrovel.onereader.R
import co.belrovel.onereader.data.DisplayMode
import co.belrovel.onereader.databinding.OrArticleHeaderTextsViewBinding
import co.belrovel.onereader.feature.article.model.ArticleNativeHeaderModel
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.show
import co.belrovel.onereader.utils.ext.getArticleAuthorColor
import co.belrovel.onereader.utils.ext.getArticleHeaderRubricBackgroundColor
import co.belrovel.onereader.utils.ext.getArticleHeaderRubricTextColor
import co.belrovel.onereader.utils.ext.getArticleSubTitleColor
import co.belrovel.onereader.utils.ext.getArticleSurtitleColor
import co.belrovel.onereader.utils.ext.getArticleTitleColor

class ArticleHeaderTextsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public so callers can reach the inflated child views directly; assigned in init, so it is
     * never read uninitialised.
     */
    lateinit var binding: OrArticleHeaderTextsViewBinding

    init {
        // The two-argument inflate attaches the layout's children directly into this
        // ConstraintLayout instead of returning a detached root.
        binding = OrArticleHeaderTextsViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    @SuppressLint("SetTextI18n")
    fun updateTimeAndAuthor(readingTime: String?, author: String?) {

        // Branch order matters: the both-empty case must come first, so later branches know at
        // least one value is present; e.g. readingTime "5" with author null takes the second
        // branch.
        when {
            readingTime.isNullOrEmpty() && author.isNullOrEmpty() -> {
                binding.articleHeaderTimeAndAuthorGroup.hide()
                // Clearing the text stops an earlier value from lingering in the hidden group.
                binding.articleHeaderTimeAndAuthorText.text = null
            }
            author.isNullOrEmpty() -> {
                binding.articleHeaderTimeAndAuthorGroup.show()
                // The icon is shown again here because an earlier author-only call may have hidden
                // it.
                binding.articleHeaderTimeIcon.show()
                binding.articleHeaderTimeAndAuthorText.text =
                    context.getString(R.string.or_reading_time, readingTime)
            }

            readingTime.isNullOrEmpty() -> {
                binding.articleHeaderTimeAndAuthorGroup.show()
                // With no reading time the icon would have nothing to label, so only the author
                // text is shown.
                binding.articleHeaderTimeIcon.hide()
                binding.articleHeaderTimeAndAuthorText.text = author
            }

            else -> {
                // The formatted reading time and the author are joined with " · " into a single
                // text.
                val timeAndAuthor = context.getString(R.string.or_reading_time, readingTime) + " · " + author
                binding.articleHeaderTimeAndAuthorGroup.show()
                binding.articleHeaderTimeAndAuthorText.text = timeAndAuthor
            }
        }
    }

    /**
     * Like the other three setters, the text is assigned before the visibility check, so a null or
     * empty value also clears any previous text.
     */
    private fun setTitle(title: String?) {
        binding.articleHeaderTitle.text = title
        if (title.isNullOrEmpty()) {
            binding.articleHeaderTitle.hide()
        } else {
            binding.articleHeaderTitle.show()
        }
    }

    private fun setSubtitle(subtitle: String?) {
        binding.articleHeaderSubtitle.text = subtitle
        if (subtitle.isNullOrEmpty()) {
            binding.articleHeaderSubtitle.hide()
        } else {
            binding.articleHeaderSubtitle.show()
        }
    }

    private fun setRubric(rubric: String?) {
        binding.articleHeaderRubric.text = rubric
        if (rubric.isNullOrEmpty()) {
            binding.articleHeaderRubric.hide()
        } else {
            binding.articleHeaderRubric.show()
        }
    }

    private fun setSurtitle(surtitle: String?) {
        binding.articleHeaderSurtitle.text = surtitle
        if (surtitle.isNullOrEmpty()) {
            binding.articleHeaderSurtitle.hide()
        } else {
            binding.articleHeaderSurtitle.show()
        }
    }

    /**
     * One author colour drives both the time/author text and the clock icon tint so they always
     * match.
     */
    fun updateDisplayMode(displayMode: DisplayMode) {
        val authorColor = displayMode.getArticleAuthorColor()

        binding.articleHeaderRubric.setTextColor(
            ContextCompat.getColor(
                context,
                displayMode.getArticleHeaderRubricTextColor()
            )
        )
        // The rubric keeps its background drawable and is tinted through a colour state list.
        binding.articleHeaderRubric.backgroundTintList = ContextCompat.getColorStateList(
            context,
            displayMode.getArticleHeaderRubricBackgroundColor()
        )
        binding.articleHeaderTimeAndAuthorText.setTextColor(ContextCompat.getColor(context, authorColor))
        binding.articleHeaderTimeIcon.imageTintList = ContextCompat.getColorStateList(context, authorColor)
        binding.articleHeaderSubtitle.setTextColor(
            ContextCompat.getColor(
                context,
                displayMode.getArticleSubTitleColor()
            )
        )
        binding.articleHeaderSurtitle.setTextColor(
            ContextCompat.getColor(
                context,
                displayMode.getArticleSurtitleColor()
            )
        )
        binding.articleHeaderTitle.setTextColor(
            ContextCompat.getColor(
                context,
                displayMode.getArticleTitleColor()
            )
        )
    }

    /**
     * Only content is applied here; colours come from updateDisplayMode, which must be called
     * separately.
     */
    fun setModel(model: ArticleNativeHeaderModel) {
        setTitle(model.title)
        setSubtitle(model.subtitle)
        setSurtitle(model.surtitle)
        setRubric(model.rubric)
        updateTimeAndAuthor(model.readingTime, model.author)
    }
}
