/*
 * Reports errors as an HTTP GET whose query string carries the error name, message, full stack
 * trace, the top frame's class, method and line, a timestamp, app and device fields, and OS
 * details. report queues a task that builds the URL with buildErrorUrl, connects, reads only the
 * response code and disconnects. The lazily created singleton starts with empty app name, version
 * and device id; these fields are public and are sent as they stand.
 */
package jp.co.weltalin.android.yas.core;

import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ErrorReporter {
    public static ErrorReporter instance;
    public String appName;
    public String appVersion;
    public String deviceId;
    public SerialExecutor executor;

    /**
     * Every text value is passed through Uri.encode; line and ts are numbers appended directly.
     * The top frame is used only when the trace has two or more elements. For a one-frame trace
     * the result carries class=Unknown, method=Unknown and line=0. The throwable must be non-null,
     * because printStackTrace is called on it directly.
     */
    public static String buildErrorUrl(ErrorReporter errorReporter, String name, String message, Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // printStackTrace writes the whole trace, including causes, into the StringWriter as one
        // string for the stack parameter.
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        String methodName = Uri.encode("Unknown");
        String encodedStack = Uri.encode(stringWriter.toString());
        String encodedClass = Uri.encode(stackTrace.length < 2 ? methodName : stackTrace[0].getClassName());
        if (stackTrace.length >= 2) {
            methodName = stackTrace[0].getMethodName();
        }
        long lineNumber = stackTrace.length < 2 ? 0 : (long) stackTrace[0].getLineNumber();
        return "https://telemetry.example/api/v1/clear.gif?tk=" + Uri.encode("YOUR_TOKEN_HERE") + "&p=" + Uri.encode("ds_logger") + "&d=" + Uri.encode("ya_android_error") + "&name=" + Uri.encode(name) + "&message=" + Uri.encode(message) + "&stack=" + encodedStack + "&class=" + encodedClass + "&method=" + Uri.encode(methodName) + "&line=" + lineNumber + "&ts=" + System.currentTimeMillis() + "&apn=" + Uri.encode(errorReporter.appName) + "&avn=" + Uri.encode(errorReporter.appVersion) + "&os=" + Uri.encode("Android") + "&osv=" + Uri.encode(Build.VERSION.RELEASE) + "&dc=" + Uri.encode(errorReporter.deviceId) + "&mdi=" + Uri.encode(Build.MODEL) + "&clv=" + Uri.encode("1.8.8");
    }

    /**
     * The synchronized method and the inner block both lock on the class, so the instance is
     * created once and every later call returns it.
     */
    public static synchronized ErrorReporter getInstance() {
        ErrorReporter errorReporter;
        synchronized (ErrorReporter.class) {
            if (instance == null) {
                ErrorReporter newReporter = new ErrorReporter();
                newReporter.appName = "";
                newReporter.appVersion = "";
                newReporter.deviceId = "";
                newReporter.executor = new SerialExecutor();
                instance = newReporter;
            }
            errorReporter = instance;
        }
        return errorReporter;
    }

    /**
     * Returns at once. The request runs later on the executor's single scheduler thread with zero
     * delay, passed through schedule rather than the serial queue.
     */
    public final void report(final String name, final String message, final Throwable throwable) {
        this.executor.schedule(new Runnable() {
            @Override
            public final void run() {
                HttpURLConnection httpURLConnection = null;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(ErrorReporter.buildErrorUrl(ErrorReporter.this, name, message, throwable)).openConnection();
                    httpURLConnection.setDoInput(false);
                    httpURLConnection.setDoOutput(false);
                    httpURLConnection.connect();
                    // getResponseCode forces the request to complete; no body is read because
                    // input is disabled.
                    httpURLConnection.getResponseCode();
                } catch (IOException e) {
                    if (httpURLConnection == null) {
                        return;
                    }
                } catch (Throwable t) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    throw t;
                }
                httpURLConnection.disconnect();
            }
        }, 0);
    }
}
