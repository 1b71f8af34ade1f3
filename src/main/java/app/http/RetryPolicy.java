package app.http;

import android.util.Log;

import ci.OAuthTokenRequest;
import ci.OAuthTokenRequest.TokenCall;

import java.io.IOException;

public final class RetryPolicy {

    public final int maxAttempts;
    public final int initialDelayMillis;
    public final double backoffMultiplier;
    public final androidx.media3.extractor.flac.a_2 extractor;

    public RetryPolicy(RetryConfig config) {
        this.maxAttempts = config.maxAttempts;
        this.initialDelayMillis = config.initialDelayMillis;
        this.backoffMultiplier = config.backoffMultiplier;
        this.extractor = config.extractor;
    }

    /**
     * Each server error recurses with attempt + 1, adding one stack frame per retry. Throws
     * IOException as soon as attempt reaches maxAttempts, which happens at once when maxAttempts
     * is 0 or below.
     */
    public final void sendWithRetry(TokenCall call, int attempt) throws IOException {
        // give up once the maximum number of attempts is reached
        if (attempt >= maxAttempts) {
            throw new IOException("reached retry max attempt");
        }


        // Calculate delay using backoff strategy
        try {
            if (attempt == 0) {
                Thread.sleep(initialDelayMillis);
            } else {
                // Later attempts ignore initialDelayMillis. With multiplier 2, attempt 1 waits
                // 2000 ms and attempt 3 waits 8000 ms.
                double delayMillisFromAttempt = Math.pow(backoffMultiplier, attempt) * 1000.0;
                Thread.sleep((long) delayMillisFromAttempt);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so code further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }

        // Retry the API call
        //discard the response on retry attempts
        call.request.httpClient.post("https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/token", call.parameters, call.headers);

        // Check if the error condition is still true
        boolean isErrorConditionTrue = ((OAuthTokenRequest) extractor.a).isServerError();

        // The retry decision uses only isServerError(); the return value of post is not read.
        if (isErrorConditionTrue) {
            //retry logic
            Log.i("a", "retry condition is true. retry call");
            sendWithRetry(call, attempt + 1);
        }


    }

    /**
     * Mutable settings holder; RetryPolicy copies its values into final fields when constructed.
     */
    public static final class RetryConfig {
        // Settings used to construct a RetryPolicy.
        public int maxAttempts;
        public int initialDelayMillis;
        public double backoffMultiplier;

        public androidx.media3.extractor.flac.a_2 extractor;


    }
}
