/*
 * Shows one image full screen with a close button, entered through a shared element transition.
 * newIntent carries an encoded bitmap, an image url, or both, and onCreate decodes them. initViews
 * then picks the source, using the url whenever one is given. For a url, the enter transition is
 * postponed, and loadImage starts it once Glide has delivered the bitmap and the image view has
 * been laid out, or once the load fails.
 */
package co.belrovel.onereader.feature.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import co.belrovel.onereader.databinding.OrZoomableImageActivityBinding
import co.belrovel.onereader.utils.toBitmap
import co.belrovel.onereader.utils.toByteArray
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

public class ZoomableImageFullScreenActivity : Activity() {

    public companion object {

        private const val bitmapKey = "readerSharedBitmapKey"
        private const val imageUrlKey = "oneReaderImageUrl"

        /**
         * A calling screen's view with this transition name is matched to the image view set up in
         * initViews.
         */
        public const val SHARED_ELEMENT_TRANSITION_NAME: String = "oneReaderImageTransition"
        public const val IMAGE_TRANSITION_NAME: String = "zoomableImageTransition"


        public fun newIntent(
            context: Context,
            bitmap: Bitmap? = null,
            imageUrl: String? = null
        ): Intent {
            return Intent(context, ZoomableImageFullScreenActivity::class.java).apply {
                // The bitmap travels as a byte array from toByteArray and is rebuilt with toBitmap
                // in onCreate. A null bitmap leaves the extra null.
                putExtra(bitmapKey, bitmap?.toByteArray())
                putExtra(imageUrlKey, imageUrl)
            }
        }
    }

    private var _binding: OrZoomableImageActivityBinding? = null
    private val binding: OrZoomableImageActivityBinding
        get() = _binding!!

    private var bitmap: Bitmap? = null
    private var imageUrl: String? = null

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this._binding =
            OrZoomableImageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // extras may be null, in which case both fields stay null.
        intent.extras.let { extras ->
            this.bitmap = extras?.getByteArray(bitmapKey)?.toBitmap()
            this.imageUrl = extras?.getString(imageUrlKey)
        }

        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    // Listeners
    private fun onCloseClicked(activity: ZoomableImageFullScreenActivity, view: View) {
        activity.onBackPressed()
    }

    // Views setup
    public fun initViews() {
        // Without a ready bitmap, the enter transition waits until the Glide load of the url
        // finishes. Otherwise it would animate an empty view.
        if (bitmap == null && imageUrl != null) {
            postponeEnterTransition()
        }

        binding.closeButton.setOnClickListener { onCloseClicked(this, it) }
        binding.imageView.transitionName = SHARED_ELEMENT_TRANSITION_NAME
        // With a url, the bitmap extra is ignored. With neither, no image is set and the
        // transition was never postponed.
        if (imageUrl == null) {
            bitmap?.also {
                binding.imageView.setImageBitmap(it)
                startPostponedEnterTransition()
            }
        } else {
            loadImage()
        }

    }

    /**
     * submit() loads without a view target, so the image is set only inside the listener, and
     * listener callbacks are not guaranteed to run on the main thread.
     */
    private fun loadImage() {
        Glide.with(this)
            .asBitmap()
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load must still start the postponed transition, or the screen would
                    // stay waiting for it.
                    startPostponedEnterTransition()
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    this@ZoomableImageFullScreenActivity.runOnUiThread {
                        resource?.let {
                            binding.imageView.setImageBitmap(it)

                            binding.imageView.apply {
                                // If the view is already laid out with no pending layout, its size
                                // is final and the transition can start now. Otherwise the next
                                // layout pass starts it.
                                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                                    startPostponedEnterTransition()
                                } else {
                                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                                            // The listener removes itself so the transition is
                                            // started only once, not on every later layout.
                                            v.removeOnLayoutChangeListener(this)
                                            startPostponedEnterTransition()
                                        }
                                    })
                                }
                            }
                        }
                    }
                    return true
                }
            })
            .load(this.imageUrl)
            .submit()
    }
}
