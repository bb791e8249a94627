/*
 * Describes an article's texts, its images keyed by type, the pages it spans, its issue and a
 * playback file URL. Readers see the same fields whatever the implementation is.
 */
package co.belrovel.onereader.data.article

/**
 * An article the reader shows, web (ArticleWeb) or native (ArticleNative).
 */
interface IArticle {
    val id: String?
    val title: String?
    val subtitle: String?
    val supTitle: String?
    val preview: String?
    val rubric: String?
    val author: String?
    val readingTime: String?
    val images: MutableMap<ArticleImageType, ArticleImage>
    val isBigImage: Boolean
    val firstPage: Int
    val lastPage: Int
    /**
     * The only member that can be set. Null is allowed as well as true and false.
     */
    var isBookmarked: Boolean?
    val issue: ArticleIssue?
    val textToPlayFileUrl: String?
}
