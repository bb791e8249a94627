/*
 * Pairs an article with the text to be played for it.
 */
package co.belrovel.onereader.feature.article.model

import co.belrovel.onereader.data.article.IArticle

data class TextToPlayModel(val article: IArticle, val text: String)
