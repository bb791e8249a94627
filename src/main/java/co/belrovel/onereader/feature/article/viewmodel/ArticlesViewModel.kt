/*
 * View model opened on a given article: updateData fetches the product first, publishes it and a
 * toolbar built from it, and only then loads all articles and finds the given article's index
 * among them. A product failure publishes an error result and skips the article load.
 */
package co.belrovel.onereader.feature.article.viewmodel

import android.content.SharedPreferences
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.feature.base.model.ToolbarModel

internal class ArticlesViewModel(
    readerSessionId: String,
    currentArticle: IArticle?,
    sharedPreferences: SharedPreferences
) : BaseArticlesViewModel(readerSessionId, sharedPreferences) {

    init {
        this.currentArticle = currentArticle
    }

    override fun updateArticles() {
        readerSession.productRepository.getAllArticles({ articlesResult ->
            currentArticle?.let {
                // indexOf compares with equals and gives -1 when the article is absent, so a list
                // of 3 without it sets currentPosition to -1.
                currentPosition = articlesResult.indexOf(currentArticle)
            }
            articlesLoaded = ArrayList(articlesResult)
            notifyArticlesOpened()
        }, {
            articlesLoaded = ArrayList()
        })
    }

    fun updateProduct() {
        readerSession.productRepository.getProduct({ productResult ->
            readerResult.value = OneReaderResult.Product(productResult)
            toolbarLiveData.value =
                ToolbarModel(
                    productResult.title,
                    productResult.subtitle,
                    productResult.logoImage,
                    readerSession.readerSettings.logo
                )
            updateArticles()
        }, {
            readerResult.value = OneReaderResult.Error(it)
        })
    }

    override fun updateData() = updateProduct()

    override fun getCurrentToolbar(): ToolbarModel {
        return toolbarLiveData.value ?: ToolbarModel()
    }
}
