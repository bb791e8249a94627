/*
 * Pairs one Page with whether it is shown in double-page display.
 */
package co.belrovel.onereader.feature.reader.model

import co.belrovel.onereader.data.product.Page

data class AdapterPageModel(
    val page: Page,
    val isDoublePageDisplay: Boolean
)
