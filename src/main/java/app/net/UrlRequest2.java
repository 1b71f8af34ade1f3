/*
 * Holds the parts of an HTTP request, namely a URI builder, query parameters and a callback, and
 * runs the request through LoadTask, an AsyncTask. LoadTask can show a spinner dialog before
 * starting, then calls performRequest on a background thread and returns the result field. When it
 * finishes, it dismisses the dialog and passes that value to the callback. Subclasses override
 * performRequest, and whatever it leaves in result is what the callback receives; if it sets
 * nothing, the callback gets null.
 */
package app.net;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.AsyncTask;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class UrlRequest2 {
    public final ContextWrapper context;
    public final Uri.Builder uriBuilder = new Uri.Builder();

    public final HashMap<String, String> params = new HashMap<>();
    public ResultCallback callback;
    public boolean showProgress = false;

    public ProgressDialog progressDialog;

    public String result;

    /**
     * Copies only scheme, host (with its port) and path into the builder. A malformed string is just logged, and
     * the builder keeps whatever it held before.
     */
    public final void setUrl(String strUrl) {
        try {
            URL url = new URL(strUrl);

            uriBuilder.scheme(url.getProtocol());
            uriBuilder.authority(url.getAuthority());
            uriBuilder.path(url.getPath());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    // Must be overridden; the base implementation throws.
    public void performRequest() {
        throw null;
    }

    public UrlRequest2(ContextWrapper activity) {
        // Every request starts with output=json; callers can overwrite or remove it through the
        // public map.
        params.put("output", "json");
        this.context = activity;
    }

    public final class LoadTask extends AsyncTask<String, Void, Object> {
        @Override
        public final Object doInBackground(String... uri) {
            performRequest();

            return result;
        }

        @Override
        public final void onCancelled() {
            // Cancellation only dismisses the dialog; the callback is not invoked in this case.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onPostExecute(Object result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The callback field must be set before the task completes, because it is called here
            // without a null check.
            callback.onResult(UrlRequest2.this, result);
        }

        @Override
        public final void onPreExecute() {
            if (showProgress) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("通信中");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The cast requires context to be an Activity whenever showProgress is true. While
                // the activity is finishing, the dialog is still created and stored but is not
                // shown.
                if (!((Activity)context).isFinishing()) {
                    progressDialog.show();
                }
            }
        }
    }

    public interface ResultCallback {
        public void onResult(UrlRequest2 req, Object result);
    }
}
