/*
 * Builds one of four list screens in code, chosen by the menu type stored in the arguments. Each
 * line is a text with an optional click action, styled from the configuration and stacked in a
 * vertical LinearLayout inside a ScrollView. Only the settings lines act on a click.
 */
package com.evdarix.mlks.module.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.config.menu.KSMenuTypeItem
import com.evdarix.mlks.module.base.KSFragment
import com.evdarix.standalone.app.revuedupraticien.BuildConfig
import io.realm.Sort

/**
 * The plain screens of the menus, each a list of lines: settings (the configuration's settings
 * entries, each opening its screen), about (the app and its version), library (the downloaded
 * issues) and debug (the build and the servers).
 */
class KSListFragment : KSFragment() {

    /**
     * Read from the arguments on each access; without newInstance, the !! or valueOf throws.
     */
    private val type: KSMenuTypeItem
        get() = KSMenuTypeItem.valueOf(requireArguments().getString(EXTRA_TYPE)!!)

    override fun getTitle(context: Context): String = context.getString(type.titleResId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // mConfiguration is set only while the fragment is attached to a KSRootActivity, so the
        // view can only be built under one.
        val padding = mConfiguration.themeDefaultPadding(context)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        for ((text, onClick) in lines(context)) {
            val line = TextView(context)
            line.text = text
            line.textSize = mConfiguration.themeH3FontSize(context)
            line.setTextColor(mConfiguration.themeMainTextColor())
            line.setPadding(padding, padding, padding, padding)
            // Lines without an action get no listener, so they do not respond to taps.
            onClick?.let { line.setOnClickListener { it() } }
            list.addView(line)
        }
        val scrollView = ScrollView(context)
        scrollView.setBackgroundColor(mConfiguration.themeMainBackgroundColor())
        scrollView.addView(list)
        return scrollView
    }

    /**
     * Any type not named here, LIBRARY included, takes the library branch. Its realm is closed by
     * use after mapping, which works because only strings leave the block. An empty library gives
     * one line with the empty-library text; the other branches have no such fallback.
     */
    private fun lines(context: Context): List<Pair<String, (() -> Unit)?>> = when (type) {
        // An entry's own title wins over its type's title; a click asks the root activity to show
        // that type's menu.
        KSMenuTypeItem.SETTINGS -> mConfiguration.settingsMenuItems().map { item ->
            context.getString(item.titleResId ?: item.type.titleResId) to { rootActivity.onDisplayMenuAsked(item.type) }
        }
        // The version format receives the version name first, then the version code.
        KSMenuTypeItem.ABOUT -> listOf(
            mConfiguration.kioskTitle(context) to null,
            context.getString(R.string.ks_about_version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE) to null
        )
        KSMenuTypeItem.DEBUG -> listOf(
            "${BuildConfig.APPLICATION_ID} ${BuildConfig.BUILD_TYPE}" to null,
            context.getString(R.string.ks_about_version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE) to null,
            mConfiguration.apiConfiguration.apiV4BaseUrl to null,
            mConfiguration.apiConfiguration.apiV5BaseUrl to null
        )
        // The library: the issues downloaded and readable, newest first.
        else -> Utils.getRealmInstance().use { realm ->
            realm.where(KCIssue::class.java).equalTo("rawStatus", KCIssueRelease.Status.AVAILABLE.toInt())
                .sort("date", Sort.DESCENDING).findAll().map<KCIssue, Pair<String, (() -> Unit)?>> { (it.name ?: it.mid) to null }
        }.ifEmpty { listOf(context.getString(R.string.ks_library_empty) to null) }
    }

    companion object {
        private const val EXTRA_TYPE = "TYPE"

        @JvmStatic
        fun newInstance(type: KSMenuTypeItem) = KSListFragment().apply {
            arguments = bundleOf(EXTRA_TYPE to type.name)
        }
    }
}
