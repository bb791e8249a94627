/*
 * Shared base for flat-plan page holders. fillPageView sizes one image view to its page's aspect
 * ratio, shows a placeholder and requests the thumbnail from AssetsRepository. The request goes
 * through a task supplied by the caller, and the task's listener puts the loaded bitmap into the
 * view. Subclasses create and keep those tasks and cancel them through cancelImageLoad.
 */
package co.belrovel.onereader.feature.reader.view.viewholder

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import co.belrovel.onereader.R
import co.belrovel.onereader.data.product.Page
import co.belrovel.onereader.feature.reader.view.listener.FlatPlanPageClickListener
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.repository.BaseListener
import co.belrovel.onereader.repository.UICancellableTask
import co.belrovel.onereader.utils.size

abstract class FlatPlanPageViewHolder(
    view: View,
    private val assetsRepository: AssetsRepository,
) : RecyclerView.ViewHolder(view) {

    fun fillPageView(
        pageImageView: ImageView,
        page: Page,
        listener: FlatPlanPageClickListener?,
        uiCancellableTask: UICancellableTask<Bitmap>,
    ) {
        val params = pageImageView.layoutParams as ConstraintLayout.LayoutParams
        // ConstraintLayout reads the ratio string as width to height, e.g. a ratio of 0.75 gives
        // "0.75", a 3:4 page. Reassigning the params makes the view lay out again with the new
        // ratio.
        params.dimensionRatio = page.ratio.toString()
        pageImageView.layoutParams = params
        // The placeholder is set first, so a recycled view does not keep showing the previous
        // page's bitmap while the thumbnail loads.
        pageImageView.setImageResource(R.drawable.or_flatplan_holder)
        // The listener is attached before the task is handed to the repository, so a result
        // delivered through the task can reach this view.
        uiCancellableTask.listener = object : BaseListener<Bitmap> {
            override fun onSuccessListener(result: Bitmap) {
                pageImageView.setImageBitmap(result)
            }
        }
        assetsRepository.getResourceThumbnail(itemView.context, page.number, pageImageView.size, uiCancellableTask)
        // If the listener is null, taps on the page do nothing.
        pageImageView.setOnClickListener { listener?.onPageClickedListener(page) }
        pageIsLoaded = true
    }

    abstract fun cancelImageLoad()

    var pageIsLoaded = false
}
