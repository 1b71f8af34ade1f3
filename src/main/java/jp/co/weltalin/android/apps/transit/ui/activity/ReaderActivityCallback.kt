package jp.co.weltalin.android.apps.transit.ui.activity

/**
 * The shortcut button (kind 0): asks the launcher to pin the reader shortcut and logs the tap.
 */
class ReaderActivityCallback(private val activity: IcCardReaderActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            activity.createShortcutUseCase.createIcCardShortcut(true)
            activity.ultHandler.onShortcut()
        }
    }
}
