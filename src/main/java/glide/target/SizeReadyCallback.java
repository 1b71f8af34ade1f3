/*
 * Receives the width and height that a target resolves for loading.
 */
package glide.target;

public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
