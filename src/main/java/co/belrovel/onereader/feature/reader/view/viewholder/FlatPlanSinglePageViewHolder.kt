/*
 * Binds a flat-plan row that shows a single page. Each bindView creates a new cancellable task,
 * passes the page through the base fillPageView to load its thumbnail, then applies the selection
 * style and labels the row with the page number. cancelImageLoad cancels the task from the latest
 * bind. The field is lateinit, so calling it before any bind throws.
 */
package co.belrovel.onereader.feature.reader.view.viewholder

import android.graphics.Bitmap
import android.view.View

import androidx.core.content.ContextCompat

import co.belrovel.onereader.R
import co.belrovel.onereader.data.product.Page
import co.belrovel.onereader.databinding.FlatplanSinglePageViewHolderBinding
import co.belrovel.onereader.feature.reader.view.listener.FlatPlanPageClickListener
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.repository.UICancellableTask
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.show

class FlatPlanSinglePageViewHolder(
    view: View,
    assetsRepository: AssetsRepository,
) : FlatPlanPageViewHolder(view, assetsRepository) {

    private val binding = FlatplanSinglePageViewHolderBinding.bind(view)
    private lateinit var uiCancellableTask: UICancellableTask<Bitmap>

    fun bindView(
        page: Page,
        isSelected: Boolean,
        listener: FlatPlanPageClickListener?,
    ) {
        // The task is replaced on every bind, so cancelImageLoad reaches only the request for the
        // page bound now.
        uiCancellableTask = UICancellableTask()
        fillPageView(binding.pageImage, page, listener, uiCancellableTask)
        toggleSelection(isSelected)
        // The label is the bare page number, e.g. page 5 shows "5".
        binding.pageIndicator.text = "${page.number}"
    }

    override fun cancelImageLoad() {
        uiCancellableTask.cancel()
    }

    /**
     * Selected shows the marker and switches the label to the selected colour; otherwise the
     * marker is hidden and the normal text colour returns. It can be called again without
     * rebinding when the selection changes.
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
