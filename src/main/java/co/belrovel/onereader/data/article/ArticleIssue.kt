package co.belrovel.onereader.data.article

/**
 * Specific data model for Issue data of Article
 */
data class ArticleIssue(
    val title: String? = null,
    val subtitle: String? = null,
    val logoUrl: String? = null,
)
