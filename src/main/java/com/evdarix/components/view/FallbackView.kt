/*
 * Shows a placeholder area that switches between a loading state and a message state. The loading
 * state has a progress bar and fixed loading text; the message state has an optional image, title
 * and description. One view binding is inflated at construction, and every show method works on
 * its child views. The loading and message states each hide what the other shows, while the cancel
 * button is toggled on its own.
 */
package com.evdarix.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdarix.components.R
import com.evdarix.components.databinding.KsFallbackViewBinding
import com.evdarix.components.utils.gone
import com.evdarix.components.utils.visible

class FallbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var binding: KsFallbackViewBinding

    init {
        // Inflating with this view as parent attaches the layout's views directly to this
        // ConstraintLayout.
        binding = KsFallbackViewBinding.inflate(LayoutInflater.from(context), this)
    }

    fun showLoading() {
        binding.fallbackViewMessageGroup.gone()
        binding.fallbackViewProgressBar.visible()
        binding.fallbackViewDescription.setText(R.string.fallback_view_loading_description)
    }

    fun showMessage(@DrawableRes image: Int? = null, @StringRes title: Int? = null, @StringRes description: Int? = null) {
        if (image != null) {
            binding.fallbackViewImage.visible()
            binding.fallbackViewImage.setImageResource(image)
        } else {
            binding.fallbackViewImage.gone()
        }

        if (title != null) {
            binding.fallbackViewTitle.visible()
            binding.fallbackViewTitle.setText(title)
        } else {
            binding.fallbackViewTitle.gone()
        }

        if (description != null) {
            binding.fallbackViewDescription.visible()
            binding.fallbackViewDescription.setText(description)
        } else {
            // The text is cleared as well as hidden, so a description left by showLoading or an
            // earlier message is dropped.
            binding.fallbackViewDescription.text = null
            binding.fallbackViewDescription.gone()
        }

        binding.fallbackViewMessageGroup.visible()
        binding.fallbackViewProgressBar.gone()
    }

    /**
     * A null callback hides the button and removes its click listener.
     */
    fun showCancelButton(onClickCallback: (() -> Unit)? = null) {
        if (onClickCallback != null) {
            binding.fallbackViewCancelButton.visible()
            binding.fallbackViewCancelButton.setOnClickListener {
                onClickCallback()
            }
        } else {
            binding.fallbackViewCancelButton.gone()
            binding.fallbackViewCancelButton.setOnClickListener(null)
        }
    }
}
