/*
 * Forwards load progress to the host's ProgressMessageHandler: message 2 at exactly 100 and
 * message 1 for every other value, so each progress update yields one message.
 */
package ui;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressWebChromeClient extends WebChromeClient {
    public final WebLoginView host;

    public ProgressWebChromeClient(WebLoginView host) {
        this.host = host;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        consoleMessage.message();
        consoleMessage.lineNumber();
        consoleMessage.sourceId();
        // Returning true marks console messages as handled by this client.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            host.messageHandler.sendMessage(host.messageHandler.obtainMessage(2));
        } else {
            host.messageHandler.sendMessage(host.messageHandler.obtainMessage(1));
        }
    }
}
