/*
 * Picasso callback that shows the binding's title text when the image loads and sets it GONE on
 * error.
 */
package app.ui.handlers

import app.databinding.TextImageBinding
import com.squareup.picasso.Callback

class ImageLoadCallback(val binding: Any) : Callback {
    override fun onSuccess() {
        (binding as TextImageBinding).titleText.setVisibility(0)
    }

    override fun onError(e: Exception) {
        (binding as TextImageBinding).titleText.setVisibility(8)
    }
}
