/*
 * Shows the enabled feeds from the local Realm store as a tabbed pager, ordered by their position
 * field, and tells the root activity which feed is selected by posting an RSS_FEED event.
 * onCreateView builds the adapter from a snapshot of the query. onViewCreated then watches the
 * query for changes, asks feedsManager to reload all feeds at most every five minutes,
 * auto-selects the first feed once, and reopens either the requested feed or the last page. The
 * page index and the last refresh time live in the companion, so every instance shares them.
 * Subscriptions are cleared in onDestroyView, while the Realm stays open until onDestroy.
 */
package com.evdarix.mlks.module.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.evdarix.lib.mlkc.dependencies.managers.IFeedsManager
import com.evdarix.lib.mlkc.model.feed.KCFeed
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.core.events.KSEvent
import com.evdarix.mlks.module.base.KSFragment
import com.evdarix.mlks.utils.GDPRUtils
import com.evdarix.mlks.utils.ViewUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import io.realm.rx.CollectionChange

class KSFeedPagerFragment : KSFragment(), ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
    /**
     * Opened when the fragment object is built and closed only in onDestroy, so one instance
     * serves every view the fragment creates.
     */
    var realm: Realm = Utils.getRealmInstance()
    /**
     * The query is built once per fragment and excludes disabled feeds; its ascending position
     * order is also the tab and page order.
     */
    private var feeds: RealmResults<KCFeed> = realm.where(KCFeed::class.java).equalTo("disabled", false).sort("position", Sort.ASCENDING).findAll()
    private lateinit var pagerAdapter: FeedPagerAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var disposables: CompositeDisposable
    private lateinit var feedsManager: IFeedsManager
    private var feedAutoSelected: Boolean = false
    lateinit var progressBar: ProgressBar

    override fun getTitle(ctx: Context): String? {
        return ctx.getString(R.string.ks_news_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootActivity.appConfiguration.updateIdfa(rootActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a root activity no view is built, and the lateinit fields below stay unset.
        val activity = mRootActivity ?: return null
        // A new container for each view, because onDestroyView clears the previous one.
        disposables = CompositeDisposable()
        feedsManager = (rootActivity.application as KSApplication).dependencies.feedsManager
        val view = inflater.inflate(R.layout.feed_pager_fragment, container, false)
        viewPager = view.findViewById(R.id.viewpager)
        progressBar = view.findViewById(R.id.progressLoading)
        tabLayout = view.findViewById(R.id.tablayout)
        tabLayout.addOnTabSelectedListener(this)

        ViewUtils.setIndeterminateProgressColor(progressBar, ContextCompat.getColor(activity, R.color.theme_primary))

        pagerAdapter = FeedPagerAdapter(this, activity, activity.getApplicationContext())
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(this)

        // toList copies the results into a plain list, which the adapter keeps until
        // onFeedsChanged swaps it. For example, a single feed gives size 1, so the tabs are
        // hidden.
        val currentFeeds = feeds.toList()
        updateTabVisibility(currentFeeds)

        pagerAdapter.feeds = currentFeeds

        return view
    }

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Removes the GDPR view that onViewCreated added to the same parent.
        if (requireView().parent is ViewGroup) {
            GDPRUtils.removeView(requireView().parent as ViewGroup)
        }

        // Subscriptions and listeners are dropped before super, so no change set or page callback
        // reaches views that are being torn down.
        disposables.clear()
        tabLayout.removeOnTabSelectedListener(this)
        feeds.removeAllChangeListeners()
        viewPager.removeOnPageChangeListener(this)
        super.onDestroyView()
    }

    override fun onPageSelected(position: Int) {
        // A companion field, so a recreated fragment, or another instance, reopens this page in
        // onViewCreated.
        CURRENT_FEED_POSITION = position
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            // Indexes outside the adapter's list are ignored. A first feed posted here is not
            // posted again from onViewCreated.
            if (it.position >= 0 && it.position < pagerAdapter.feeds.size) {
                it
            } else {
                null
            }
        }?.let {
            feedAutoSelected = true
            postFeedSelectedEvent(pagerAdapter.feeds[it.position])
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (view.parent is ViewGroup) {
            GDPRUtils.addGdprView(rootActivity, view.parent as ViewGroup)
        }

        // This snapshot is the baseline that every later change set is compared against in
        // onFeedsChanged.
        val currentFeeds = feeds.toList()
        updateProgressVisibility(currentFeeds)
        observeFeeds(currentFeeds)
        // Runs after observeFeeds, so feeds loaded by the refresh reach the pager as a change set.
        refreshFeeds()

        // The flag is a fragment field, so it survives view recreation and the first feed is
        // auto-selected at most once per fragment instance (a tab posted first sets it too).
        if (!feedAutoSelected && currentFeeds.isNotEmpty()) {
            // Pre-select the first feed automatically
            feedAutoSelected = true
            postFeedSelectedEvent(currentFeeds[0])
        }

        // If feed mid is provided fetch instance and select it
        arguments?.getString(EXTRA_SELECTED_FEED_MID)?.let {
            // A requested feed id takes priority over the remembered page.
            selectFeedById(it)
        } ?: kotlin.run {
            // A remembered index beyond the current list is skipped. For example, position 3 with
            // 2 feeds leaves the pager on page 0, and an empty list skips it too.
            if (CURRENT_FEED_POSITION < currentFeeds.size) {
                selectPage(CURRENT_FEED_POSITION)
            }
        }
    }

    private fun updateProgressVisibility(currentFeeds: List<KCFeed>) {
        // The spinner shows only while no feeds are known.
        if(currentFeeds.isNotEmpty()) {
            ViewUtils.switchVisibility(progressBar, View.GONE)
        }else {
            ViewUtils.switchVisibility(progressBar, View.VISIBLE)
        }
    }

    private fun selectPage(position: Int) {
        // A negative index, such as -1 from indexOfFirst when no feed matches, changes nothing.
        if (position >= 0) {
            CURRENT_FEED_POSITION = position
            viewPager.setCurrentItem(position, false)
            // If this tab was not already selected, selecting it calls onTabSelected, which posts
            // the event for this feed.
            tabLayout.getTabAt(position)?.select()
        }
    }
    private fun selectFeedById(id: String) {
        // Success moves to the feed's page, error logs the message, and completion without a value
        // logs that nothing matched.
        val disposable = feedsManager.getFeedFromId(id)
                .subscribe({ feed ->
                    // Get target feed page position
                    val index = feeds.indexOfFirst {
                        it.mid == feed.mid
                    }
                    selectPage(index)
                }, {
                    Log.e(TAG, it.message)
                }, {
                    Log.d(TAG, "no feed found for the selected id: " + id)
                    // No feed matches the requested id
                })
        disposables.add(disposable)
    }

    private fun postFeedSelectedEvent(feed: KCFeed?) {
        feed?.let {
            // The feed travels in the event map under the key "KCFeed"; a null feed posts nothing.
            rootActivity.kSEvents.onNext(KSEvent(KSEvent.Event.RSS_FEED, hashMapOf("KCFeed" to it)))
        }
    }

    private fun updateTabVisibility(currentFeeds: List<KCFeed>) {
        // With zero or one feed there is nothing to switch between, so the tabs are hidden.
        if (currentFeeds.size < 2) {
            tabLayout.visibility = View.GONE
        } else {
            tabLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the feeds again from the server, at most every REFRESH_TIMER_MAX ms; the new feeds
     * reach the view through the feeds' changes.
     */
    private fun refreshFeeds() {
        // The timestamp is set only on success, so a failed load lets the next view retry at once.
        // On the first call it is 0, so the elapsed time exceeds 300000 ms and the load runs;
        // within five minutes of a success, none runs.
        if (System.currentTimeMillis() - REFRESH_TIMER_CURRENT > REFRESH_TIMER_MAX) {
            disposables.add(feedsManager.getAllFeeds()
                    .subscribeOn(Schedulers.io())
                    .subscribe({ REFRESH_TIMER_CURRENT = System.currentTimeMillis() }, { onFeedError(it) }))
        }
    }

    private fun observeFeeds(currentFeeds: List<KCFeed>) {
        val disposable = feeds.asChangesetObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onFeedsChanged(currentFeeds, it)
                }, {
                    onFeedError(it)
                })

        disposables.add(disposable)
    }

    private fun onFeedsChanged(initialFeeds: List<KCFeed>, it: CollectionChange<RealmResults<KCFeed>>) {
        Log.d(TAG, "onFeedsChanged: onNext: initial:" + initialFeeds.size + " new:" + it.collection.size)
        // The baseline never moves, so once the data differs from the first snapshot, every later
        // change set rebinds the pager.
        if (it.collection != initialFeeds) {
            updateTabVisibility(it.collection)
            // From here on the adapter holds the live results instead of a copy.
            pagerAdapter.feeds = it.collection
            updateProgressVisibility(it.collection)
        }
    }

    companion object {
        val TAG = KSFeedPagerFragment::class.java.simpleName
        const val EXTRA_SELECTED_FEED_MID = "EXTRA_SELECTED_FEED_MID"
        /**
         * Shared by every instance and written by onPageSelected and selectPage.
         */
        var CURRENT_FEED_POSITION = 0
        var REFRESH_TIMER_CURRENT = 0L
        /**
         * 5 × 60000 ms = 300000 ms, five minutes between server reloads.
         */
        val REFRESH_TIMER_MAX = 5L * 60000

        /**
         * The mid is read in onViewCreated, where it is looked up through feedsManager.
         */
        fun newInstance(selectedFeedMid: String): KSFeedPagerFragment {
            val fragment = KSFeedPagerFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_SELECTED_FEED_MID, selectedFeedMid)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Used by both the refresh and the change subscription, so its log prefix names
         * onFeedsChanged even for refresh errors.
         */
        private fun onFeedError(throwable: Throwable) {
            Log.e(TAG, "onFeedsChanged: onError: " + throwable)
            throwable.printStackTrace()
        }
    }
}
