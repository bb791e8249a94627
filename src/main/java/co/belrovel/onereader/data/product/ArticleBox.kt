/*
 * A rectangle tied to an article; its type defaults to ARTICLE but can be changed later.
 */
package co.belrovel.onereader.data.product

import co.belrovel.onereader.data.article.IArticle

data class ArticleBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.ARTICLE,
    val article: IArticle
) : Box(x, y, width, height, type)
