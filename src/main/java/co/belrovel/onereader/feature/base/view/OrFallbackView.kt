/*
 * A fallback layout that switches between a progress bar while loading and a popin for errors. The
 * popin holds a title, a message, an image and two buttons. The constructor fills the popin with
 * default texts and an illustration. showError and showLoading each make the whole view visible
 * and show exactly one of the two children.
 */
package co.belrovel.onereader.feature.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import co.belrovel.onereader.R
import co.belrovel.onereader.databinding.OrFallbackViewBinding
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.show

class OrFallbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var binding = OrFallbackViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyDefaults()
    }

    /**
     * Sets the default title, message, illustration and button labels, and can be called again to
     * restore them.
     */
    fun applyDefaults() {
        binding.fallbackPopinView.apply {
            setTitle(context.getString(R.string.or_fallback_title))
            setMessage(context.getString(R.string.or_error_technical_issues))
            setImage(R.drawable.img_popin_default_illustration)

            binding.popinMainButton.text = context.getString(R.string.or_fallback_retry_button)
            binding.popinSecondaryButton.text = context.getString(R.string.or_fallback_close_button)
        }
    }

    fun showError(title: String? = null, message: String? = null, @DrawableRes image: Int? = null, onRetryClicked: (() -> Unit)?, onCloseClicked: () -> Unit) {
        show()
        binding.fallbackProgressBar.hide()
        binding.fallbackPopinView.apply {
            show()
            // null picks the default string, while an empty string passes null so the popin gets
            // no title.
            setTitle(when (title) {
                null -> context.getString(R.string.or_fallback_title)
                "" -> null
                else -> title
            })

            setMessage(when (message) {
                null -> context.getString(R.string.or_error_technical_issues)
                "" -> null
                else -> message
            })

            // -1 stands for no image; null picks the default illustration.
            setImage(when (image) {
                null -> R.drawable.img_popin_default_illustration
                -1 -> null
                else -> image
            })

            // A null retry action is passed through to the popin unchanged.
            setMainButton(action = onRetryClicked)
            setSecondaryButton(action = onCloseClicked)
        }
    }

    fun showLoading() {
        show()
        binding.fallbackPopinView.hide()
        binding.fallbackProgressBar.show()
    }
}
