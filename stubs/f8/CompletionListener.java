/*
 * Stand-in for the Mapbox viewport plugin's transition completion listener (the SDK is not served).
 */
package f8;

public interface CompletionListener {
    void onComplete(boolean finished);
}
