package event

/** Commands the media viewer hands to its pages. */
sealed class ViewerCommand {
    class ShowMemberLogin(val url: String) : ViewerCommand()
    class GestureMedia(val isSwipe: Boolean) : ViewerCommand()
}
