package co.belrovel.onereader.data.article

import java.util.EnumMap

/**
 * Specific data model for representing a native Article.
 */
data class ArticleNative(
    val surtitle: String? = null,
    val contents: List<ArticleNativeContent> = emptyList(),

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

    // Native articles have no text-to-speech file.
    override val textToPlayFileUrl: String?
        get() = null
}
