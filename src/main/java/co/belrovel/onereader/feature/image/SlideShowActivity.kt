/*
 * Shows a horizontally paging list of images passed through the launch intent, with a title and a
 * caption for the page in view. newIntent packs the image list, title and description into extras,
 * and onCreate reads them back before setupViews runs. setupViews wires the snap helper, page
 * indicator, adapter and a scroll listener that updates the caption whenever scrolling settles.
 */
package co.belrovel.onereader.feature.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import co.belrovel.onereader.data.product.SlideShowImage
import co.belrovel.onereader.databinding.OrSlideshowActivityBinding
import co.belrovel.onereader.utils.CirclePagerIndicatorDecoration

internal class SlideShowActivity : Activity() {

    companion object {
        private const val slideShowImageListKey = "slideShowImageListKey"
        private const val titleKey = "titleKey"
        private const val descriptionKey = "descriptionKey"

        fun newIntent(
            context: Context,
            imageList: List<SlideShowImage>,
            title: String? = null,
            description: String? = null
        ): Intent {
            // The list is copied into an ArrayList because the parcelable list extra requires one.
            // The title and description may be null.
            return Intent(context, SlideShowActivity::class.java).apply {
                putParcelableArrayListExtra(slideShowImageListKey, ArrayList(imageList))
                putExtra(titleKey, title)
                putExtra(descriptionKey, description)
            }
        }
    }

    /**
     * Holds the view binding only between onCreate and onDestroy, and binding throws if it is read
     * outside that span.
     */
    private var _binding: OrSlideshowActivityBinding? = null
    private val binding: OrSlideshowActivityBinding
        get() = _binding!!
    private lateinit var imageList: List<SlideShowImage>
    /**
     * The adapter is built on first access and reads imageList at that moment, so it must not be
     * touched before onCreate assigns the list.
     */
    private val lazyAdapter = lazy {
        SlideShowImageAdapter(imageList)
    }
    private var title: String? = null
    /**
     * PagerSnapHelper stops each fling on a single image, so the first visible position is the
     * page being shown.
     */
    private val snapHelper: SnapHelper = PagerSnapHelper()
    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this._binding =
            OrSlideshowActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set data from intent
        intent.extras?.let { extras ->
            imageList =
                extras.getParcelableArrayList(slideShowImageListKey) ?: ArrayList()
            title = extras.getString(titleKey)
            extras.getString(descriptionKey)
        }

        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    // Listeners

    private fun onCloseClicked(activity: SlideShowActivity, view: View) {
        activity.onBackPressed()
    }

    // Views setup
    private fun setupViews() {
        binding.closeButton.setOnClickListener { onCloseClicked(this, it) }
        binding.title.text = this.title
        snapHelper.attachToRecyclerView(binding.imagesRecycler)
        binding.imagesRecycler.addItemDecoration(CirclePagerIndicatorDecoration())
        binding.imagesRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.imagesRecycler.adapter = getImageAdapter()
        // The scroll listener only reacts after a scroll, so the first image's caption is set here
        // directly.
        if (imageList.isNotEmpty()) showCaption(0)

        binding.imagesRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid
                    // out, and this range check filters that out.
                    if (position >= 0 && position < imageList.size) {
                        showCaption(position)
                    }
                }
            }
        })
    }

    /**
     * Hides the caption view for a null or empty caption and shows it otherwise. The position must
     * be a valid index into imageList.
     */
    fun showCaption(position: Int) {
        val caption = this.imageList[position].caption
        binding.captionText.run {
            this.isVisible = !caption.isNullOrEmpty()
            this.text = caption
        }
    }

    // Utils
    private fun getImageAdapter(): SlideShowImageAdapter {
        return lazyAdapter.value
    }
}
