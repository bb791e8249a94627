/*
 * Lists the kinds of native article content; only PARAGRAPH exists.
 */
package co.belrovel.onereader.data.article;

public enum ArticleNativeContentType {
    PARAGRAPH
}
