/*
 * Binds a flat-plan row that shows two facing pages. Each bindView creates a new cancellable task
 * for each page and passes each page, with its task, to the base fillPageView to load its
 * thumbnail. It then applies the selection style and labels the row with both page numbers.
 * cancelImageLoad cancels the two tasks created by the latest bind. Both task fields are lateinit,
 * so calling it before any bind throws.
 */
package co.belrovel.onereader.feature.reader.view.viewholder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View

import androidx.core.content.ContextCompat

import co.belrovel.onereader.R
import co.belrovel.onereader.data.product.Page
import co.belrovel.onereader.databinding.FlatplanDoublePageViewHolderBinding
import co.belrovel.onereader.feature.reader.view.listener.FlatPlanPageClickListener
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.repository.UICancellableTask
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.show

class FlatPlanDoublePageViewHolder(
    view: View,
    assetsRepository: AssetsRepository,
) : FlatPlanPageViewHolder(view, assetsRepository) {

    private val binding = FlatplanDoublePageViewHolderBinding.bind(view)
    private lateinit var firstPageUICancellableTask: UICancellableTask<Bitmap>
    private lateinit var secondPageUICancellableTask: UICancellableTask<Bitmap>

    @SuppressLint("SetTextI18n")
    fun bindView(
        leftPage: Page,
        rightPage: Page,
        isSelected: Boolean,
        listener: FlatPlanPageClickListener?,
    ) {
        // New tasks are made on every bind. The fields then point only at the current pair of
        // requests, so an earlier pair can no longer be cancelled through this holder.
        firstPageUICancellableTask = UICancellableTask()
        secondPageUICancellableTask = UICancellableTask()
        fillPageView(binding.leftPageImage, leftPage, listener, firstPageUICancellableTask)
        fillPageView(binding.rightPageImage, rightPage, listener, secondPageUICancellableTask)
        toggleSelection(isSelected)
        // The label joins the left and right page numbers with a hyphen, e.g. pages 12 and 13 give
        // "12-13".
        binding.pageIndicator.text = "${leftPage.number}-${rightPage.number}"
    }

    override fun cancelImageLoad() {
        firstPageUICancellableTask.cancel()
        secondPageUICancellableTask.cancel()
    }

    /**
     * Called at the end of bindView, and can be called alone to restyle the row when the selection
     * changes. Selected shows the marker and uses the selected text colour; otherwise the marker
     * is hidden and the normal text colour returns.
     */
    fun toggleSelection(select: Boolean) {
        if (select) {
            binding.selected.show()
            binding.pageIndicator.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.or_flat_plan_selected_color,
                ),
            )
        } else {
            binding.selected.hide()
            binding.pageIndicator.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.or_flat_plan_text_color,
                ),
            )
        }
    }
}
