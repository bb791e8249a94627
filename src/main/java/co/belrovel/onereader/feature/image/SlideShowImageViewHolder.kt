package co.belrovel.onereader.feature.image

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.databinding.OrZoomableImageViewBinding
import co.belrovel.onereader.utils.runOnUiThread
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class SlideShowImageViewHolder(val binding: OrZoomableImageViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /** The holder's last load; binding the holder again cancels it if it is still running. */
    private var imageLoad: FutureTarget<Bitmap>? = null

    fun bindView(imageUrl: String) {
        imageLoad?.cancel(true)
        // submit() loads into no view. The listener sets the bitmap itself, and returning true
        // tells Glide the result was handled.
        imageLoad = Glide.with(itemView)
            .asBitmap()
            .addListener(object : RequestListener<Bitmap> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Failures are swallowed, so the image view is left as it is.
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // With submit(), listener callbacks can run off the main thread, so the view
                    // is updated on the UI thread, unless a later bind has replaced this load.
                    runOnUiThread {
                        resource?.takeIf { target == imageLoad }?.let {
                            binding.imageView.setImageBitmap(it)
                        }
                    }
                    return true
                }
            })
            .load(imageUrl)
            .submit()
    }

    fun resetZoom() {
        binding.imageView.resetZoom()
    }
}
