/*
 * Gives positions 0, 5, 10 and so on the full row width, which is two columns on large screens and
 * one elsewhere, and gives every other position one column.
 */
package com.evdarix.mlks.module.feed

import androidx.recyclerview.widget.GridLayoutManager
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.utils.Utils

class FeedArticleSpanSizeLookup(val rootActivity: KSRootActivity) : GridLayoutManager.SpanSizeLookup() {
    fun getNbColumns() = if (Utils.isLargeScreen(rootActivity)) 2 else 1

    override fun getSpanSize(position: Int): Int {
        return if (position % 5 == 0)
            getNbColumns()
        else
            1
    }
}
