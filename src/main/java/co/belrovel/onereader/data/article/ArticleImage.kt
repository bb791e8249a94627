package co.belrovel.onereader.data.article

/**
 * Specific data model for representing Article image.
 */
data class ArticleImage(
    val localPath: String?,
    val serverPath: String?,
)
