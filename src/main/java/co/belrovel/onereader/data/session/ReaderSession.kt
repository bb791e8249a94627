/*
 * Bundles one reader's product repository, settings, optional listener and file and asset
 * repositories. Defaults are built in parameter order: the file cache uses the application
 * context, and the assets repository is built from the settings, product repository and file
 * repository passed before it.
 */
package co.belrovel.onereader.data.session

import android.content.Context
import co.belrovel.onereader.data.article.ArticleImageType
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.repository.FileCacheRepository
import co.belrovel.onereader.repository.FileRepository
import co.belrovel.onereader.repository.ORAssetsRepository
import co.belrovel.onereader.repository.ProductRepository

class ReaderSession(context: Context, val productRepository: ProductRepository,
                    val readerSettings: ReaderSettings = ReaderSettings(),
                    val readerListener: ReaderListener? = null,
                    val fileRepository: FileRepository = FileCacheRepository(context.applicationContext),
                    val assetsRepository: AssetsRepository = ORAssetsRepository(readerSettings, productRepository, fileRepository)) {

    /**
     * Applies the display density to each ArticleImageType value when a session is built; enum
     * constants are shared process-wide, so this affects every user of those types.
     */
    init {
        val density = context.resources.displayMetrics.density

        ArticleImageType.values().forEach {
            it.applyDensity(density)
        }
    }
}
