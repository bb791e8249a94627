/*
 * Extension functions that fill in and style a reader toolbar through its view binding.
 * initProgress sets the scale of the progress bar and updateProgress moves it along that scale.
 * Two separate paths fill the header: updateView reads a ToolbarModel, while updateViews reads
 * reader settings and a product. Both load a logo with Glide and switch between showing the title
 * text and the logo image depending on the load result. setDisplayMode recolors the same set of
 * elements from a light, dark or auto color set.
 */
package co.belrovel.onereader.feature.base.view

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import co.belrovel.onereader.R
import co.belrovel.onereader.data.DisplayMode
import co.belrovel.onereader.data.product.PageDirection
import co.belrovel.onereader.data.product.Product
import co.belrovel.onereader.data.session.ReaderSettings
import co.belrovel.onereader.databinding.OrToolbarBinding
import co.belrovel.onereader.feature.base.model.ToolbarModel
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.invisible
import co.belrovel.onereader.utils.setProgressWithAnimation
import co.belrovel.onereader.utils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget

/**
 * Shows the bar and sizes it to the product's page count, mirrored for right-to-left books.
 */
fun OrToolbarBinding.initProgress(product: Product) {
    readingProgress.show()
    readingProgress.apply {
        // Check reading direction
        rotation = if (product.direction == PageDirection.RIGHT_TO_LEFT) {
            180f
        } else {
            0f
        }

        // For example, a 12-page product gives a max of 12, so page values passed to
        // updateProgress run on that scale.
        max = product.pages.count()
    }
}

fun OrToolbarBinding.setDefaultMarginsStartEnd() {
    // The margin is applied as horizontal padding on the close button only, with zero top and
    // bottom padding.
    val defaultMargin = root.context.resources.getDimensionPixelOffset(R.dimen.default_margin)
    closeButton.setPadding(defaultMargin, 0, defaultMargin, 0)
}

/**
 * Each branch sets the same six elements: the background, the title, the subtitle, both button
 * tints and the logo capsule. AUTO uses the color resources without a suffix.
 */
fun OrToolbarBinding.setDisplayMode(displayMode: DisplayMode) {
    val context = root.context
    when (displayMode) {
        DisplayMode.AUTO -> {
            root.setBackgroundColor(ContextCompat.getColor(
                context,
                R.color.or_toolbar_background_color
            ))
            title.setTextColor(ContextCompat.getColor(
                context,
                R.color.or_toolbar_title_text
            ))
            subtitle.setTextColor(
                ContextCompat.getColor(
                context,
                R.color.or_toolbar_subtitle_text
            ))
            // SRC_IN replaces the icon's colors with the tint while keeping its alpha shape.
            closeButton.setColorFilter(
                ContextCompat.getColor(context, R.color.or_navigation_button_tint),
                PorterDuff.Mode.SRC_IN
            )

            summaryButton.setColorFilter(
                ContextCompat.getColor(context, R.color.or_navigation_button_tint),
                PorterDuff.Mode.SRC_IN
            )

            // Tints the background capsule behind the logo, not the logo image itself.
            logoImage.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.or_logo_capsule_color)
            )
        }

        DisplayMode.LIGHT -> {
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.or_toolbar_background_color_light))
            title.setTextColor(ContextCompat.getColor(context, R.color.or_toolbar_title_text_light))
            subtitle.setTextColor(ContextCompat.getColor(context, R.color.or_toolbar_subtitle_text_light))
            closeButton.setColorFilter(
                ContextCompat.getColor(context, R.color.or_navigation_button_tint_light), PorterDuff.Mode.SRC_IN
            )
            summaryButton.setColorFilter(
                ContextCompat.getColor(context, R.color.or_navigation_button_tint_light), PorterDuff.Mode.SRC_IN
            )
            logoImage.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.or_logo_capsule_color_light)
            )
        }

        DisplayMode.DARK -> {
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.or_toolbar_background_color_dark))
            title.setTextColor(ContextCompat.getColor(context, R.color.or_toolbar_title_text_dark))
            subtitle.setTextColor(ContextCompat.getColor(context, R.color.or_toolbar_subtitle_text_dark))
            closeButton.setColorFilter(
                ContextCompat.getColor(context, R.color.or_navigation_button_tint_dark), PorterDuff.Mode.SRC_IN
            )
            summaryButton.setColorFilter(
                ContextCompat.getColor(context, R.color.or_navigation_button_tint_dark), PorterDuff.Mode.SRC_IN
            )
            logoImage.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.or_logo_capsule_color_dark)
            )
        }
    }
}

fun OrToolbarBinding.showSummaryButton(show: Boolean) {
    // A hidden button is made invisible through invisible() rather than hide().
    if (show) summaryButton.show() else summaryButton.invisible()
}

fun OrToolbarBinding.updateProgress(page: Int) {
    // The value is on the scale set as max in initProgress.
    readingProgress.setProgressWithAnimation(page)
}

fun OrToolbarBinding.updateView(model: ToolbarModel) {
    title.text = model.title
    subtitle.text = model.subtitle

    // On failure the title text comes back and the logo is hidden; on success the reverse happens.
    // Returning false lets Glide still deliver the result to the image view.
    val glideListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            title.show()
            logoImage.hide()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            title.hide()
            logoImage.show()
            return false
        }

    }

    // logoUrl takes priority. The resource id is used only when logoUrl is null, even if the URL
    // load later fails.
    val target = model.logoUrl?.let {
        Glide.with(root.context)
            .load(it)
            .addListener(glideListener)
            .into(logoImage)
    } ?: model.defaultLogoResourceId?.let {
        Glide.with(root.context)
            .load(it)
            .addListener(glideListener)
            .into(logoImage)
    }

    // With neither logo source the logo is hidden and the title keeps its current visibility.
    if (target == null) {
        logoImage.hide()
    }

    // The app bar is shown whatever the logo outcome.
    appBar.show()
}

fun OrToolbarBinding.updateViews(readerSettings: ReaderSettings, product: Product) {
    title.text = product.title
    // A null subtitle is shown as empty text.
    subtitle.text = product.subtitle ?: ""

    // A logo from the settings is set directly, with no Glide load and no listener, and it
    // replaces the title.
    readerSettings.logo?.let {
        logoImage.setImageResource(it)

        logoImage.show()
        title.hide()
    } ?: run {
        // Load logo image
        val target: ViewTarget<ImageView, Drawable>? = product.logoImage?.ifEmpty { null }?.let {
            Glide.with(root.context)
                .load(it)
                .addListener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        title.hide()
                        logoImage.show()
                        return false // Forward load to the provided target
                    }

                    // Unlike updateView, a failed load leaves the title and logo visibility
                    // unchanged.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false // Forward load Failed to the provided target
                    }
                })
                .into(logoImage)
        }

        // If no target than hide logo image
        if (target == null) logoImage.hide()
    }
}
