package co.belrovel.onereader.data.article

/**
 * Specific data model for representing native article contents.
 */
data class ArticleNativeContent(
    val content: String,
    val type: ArticleNativeContentType,
)
