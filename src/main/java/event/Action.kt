package event

/** What the user did on the media viewer; [clickData] names the click for the click log. */
sealed class Action(val clickData: String? = null) {
    object Close : Action("close")
    object ShowNotice : Action("menu")
    class RequestReport : Action("report")
    object TouchBlank : Action()
    object PreviousPage : Action("prev")
    object NextPage : Action("next")
    class ShowMemberLogin(val url: String) : Action()
    class OpenProfile(val command: ViewerCommand) : Action("profile")
    class OpenCoupon(val url: String) : Action("coupon")
    class GestureMedia(val isSwipe: Boolean) : Action()
}
