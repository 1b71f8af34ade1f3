package zenletec

import jp.co.weltalin.android.apps.transit.api.registration.RegistrationSource
import search.snackbar.SearchResultSnackBarStateReader

/**
 * 乗車記録登録促進通知を表示するためのUseCase
 * @param store 乗車記録登録促進通知の情報を保持しているstore
 * @param zenleTecRepository 乗車記録登録に関するリポジトリ
 */
class RegisterRailNotificationPromptUseCase(
    val store: SearchResultSnackBarStateReader?,
    private val zenleTecRepository: RegistrationSource
)
