/*
 * Receives the page that was tapped in the flat plan list.
 */
package co.belrovel.onereader.feature.reader.view.listener

import co.belrovel.onereader.data.product.Page

interface FlatPlanPageClickListener {
    fun onPageClickedListener(page: Page)
}
