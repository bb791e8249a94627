/*
 * Maps a display mode to summary colours by reusing the article and rubric helpers. Some return
 * resolved colour ints and others ColorStateLists. The title, subtitle and reading time helpers
 * resolve a colour resource through ContextCompat.
 */
package co.belrovel.onereader.utils.ext

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import co.belrovel.onereader.data.DisplayMode

/**
 * The summary rows take the articles' colours: each helper maps AUTO, LIGHT and DARK to one.
 */
fun DisplayMode.getSummarySeparatorColor(context: Context): Int {
    return getArticlesSeparatorColor(context)
}

/**
 * Nullable, as is the rubric loading helper it forwards to.
 */
fun DisplayMode.getSummaryLoadingBackgroundColors(context: Context): ColorStateList? {
    return getRubricLoadingBackgroundColors(context)
}

fun DisplayMode.getSummaryArticleTitleTintColor(context: Context): Int {
    return ContextCompat.getColor(context, getArticleTitleColor())
}

fun DisplayMode.getSummaryArticleSubtitleTintColor(context: Context): Int {
    return ContextCompat.getColor(context, getArticleSubTitleColor())
}

fun DisplayMode.getSummaryArticleRubricTintColor(context: Context): Int {
    return getRubricTintColor(context)
}

fun DisplayMode.getSummaryArticleRubricBackgroundColors(context: Context): ColorStateList? {
    return getRubricBackgroundColors(context)
}

fun DisplayMode.getSummaryArticleReadingTimeTintColors(context: Context): ColorStateList {
    // The reading time reuses the author colour, wrapped in a state list with that single colour
    // for every state.
    return ColorStateList.valueOf(ContextCompat.getColor(context, getArticleAuthorColor()))
}

fun DisplayMode.getSummaryArticleBookmarkTintColors(context: Context): ColorStateList? {
    return getArticlesButtonTintColors(context)
}
