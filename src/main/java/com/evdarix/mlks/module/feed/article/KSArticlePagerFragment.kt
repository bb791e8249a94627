/*
 * Loads the feed's articles once, as detached copies, when the view is made, and pages through
 * them with a ViewPager whose adapter works on the child fragment manager. Each page selection
 * goes to the adapter, and the adapter is cleared when the view is destroyed.
 */
package com.evdarix.mlks.module.feed.article

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.module.base.KSFragment
import io.realm.Sort

/**
 * The articles of a feed, newest first as in its grid, one page each: opens on the chosen article,
 * and swiping moves between them.
 */
class KSArticlePagerFragment : KSFragment(), ViewPager.OnPageChangeListener {

    private lateinit var pagerAdapter: ArticlePagerAdapter
    private var feedTitle: String? = null

    override fun getTitle(context: Context): String? = feedTitle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // copyFromRealm makes unmanaged copies, so the list stays readable after use closes the
        // realm, but later changes to the feed are not seen; requireArguments throws if the
        // fragment was not made by newInstance.
        val articles = Utils.getRealmInstance().use { realm ->
            realm.copyFromRealm(realm.where(KCFeedArticle::class.java).equalTo("feed.mid", requireArguments().getString(EXTRA_FEED_MID))
                .sort("date", Sort.DESCENDING).findAll())
        }
        // An empty feed gives a null title.
        feedTitle = articles.firstOrNull()?.feed?.title
        pagerAdapter = ArticlePagerAdapter(childFragmentManager, articles)
        val viewPager = ViewPager(requireContext())
        // A fixed id lets the ViewPager save and restore its state.
        viewPager.id = R.id.articlePager
        viewPager.adapter = pagerAdapter
        // An unknown article mid gives index -1, which is raised to 0, the newest article.
        viewPager.currentItem = articles.indexOfFirst { it.mid == requireArguments().getString(EXTRA_ARTICLE_MID) }.coerceAtLeast(0)
        viewPager.addOnPageChangeListener(this)
        return viewPager
    }

    override fun onDestroyView() {
        pagerAdapter.clear()
        super.onDestroyView()
    }

    /**
     * The selected page index goes to the adapter's triggerLigatus; the two other callbacks are
     * required by the interface and do nothing.
     */
    override fun onPageSelected(position: Int) = pagerAdapter.triggerLigatus(position)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    companion object {
        private const val EXTRA_FEED_MID = "FEED_MID"
        private const val EXTRA_ARTICLE_MID = "ARTICLE_MID"

        fun newInstance(feedMid: String, articleMid: String) = KSArticlePagerFragment().apply {
            arguments = bundleOf(EXTRA_FEED_MID to feedMid, EXTRA_ARTICLE_MID to articleMid)
        }
    }
}
