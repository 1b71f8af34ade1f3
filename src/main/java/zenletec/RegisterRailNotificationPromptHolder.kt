package zenletec

import search.snackbar.SearchResultSnackBarStateReader

/**
 * 乗車記録登録促進通知を取得しているstoreから保持していた情報を取得するためのクラス
 * @param store 乗車記録登録促進通知の情報を保持しているstore
 */
class RegisterRailNotificationPromptHolder(
    private val store: SearchResultSnackBarStateReader?
) {}
