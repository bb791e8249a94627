/*
 * Shows one page of the article pager as a vertical list of native article components. Each holder
 * owns one ArticleNativeAdapter, attached once in init and reused across binds. Binding swaps in
 * scroll and touch listeners that report to the page model's onToggleNavListener, submits the
 * page's components, then runs the update path, which copies the page's reading settings onto
 * every component model and alerts each one.
 */
package co.belrovel.onereader.feature.article.view.viewholder

import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.databinding.OrArticlesPageNativeHolderBinding
import co.belrovel.onereader.feature.article.model.ArticlesPageNativeModel
import co.belrovel.onereader.feature.article.view.adapter.ArticleNativeAdapter
import co.belrovel.onereader.feature.article.view.adapter.ArticlesPageAdapter

class ArticlesPageNativeViewHolder(view: View) : ArticlesPageAdapter.ViewHolder(view) {

    companion object {
        private val className = ArticlesPageNativeViewHolder::class.java.simpleName

        fun getTAG(): String = className
    }

    private val binding = OrArticlesPageNativeHolderBinding.bind(view)

    private val articleAdapter = ArticleNativeAdapter()

    /**
     * The touch listener of the model last bound, removed when the holder is bound again.
     */
    private var touchListener: RecyclerView.OnItemTouchListener? = null

    init {
        binding.articlesPagerRecyclerView.adapter = articleAdapter
    }

    override fun onModelBound(model: ArticlesPageAdapter.Model) {
        if (model is ArticlesPageNativeModel) {
            binding.articlesPagerRecyclerView.apply {
                // A recycled holder drops the listeners of the page it showed before.
                clearOnScrollListeners()
                // clearOnScrollListeners drops every scroll listener at once, but touch listeners
                // are removed one by one, so the holder keeps the reference of the one it added.
                touchListener?.let { removeOnItemTouchListener(it) }
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Reports true while the content scrolls down by a positive dy, and false
                        // for upward scrolls and for calls with a dy of 0.
                        model.onToggleNavListener?.invoke(dy > 0)
                    }
                })

                addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    // A touch released outside of any item toggles the navigation views
                    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
                        // Returning true claims the gesture, so the up event goes to onTouchEvent,
                        // which ignores it, instead of to a child; a tap in the gap below the last
                        // item passes null to the listener.
                        val isUp = event.action == MotionEvent.ACTION_UP && recyclerView.findChildViewUnder(event.x, event.y) == null
                        if (isUp) model.onToggleNavListener?.invoke(null)
                        return isUp
                    }

                    override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {}

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                }.also { touchListener = it })
            }

            // onModelUpdated then changes the same component objects that were just submitted, so
            // the adapter's items carry the page's current settings.
            articleAdapter.submitList(model.components)
            onModelUpdated(model)
        } else {
            Log.e(getTAG(), "onModelBound: model wrong type $model")
        }
    }

    override fun onModelUpdated(model: ArticlesPageAdapter.Model) {
        if (model is ArticlesPageNativeModel) {
            model.components.forEach {
                it.onToggleNavListener = model.onToggleNavListener
                it.lineSpacingMultiplier = model.lineSpacingMultiplier
                it.textSizeMultiplier = model.textSizeMultiplier
                it.displayMode = model.displayMode
                // Components without an alertModelUpdated callback get only the new field values.
                it.alertModelUpdated?.invoke()
            }
        } else {
            Log.e(getTAG(), "onModelUpdated: model wrong type $model")
        }
    }
}
