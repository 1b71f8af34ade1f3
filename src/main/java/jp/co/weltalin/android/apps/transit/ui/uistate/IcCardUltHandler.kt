package jp.co.weltalin.android.apps.transit.ui.uistate

/**
 * The IC card screen's log calls: page view, back tap, read tap (true when it reads again), read
 * result and shortcut tap.
 */
class IcCardUltHandler(
    @JvmField val onPageView: () -> Unit,
    @JvmField val onBack: () -> Unit,
    @JvmField val onChange: (Boolean) -> Unit,
    @JvmField val onReadResult: (IcCardReadResultEvent) -> Unit,
    @JvmField val onShortcut: () -> Unit,
) {
    enum class IcCardReadResultEvent(val logName: String) {
        SUCCESS("success"),
        FAILURE("failure"),
    }
}
