/*
 * A search screen that lists all stored titles sorted by position and narrows the list as the user
 * types, matching names case-insensitively. onViewCreated sets things up in order: the click
 * LiveData first, then the adapter that needs it, then the load that needs the adapter, then the
 * click observer and the text filter. A tapped title is posted to the LiveData; the observer finds
 * a category containing that title, pops the top back-stack entry and pushes a title pager
 * fragment. The view opens with a circular reveal from its bottom-right corner.
 */
package com.evdarix.mlks.module.kiosk.search

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.lib.mlkc.model.KCTitle
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.databinding.FragmentSearchBinding
import com.evdarix.mlks.module.base.KSFragment
import com.evdarix.mlks.module.kiosk.KSTitlePagerFragment
import io.realm.RealmResults
import kotlin.math.hypot

class SearchFragment : KSFragment() {
    private var _binding: FragmentSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Kept as the unfiltered source for the search filter, while the adapter shows copies.
     */
    private var titleResults: RealmResults<KCTitle>? = null

    private lateinit var liveDataClickListener: MutableLiveData<KCTitle>
    lateinit var adapter: TitlesAdapter

    private fun loadTitles() {
        val realm = Utils.getRealmInstance()

        titleResults = realm.where(KCTitle::class.java).findAll()
            .sort("position")
        // Shows detached copies of every title; the managed results stay in titleResults for
        // filtering.
        titleResults?.apply {  adapter.dataList = realm.copyFromRealm(this) }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Transparent stands for no colour: TitleViewHolder then keeps the row layout's own
        // colours.
        val textColor = mRootActivity?.appConfiguration?.navigationTintColor(rootActivity) ?: Color.TRANSPARENT

        adapter = TitlesAdapter(
            textColor,
            liveDataClickListener
        )

        binding.recyclerView.adapter = adapter
    }

    private fun setupSearchFilter() {
        binding.editText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val results = titleResults
                // Example: typing "new" keeps titles whose names contain "New" or "NEW"; titles
                // with a null name never match.
                val filtered = results?.filter { it.name?.contains(s.toString(), ignoreCase = true) ?: false }
                adapter.dataList = if (filtered.isNullOrEmpty()) ArrayList() else filtered
                adapter.notifyDataSetChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun observeTitleClicks() {
        liveDataClickListener.observe(viewLifecycleOwner, Observer { kcTitle ->
            // retrieve the category of the title
            val category = kcTitle?.categories?.firstOrNull { category -> category.titles.contains(kcTitle) }

            val fragment = KSTitlePagerFragment.newInstance(category, kcTitle)
            mRootActivity?.let {
                // Pops the current top entry first, so the pager replaces it rather than stacking
                // above it.
                it.supportFragmentManager.popBackStackImmediate()
                it.pushFragmentToBackStack(fragment)
            }
        })
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = FragmentSearchBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onPause() {
        super.onPause()

        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard while the view still exists, since binding is cleared only in
        // onDestroyView.
        inputMethodManager.hideSoftInputFromWindow(binding.editText.windowToken, 0)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appConfiguration = mRootActivity?.appConfiguration
        if (appConfiguration != null) {
            binding.searchConstraint.setBackgroundColor(appConfiguration.navigationTintColorComplement())
        }

        // Starts from the bottom-right corner; the animation waits for the next layout pass.
        view.startCircularReveal(false)

        liveDataClickListener = MutableLiveData()

        setupRecyclerView()
        loadTitles()
        observeTitleClicks()
        setupSearchFilter()
    }
}

fun View.startCircularReveal(fromLeft: Boolean) {
    addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed first so the reveal runs once, on the first layout change only.
            v.removeOnLayoutChangeListener(this)

            // Grows from a bottom corner of the view to its diagonal; for example 300 by 400 gives
            // a radius of 500.
            val anim = ViewAnimationUtils.createCircularReveal(
                v,
                if (fromLeft) 0 else v.width,
                v.height,
                0f,
                hypot(v.width.toDouble(), v.height.toDouble()).toFloat()
            )

            anim.interpolator = DecelerateInterpolator(2f)
            anim.duration = 500 // in ms
            anim.start()
        }
    })
}
