/*
 * Builds each feed page on demand: a RecyclerView grid bound to a live query in the fragment's
 * realm, added to the pager's container and removed when the pager drops it. Scroll positions are
 * shared by every instance through the companion map, keyed by page position, not by feed id.
 */
package com.evdarix.mlks.module.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.evdarix.lib.mlkc.model.feed.KCFeed
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle
import com.evdarix.mlks.core.KSRootActivity
import io.realm.Sort

/**
 * One page per feed, titled by the feed (the tabs): the grid of its articles, newest first, back
 * at the last position seen.
 */
class FeedPagerAdapter(
    private val fragment: KSFeedPagerFragment,
    private val rootActivity: KSRootActivity,
    private val context: Context
) : PagerAdapter() {

    // A copy: live results change before their listeners run.
    var feeds: List<KCFeed> = emptyList()
        set(value) {
            field = value.toList()
            notifyDataSetChanged()
        }

    override fun getCount(): Int = feeds.size

    override fun getPageTitle(position: Int): CharSequence? = feeds[position].title

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The query runs on the fragment's realm, so the page's results stay live only while that
        // realm is open.
        val articles = fragment.realm.where(KCFeedArticle::class.java).equalTo("feed.mid", feeds[position].mid)
            .sort("date", Sort.DESCENDING).findAll()
        val adapter = FeedArticleAdapter(fragment, feeds[position], rootActivity, articles)
        // In the activity's theme; an id, so that the page saves its scroll position with the
        // fragment's views.
        val recyclerView = CustomRecyclerView(rootActivity)
        recyclerView.id = View.generateViewId()
        recyclerView.feedPosition = position
        // The column count and the span lookup both come from the adapter's lookup, so the grid's
        // columns match the spans it hands out.
        recyclerView.layoutManager = GridLayoutManager(context, adapter.spanSizeLookup.getNbColumns()).apply {
            spanSizeLookup = adapter.spanSizeLookup
        }
        recyclerView.adapter = adapter
        // Keyed by page index, so the restored position belongs to whichever feed now sits at that
        // index.
        mapScrollPosition[position]?.let { recyclerView.scrollToPosition(it) }
        container.addView(recyclerView)
        return recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * The key object of each page is the RecyclerView itself, so identity is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    // The feeds may have changed: every page is made again.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    companion object {
        /**
         * The last position seen in each feed's grid, by feed position.
         */
        val mapScrollPosition = HashMap<Int, Int>()
    }
}
