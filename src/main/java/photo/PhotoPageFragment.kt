package photo

import android.view.View
import coil3.load
import coil3.request.ImageRequest
import databinding.MediaPageBinding.PhotoPageBinding
import event.Action
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import jp.co.weltalin.android.maps.place.presentation.media.viewer.pager.page.MediaPageFragment

/**
 * A media viewer page showing a photo: loads its URL, and shows the error view when it fails. A tap on the
 * photo is a tap on the viewer's blank area.
 */
internal class PhotoPageFragment : MediaPageFragment<MediaViewerModel.Photo, PhotoPageBinding>() {

    override val layoutId = R.layout.fragment_photo_page

    override fun getProgressBar() = binding?.progressBar

    override fun getViewStubProxy() = binding?.errorStub

    override fun onPreBind(binding: PhotoPageBinding) {
        binding.photo.setOnClickListener { commandViewModel.action.value = Action.TouchBlank }
    }

    override fun onPostBind(binding: PhotoPageBinding) {
        binding.photo.load(mediaViewerModel.url) {
            listener(ImageRequestListener(this@PhotoPageFragment))
        }
    }

    private class ImageRequestListener(private val fragment: PhotoPageFragment) : ImageRequest.Listener {
        override fun onSuccess(request: ImageRequest, result: coil3.request.SuccessResult) {
            fragment.getProgressBar()?.visibility = View.GONE
        }

        override fun onError(request: ImageRequest, result: coil3.request.ErrorResult) {
            fragment.getProgressBar()?.visibility = View.GONE
            fragment.showErrorView(true)
        }
    }
}
