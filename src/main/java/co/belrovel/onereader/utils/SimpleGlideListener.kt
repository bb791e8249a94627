/*
 * Adapts a Glide request listener to one callback that receives the resource and a success flag,
 * always delivered on the main thread.
 */
package co.belrovel.onereader.utils

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class SimpleGlideListener<T>(val onLoadFinished: (bitmap: T?, isImageLoaded: Boolean) -> Unit) : RequestListener<T> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<T>,
        isFirstResource: Boolean
    ): Boolean {
        runOnUiThread {
            onLoadFinished.invoke(null, false)
        }
        // Returning false lets Glide go on to handle the failure itself, such as setting an error
        // drawable.
        return false
    }

    override fun onResourceReady(
        resource: T,
        model: Any,
        target: Target<T>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        runOnUiThread {
            onLoadFinished.invoke(resource, true)
        }
        return false
    }
}
