/*
 * Opens a realm for the fragment's whole life and holds a live query of categories sorted by
 * position; while the view exists, a change listener on that query redraws the whole grid. The
 * adapter keeps no data of its own: the entries and the banner flag are recomputed from the realm
 * and the shared preferences on every count, type and bind, so a change in either shows on the
 * next redraw. Favorites are read from those preferences under KSTitleFragment.FAVORITE_PREFIX
 * plus the title's mid.
 */
package com.evdarix.mlks.module.kiosk.catalog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evdarix.dependencyinjection.manager.KcIssueManager
import com.evdarix.lib.mlkc.model.KCCategory
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCTitle
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.databinding.FragmentCatalogBannerAddFavoriteBinding
import com.evdarix.mlks.databinding.ItemIssueBinding
import com.evdarix.mlks.module.base.KSFragment
import com.evdarix.mlks.module.kiosk.KSTitlePagerFragment
import com.evdarix.mlks.module.kiosk.addSearchMenu
import com.evdarix.mlks.module.kiosk.title.KSTitleFragment
import io.realm.RealmChangeListener
import io.realm.RealmResults

/**
 * The catalog: the favorites banner until it is dismissed, then each category's titles, the
 * favorites first (marked by the dot), each with its newest issue's cover; a title opens its
 * pager. It follows the catalog's changes.
 */
class KSKioskCatalogFragment : KSFragment(), RealmChangeListener<RealmResults<KCCategory>> {

    /**
     * Opened when the fragment is constructed and closed only in onDestroy, so categories stays
     * valid when the view is recreated.
     */
    private val realm = Utils.getRealmInstance()
    private val categories = realm.where(KCCategory::class.java).sort("position").findAll()
    private var recyclerView: RecyclerView? = null
    /**
     * Lazy because requireContext fails before the fragment is attached.
     */
    private val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(requireContext()) }

    override fun getTitle(context: Context): String = context.getString(R.string.ks_kiosk_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // In the two-column grid the banner spans both columns, and each title takes
                    // one.
                    override fun getSpanSize(position: Int) = if (adapter?.getItemViewType(position) == BANNER) 2 else 1
                }
            }
            adapter = CatalogAdapter()
            recyclerView = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addSearchMenu()
        // Registered for each view and removed in onDestroyView, so no redraw reaches a destroyed
        // RecyclerView.
        categories.addChangeListener(this)
    }

    override fun onDestroyView() {
        categories.removeChangeListener(this)
        recyclerView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    override fun onChange(results: RealmResults<KCCategory>) {
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    private fun isFavorite(title: KCTitle) = preferences.getBoolean(KSTitleFragment.FAVORITE_PREFIX + title.mid, false)

    private inner class CatalogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val showsBanner get() = !preferences.getBoolean(BANNER_DISMISSED, false)

        // sortedByDescending is stable and false sorts before true, so descending puts favorites
        // first while each group keeps category order, then position order. Example: titles A and
        // B in category 1 and C in category 2, with C a favorite, give C, A, B.
        private val entries: List<Pair<KCCategory, KCTitle>>
            get() = categories.flatMap { category ->
                category.titles.where().equalTo("inCatalog", true).sort("position").findAll().map { category to it }
            }.sortedByDescending { isFavorite(it.second) }

        // The banner adds one leading row until it is dismissed.
        override fun getItemCount() = entries.size + if (showsBanner) 1 else 0

        override fun getItemViewType(position: Int) = if (showsBanner && position == 0) BANNER else TITLE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = if (viewType == BANNER) {
                FragmentCatalogBannerAddFavoriteBinding.inflate(inflater, parent, false).apply {
                    listOf(buttonFavorite, buttonOk).forEach {
                        it.setOnClickListener {
                            // Either button dismisses the banner for good and redraws the grid, so
                            // the count drops by one.
                            preferences.edit().putBoolean(BANNER_DISMISSED, true).apply()
                            notifyDataSetChanged()
                        }
                    }
                }.root
            } else {
                ItemIssueBinding.inflate(inflater, parent, false).root
            }
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == BANNER) return
            // Skips the banner row: while the banner shows, position 1 holds the first entry.
            val (category, title) = entries[position - if (showsBanner) 1 else 0]
            val binding = ItemIssueBinding.bind(holder.itemView)
            val issue = KcIssueManager.getLastIssue(preferences, title)
            Glide.with(binding.image).load(issue?.let { KCIssue.coverLarge(it) }).placeholder(R.drawable.ks_cover_placeholder).into(binding.image)
            binding.textTitle.text = title.name
            binding.itemIssueDot.visibility = if (isFavorite(title)) View.VISIBLE else View.INVISIBLE
            // The catalog cell hides the download button that the shared issue layout carries.
            binding.buttonDownload.visibility = View.GONE
            // The pager opens on this title, within its category.
            binding.root.setOnClickListener { rootActivity?.pushFragmentToBackStack(KSTitlePagerFragment.newInstance(category, title)) }
        }
    }

    companion object {
        private const val BANNER = 0
        private const val TITLE = 1
        private const val BANNER_DISMISSED = "catalog_favorites_banner_dismissed"
    }
}
