/*
 * Reads the title list once from a short-lived realm and shows it in a ViewPager2 of title
 * fragments, each made from a mid, with tabs named by a TabLayoutMediator. It also adds the kiosk
 * search action, shared with the catalog through the extension below, which registers a menu
 * provider tied to the view's lifecycle.
 */
package com.evdarix.mlks.module.kiosk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.evdarix.lib.mlkc.model.KCCategory
import com.evdarix.lib.mlkc.model.KCTitle
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.module.base.KSFragment
import com.evdarix.mlks.module.kiosk.search.SearchFragment
import com.evdarix.mlks.module.kiosk.title.KSTitleFragment
import com.google.android.material.tabs.TabLayoutMediator

/**
 * A category's titles in the catalog, one tab each, each page the title's screen; it opens on
 * the given title. Without a category, the given title alone; without arguments, the first
 * category's titles.
 */
class KSTitlePagerFragment : KSFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ks_title_pager_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addSearchMenu()
        val arguments = arguments
        val titleMid = arguments?.getString(ARG_TITLE_MID)
        val titles = Utils.getRealmInstance().use { realm ->
            val categories = realm.where(KCCategory::class.java).sort("position").findAll()
            // newInstance always sets arguments and stores a null category as -1, which matches
            // only a category at position -1, so without one the title is shown alone. A chosen
            // category keeps only its titles in the catalog, in position order, as the catalog
            // grid does.
            val category = if (arguments == null) categories.firstOrNull() else categories.firstOrNull { it.position == arguments.getInt(ARG_CATEGORY_POSITION) }
            category?.titles?.where()?.equalTo("inCatalog", true)?.sort("position")?.findAll()?.toList()
                ?: listOfNotNull(realm.where(KCTitle::class.java).equalTo("mid", titleMid).findFirst())
        }
        val pager = view.findViewById<ViewPager2>(R.id.ks_title_pager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            // Each page is a KSTitleFragment made from nothing but the title's mid.
            override fun createFragment(position: Int) = KSTitleFragment.newInstance(titles[position].mid)
        }
        TabLayoutMediator(view.findViewById(R.id.ks_title_tabs), pager) { tab, position -> tab.text = titles[position].name }.attach()
        // Shown without a smooth scroll; a mid that is missing or not in the list gives -1, which
        // is raised to the first page.
        pager.setCurrentItem(titles.indexOfFirst { it.mid == titleMid }.coerceAtLeast(0), false)
    }

    companion object {
        private const val ARG_CATEGORY_POSITION = "CATEGORY_POSITION"
        private const val ARG_TITLE_MID = "TITLE_MID"

        @JvmStatic
        fun newInstance(category: KCCategory?, title: KCTitle?) = KSTitlePagerFragment().apply {
            arguments = bundleOf(ARG_CATEGORY_POSITION to (category?.position ?: -1), ARG_TITLE_MID to title?.mid)
        }
    }
}

/**
 * The kiosk screens' search action, which opens the title search over them.
 */
internal fun KSFragment.addSearchMenu() {
    // Bound to viewLifecycleOwner, the provider is removed when the view is destroyed, so
    // recreated views do not stack search items.
    requireActivity().addMenuProvider(object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menu.add(Menu.NONE, R.id.ks_menu_search, Menu.NONE, R.string.ks_search_title).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Other items return false so that other providers or the activity can handle them.
            if (menuItem.itemId != R.id.ks_menu_search) return false
            rootActivity?.pushFragmentToBackStack(SearchFragment())
            return true
        }
    }, viewLifecycleOwner)
}
