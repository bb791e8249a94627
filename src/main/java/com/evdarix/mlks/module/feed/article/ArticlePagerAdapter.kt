package com.evdarix.mlks.module.feed.article

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.evdarix.lib.mlkc.model.feed.KCFeedArticle

/**
 * Keeps the created fragments by position so that triggerLigatus(position) can reach the fragment
 * on a live page.
 */
class ArticlePagerAdapter(fragmentManager: FragmentManager, val articles: List<KCFeedArticle>) :
    FragmentStatePagerAdapter(fragmentManager) {

    private val fragments: SparseArray<ArticleFragment> = SparseArray()
    private var ligatusTriggered: Boolean = false

    /**
     * Remove all fragment references held by the adapter
     */
    fun clear() = fragments.clear()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Drops the reference when the pager destroys the page, so a later trigger on that
        // position does nothing.
        fragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    /**
     * Number of "tabs" (actually they are swipeable pages) to display
     */
    override fun getCount(): Int = articles.size

    /**
     * Creates instance of [ArticleFragment] at given position
     */
    override fun getItem(position: Int): Fragment {
        ArticleFragment.newInstance(articles[position]).let {
            fragments.put(position, it)

            // Only the first fragment created triggers on creation. Its view does not exist yet,
            // so the fragment falls back to its delayed retry.
            if (this.ligatusTriggered){
                return@let
            }
            // at the first fragment call only
            this.ligatusTriggered = true
            it.triggerLigatus()
            return@let
        }

        return fragments[position]
    }

    /**
     * Triggers Ligatus on the fragment at given position, if it exists
     */
    fun triggerLigatus(position: Int) {
        fragments.get(position, null)?.triggerLigatus()
    }
}
