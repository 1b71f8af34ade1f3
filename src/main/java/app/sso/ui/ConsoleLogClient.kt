/*
 * A WebChromeClient whose onConsoleMessage returns true, which marks each page console message as
 * handled so WebView does not log it.
 */
package app.sso.ui

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class ConsoleLogClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // メッセージは出力せず、処理済みとして扱う
        consoleMessage.message()
        consoleMessage.lineNumber()
        consoleMessage.sourceId()

        return true
    }
}
