/*
 * Describes an article reached by a url and fulfils IArticle with fields that mostly default to
 * null. Only url, firstPage, lastPage and issue must be passed; issue may be null but has no
 * default.
 */
package co.belrovel.onereader.data.article

import java.util.EnumMap

/**
 * Each instance gets its own new empty EnumMap of images unless a map is passed in.
 */
data class ArticleWeb(
    val url: String,
    override val id: String? = null,
    override val title: String? = null,
    override val subtitle: String? = null,
    override val supTitle: String? = null,
    override val preview: String? = null,
    override val rubric: String? = null,
    override val author: String? = null,
    override val readingTime: String? = null,
    override val images: MutableMap<ArticleImageType, ArticleImage> = EnumMap(ArticleImageType::class.java),
    override val isBigImage: Boolean = false,
    override val firstPage: Int,
    override val lastPage: Int,
    override var isBookmarked: Boolean? = null,
    override val issue: ArticleIssue?,
) : IArticle {

    /**
     * The playable source is the url itself, read again on every access.
     */
    override val textToPlayFileUrl: String
        get() = url
}
