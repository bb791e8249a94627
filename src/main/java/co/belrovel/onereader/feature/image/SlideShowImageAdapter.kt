/*
 * Supplies one zoomable image page per SlideShowImage to the slideshow pager, loading each page's
 * url through its view holder.
 */
package co.belrovel.onereader.feature.image

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.data.product.SlideShowImage
import co.belrovel.onereader.databinding.OrZoomableImageViewBinding

internal class SlideShowImageAdapter(var images: List<SlideShowImage>) :
    RecyclerView.Adapter<SlideShowImageViewHolder>() {

    /**
     * Resetting the zoom as a page leaves the screen means a recycled or revisited page starts
     * unzoomed.
     */
    override fun onViewDetachedFromWindow(holder: SlideShowImageViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.resetZoom()
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: SlideShowImageViewHolder, position: Int) {
        val imageUrl = images[position].url
        // An image with a null url is bound without starting any load.
        imageUrl?.let { holder.bindView(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SlideShowImageViewHolder {
        val binding =
            OrZoomableImageViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return SlideShowImageViewHolder(binding)
    }
}
