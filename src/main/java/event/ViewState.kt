package event

/** Which of the viewer's controls are shown. */
sealed class ViewState {
    class CommonVisibility(val isVisible: Boolean) : ViewState()
    class PrevButtonVisibility(val isVisible: Boolean) : ViewState()
    class NextButtonVisibility(val isVisible: Boolean) : ViewState()
    class VideoVisibility(val isVisible: Boolean) : ViewState()
    class MenuEnabled(val isEnabled: Boolean) : ViewState()
    class SoundButtonVisibility(val isVisible: Boolean) : ViewState()
}
