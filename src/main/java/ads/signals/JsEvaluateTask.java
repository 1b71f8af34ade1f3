/*
 * Evaluates the stored script in the web view reached through the holder and passes no callback,
 * so any result is discarded.
 */
package ads.signals;

public final class JsEvaluateTask implements Runnable {
    public final WebViewHolder target;
    public final String script;

    public JsEvaluateTask(WebViewHolder target, String script) {
        this.target = target;
        this.script = script;
    }

    @Override
    public final void run() {
        this.target.holder.webView.evaluateJavascript(this.script, null);
    }
}
