/*
 * Each time its instance state is saved, the RecyclerView writes its last completely visible item
 * position into the shared FeedPagerAdapter.mapScrollPosition, keyed by feedPosition.
 */
package com.evdarix.mlks.module.feed

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView : RecyclerView {
    /**
     * The key used in that map; unless it is set per page, every page writes to key 0.
     */
    var feedPosition = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onSaveInstanceState(): Parcelable? {
        val layoutManager = layoutManager
        var scrollPosition = 0
        if (layoutManager != null && layoutManager is LinearLayoutManager) {
            // Layout managers that are not a LinearLayoutManager record 0.
            scrollPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        }
        FeedPagerAdapter.mapScrollPosition.put(feedPosition, scrollPosition)
        return super.onSaveInstanceState()
    }
}
