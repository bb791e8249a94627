/*
 * Maps each DisplayMode to the color resources of the article screen and applies them to the
 * personalize panels and paragraph views. The getter extensions on DisplayMode pick one of three
 * resources for each element: AUTO takes the unsuffixed resource, and LIGHT and DARK take the
 * _light and _dark ones. Each binding setDisplayMode extension reads the context from its binding
 * root, resolves the resources and sets them on its views as tints, text colors or background
 * colors. Nothing is cached, so calling setDisplayMode again after the mode changes just
 * overwrites the earlier colors.
 */
package co.belrovel.onereader.utils.ext

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import co.belrovel.onereader.R
import co.belrovel.onereader.data.DisplayMode
import co.belrovel.onereader.databinding.OrArticleNativeParagraphHolderBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeBrightnessBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeButtonsBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeDarkLightBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeLineSpacingBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeTextSizeBinding

/**
 * Returns a color resource ID, not a resolved color, as do the other getters down to
 * getArticleSubTitleColor, so callers must pass the result through ContextCompat.getColor or a
 * similar lookup before using it as a color. Each when here is used as an expression, so adding a
 * DisplayMode constant makes every such function fail to compile until it gets a branch.
 */
fun DisplayMode.getArticlesBackgroundColor(): Int {
    return when(this) {
        DisplayMode.AUTO -> R.color.or_summary_background
        DisplayMode.LIGHT -> R.color.or_summary_background_light
        DisplayMode.DARK -> R.color.or_summary_background_dark
    }
}

fun DisplayMode.getArticleTitleColor(): Int {
    return when(this) {
        DisplayMode.AUTO -> R.color.or_article_header_title_text
        DisplayMode.LIGHT -> R.color.or_article_header_title_text_light
        DisplayMode.DARK -> R.color.or_article_header_title_text_dark
    }
}

fun DisplayMode.getArticleSurtitleColor(): Int {
    return when(this) {
        DisplayMode.AUTO -> R.color.or_article_header_surtitle_text
        DisplayMode.LIGHT -> R.color.or_article_header_surtitle_text_light
        DisplayMode.DARK -> R.color.or_article_header_surtitle_text_dark
    }
}

fun DisplayMode.getArticleHeaderRubricBackgroundColor(): Int {
    return when(this) {
        DisplayMode.AUTO -> R.color.or_article_header_rubric_background
        DisplayMode.LIGHT -> R.color.or_article_header_rubric_background_light
        DisplayMode.DARK -> R.color.or_article_header_rubric_background_dark
    }
}

fun DisplayMode.getArticleHeaderRubricTextColor(): Int {
    return when(this) {
        DisplayMode.AUTO -> R.color.or_article_header_rubric_text
        DisplayMode.LIGHT -> R.color.or_article_header_rubric_text_light
        DisplayMode.DARK -> R.color.or_article_header_rubric_text_dark
    }
}

fun DisplayMode.getArticleAuthorColor(): Int {
    return when(this) {
        DisplayMode.AUTO -> R.color.or_article_header_time_and_author_text
        DisplayMode.LIGHT -> R.color.or_article_header_time_and_author_text_light
        DisplayMode.DARK -> R.color.or_article_header_time_and_author_text_dark
    }
}

fun DisplayMode.getArticleSubTitleColor(): Int {
    return when(this) {
        DisplayMode.AUTO -> R.color.or_article_header_subtitle_text
        DisplayMode.LIGHT -> R.color.or_article_header_subtitle_text_light
        DisplayMode.DARK -> R.color.or_article_header_subtitle_text_dark
    }
}

/**
 * Unlike the getters above, this resolves the resource against the given context and returns a
 * packed ARGB color, ready for setBackgroundColor. Both kinds return Int, so the type does not
 * catch a mix-up between them.
 */
fun DisplayMode.getArticlesSeparatorColor(context: Context): Int {
    val colorRes = when(this) {
        DisplayMode.AUTO -> R.color.or_personalize_articles_separator
        DisplayMode.LIGHT -> R.color.or_personalize_articles_separator_light
        DisplayMode.DARK -> R.color.or_personalize_articles_separator_dark
    }
    return ContextCompat.getColor(context, colorRes)
}

/**
 * Keeps the whole state list, so if the resource is a selector its states still change the tint.
 * The result is nullable and is passed unchanged to setImageTintList by the callers below.
 */
fun DisplayMode.getArticlesButtonTintColors(context: Context): ColorStateList? {
    val colorRes = when(this) {
        DisplayMode.AUTO -> R.color.or_articles_bottom_button_tint
        DisplayMode.LIGHT -> R.color.or_articles_bottom_button_tint_light
        DisplayMode.DARK -> R.color.or_articles_bottom_button_tint_dark
    }
    return ContextCompat.getColorStateList(context, colorRes)
}

fun OrArticlesPersonalizeButtonsBinding.setDisplayMode(displayMode: DisplayMode) {
    val context = root.context
    // The background resource is resolved with getColor and wrapped by ColorStateList.valueOf, so
    // the tint is one color in every state. For a selector resource, getColor yields only its
    // default color.
    val backgroundTint = ColorStateList.valueOf(
        ContextCompat.getColor(
            context,
            when (displayMode) {
                DisplayMode.AUTO -> R.color.or_articles_bottom_button_background
                DisplayMode.LIGHT -> R.color.or_articles_bottom_button_background_light
                DisplayMode.DARK -> R.color.or_articles_bottom_button_background_dark
            }
        )
    )
    personalizeBottomButtons.setBackgroundTintList(backgroundTint)
    personalizeWidgetBackgroundView.setBackgroundTintList(backgroundTint)

    // Repeats the mapping in getArticlesButtonTintColors, so the two must be kept in step. The
    // same resource is then loaded as a state list for each icon and label, so every button's icon
    // and text share one tint.
    val tintColor = when (displayMode) {
        DisplayMode.AUTO -> R.color.or_articles_bottom_button_tint
        DisplayMode.LIGHT -> R.color.or_articles_bottom_button_tint_light
        DisplayMode.DARK -> R.color.or_articles_bottom_button_tint_dark
    }
    ImageViewCompat.setImageTintList(
        personalizeIcon, ContextCompat.getColorStateList(
            context,
            tintColor
        )
    )
    personalizeText.setTextColor(
        ContextCompat.getColorStateList(
            context,
            tintColor
        )
    )

    ImageViewCompat.setImageTintList(
        bookmarkIcon, ContextCompat.getColorStateList(
            context,
            tintColor
        )
    )
    bookmarkText.setTextColor(
        ContextCompat.getColorStateList(
            context,
            tintColor
        )
    )

    ImageViewCompat.setImageTintList(
        shareIcon, ContextCompat.getColorStateList(
            context,
            tintColor
        )
    )
    shareText.setTextColor(
        ContextCompat.getColorStateList(
            context,
            tintColor
        )
    )

    ImageViewCompat.setImageTintList(
        listenIcon, ContextCompat.getColorStateList(
            context,
            tintColor
        )
    )
    listenText.setTextColor(
        ContextCompat.getColorStateList(
            context,
            tintColor
        )
    )
    // Gives the progress bar's indeterminate drawable the same tint as the button icons and
    // labels.
    listenProgressBar.indeterminateTintList = ContextCompat.getColorStateList(
        context,
        tintColor
    )
}

/**
 * The letter icon shares the bottom buttons' tint, while the plus and minus icons use their own
 * resource, loaded once and applied to both.
 */
fun OrArticlesPersonalizeTextSizeBinding.setDisplayMode(displayMode: DisplayMode) {
    val context = root.context
    val tintColor = displayMode.getArticlesButtonTintColors(context)
    ImageViewCompat.setImageTintList(
        letterSizeImage, tintColor
    )
    val separatorColor = displayMode.getArticlesSeparatorColor(context)
    articlePersonalizeTextSizeBottomSeparator.setBackgroundColor(separatorColor)

    val colorRes = when(displayMode) {
        DisplayMode.AUTO -> R.color.or_articles_personalize_text_size_button_tint
        DisplayMode.LIGHT -> R.color.or_articles_personalize_text_size_button_tint_light
        DisplayMode.DARK -> R.color.or_articles_personalize_text_size_button_tint_dark
    }
    val tintColorStateList = ContextCompat.getColorStateList(context, colorRes)
    ImageViewCompat.setImageTintList(
        plusImage,
        tintColorStateList
    )

    ImageViewCompat.setImageTintList(
        minusImage,
        tintColorStateList
    )
}

/**
 * Only the divider depends on the mode here, and it takes the shared separator color.
 */
fun OrArticlesPersonalizeDarkLightBinding.setDisplayMode(displayMode: DisplayMode) {
    val context = root.context
    val color = displayMode.getArticlesSeparatorColor(context)

    darkLightDivider.setBackgroundColor(color)
}

/**
 * Both brightness icons share the bottom buttons' tint, and the bottom separator takes the shared
 * separator color.
 */
fun OrArticlesPersonalizeBrightnessBinding.setDisplayMode(displayMode: DisplayMode) {
    val context = root.context
    val brightnessTint = displayMode.getArticlesButtonTintColors(context)

    ImageViewCompat.setImageTintList(
        brightnessImageMinus, brightnessTint
    )

    ImageViewCompat.setImageTintList(
        brightnessImage, brightnessTint
    )

    val separatorColor = displayMode.getArticlesSeparatorColor(context)
    articlesPersonalizeBrightnessBottomSeparator.setBackgroundColor(separatorColor)

    val colorRes = when(displayMode) {
        DisplayMode.AUTO -> R.color.or_articles_personalize_brightness_seekbar_background
        DisplayMode.LIGHT -> R.color.or_articles_personalize_brightness_seekbar_background_light
        DisplayMode.DARK -> R.color.or_articles_personalize_brightness_seekbar_background_dark
    }
    val colorStateList = ContextCompat.getColorStateList(context, colorRes)
    // The track behind the progress gets its own resource. The filled part and the thumb below
    // share a second one, so they always show the same color.
    brightnessSeekbar.setProgressBackgroundTintList(colorStateList)

    val thumbColorStateRes = when(displayMode) {
        DisplayMode.AUTO -> R.color.or_articles_personalize_brightness_thumb
        DisplayMode.LIGHT -> R.color.or_articles_personalize_brightness_thumb_light
        DisplayMode.DARK -> R.color.or_articles_personalize_brightness_thumb_dark
    }

    val thumbColorState = ContextCompat.getColorStateList(context, thumbColorStateRes)
    brightnessSeekbar.setProgressTintList(thumbColorState)
    brightnessSeekbar.setThumbTintList(thumbColorState)
}

/**
 * Both separators take the same resolved separator color, and the increase and decrease icons
 * share one state list that is loaded once.
 */
fun OrArticlesPersonalizeLineSpacingBinding.setDisplayMode(displayMode: DisplayMode) {
    val context = root.context
    val separatorColor = displayMode.getArticlesSeparatorColor(context)
    lineSpacingSeparator.setBackgroundColor(separatorColor)
    articlesPersonalizeLineSpacingBottomSeparator.setBackgroundColor(separatorColor)

    val colorRes = when(displayMode) {
        DisplayMode.AUTO -> R.color.or_articles_personalize_line_spacing_button_tint
        DisplayMode.LIGHT -> R.color.or_articles_personalize_line_spacing_button_tint_light
        DisplayMode.DARK -> R.color.or_articles_personalize_line_spacing_button_tint_dark
    }

    val colorStateList = ContextCompat.getColorStateList(context, colorRes)
    ImageViewCompat.setImageTintList(
        increaseLineSpacingImage,
        colorStateList
    )

    ImageViewCompat.setImageTintList(
        decreaseLineSpacingImage,
        colorStateList
    )
}

/**
 * Paragraph text gets a single resolved color rather than a state list, so it does not change with
 * the view's state.
 */
fun OrArticleNativeParagraphHolderBinding.setDisplayMode(displayMode: DisplayMode) {
    val context = root.context
    val colorRes = when(displayMode) {
        DisplayMode.AUTO -> R.color.or_article_paragraph_text
        DisplayMode.LIGHT -> R.color.or_article_paragraph_text_light
        DisplayMode.DARK -> R.color.or_article_paragraph_text_dark
    }
    articleNativeParagraphText.setTextColor(ContextCompat.getColor(context, colorRes))
}
