/*
 * A ConstraintLayout that inflates its binding into itself and exposes setters for an
 * illustration, a title, a message and two buttons. Each setter shows its view only when given
 * content and hides it otherwise. Parts a caller never sets keep the visibility defined in the
 * layout.
 */
package co.belrovel.onereader.feature.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import co.belrovel.onereader.R
import co.belrovel.onereader.databinding.OrPopinViewBinding
import co.belrovel.onereader.utils.updateVisibility

class PopInView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var binding: OrPopinViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with this as the parent attaches the layout's views directly under this view.
        binding = OrPopinViewBinding.inflate(inflater, this)
        setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.or_popin_external_background
            )
        )


    }

    fun setImage(@DrawableRes image: Int? = null) {
        binding.popinIllustration.updateVisibility(image != null)
        if (image != null) {
            binding.popinIllustration.setImageResource(image)
        }
    }

    fun setTitle(title: String?) {
        // A null or empty title hides the view, but its text is still assigned, so old text is
        // cleared.
        binding.popinTitle.updateVisibility(!title.isNullOrEmpty())
        binding.popinTitle.text = title
    }

    fun setMessage(message: String?) {
        binding.popinMessage.updateVisibility(!message.isNullOrEmpty())
        binding.popinMessage.text = message
    }

    /**
     * A null action hides the button. A null title keeps the current label, unlike setTitle, which
     * clears it.
     */
    fun setMainButton(title: String? = null, action: (() -> Unit)?) {
        binding.popinMainButton.apply {
            updateVisibility(action != null)
            title?.let { text = it }
            setOnClickListener { action?.invoke() }
        }
    }

    /**
     * Follows the same visibility and label rules as setMainButton.
     */
    fun setSecondaryButton(title: String? = null, action: (() -> Unit)?) {
        binding.popinSecondaryButton.apply {
            updateVisibility(action != null)
            title?.let { text = it }
            setOnClickListener { action?.invoke() }
        }
    }
}
