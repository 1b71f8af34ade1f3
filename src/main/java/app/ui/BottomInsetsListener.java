/*
 * Resizes the landing page web view each time window insets are applied, so that it fills the root
 * layout minus a fixed offset and the navigation bar.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

public final class BottomInsetsListener implements View.OnApplyWindowInsetsListener {
 public final InstantLpController host;
 public final int bottomOffset;

 public BottomInsetsListener(InstantLpController host, int bottomOffset) {
  this.host = host;
  this.bottomOffset = bottomOffset;
 }

 @Override
 public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
  InstantLpController host = this.host;
  int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
  // Example: a root height of 2000, an offset of 300 and a navigation bar of 120 give a web view
  // height of 1580. The result is not clamped.
  int targetHeight = host.rootLayout.getHeight() - this.bottomOffset - bottom;
  ViewGroup.LayoutParams params = host.lpWebView.getLayoutParams();
  params.height = targetHeight;
  host.lpWebView.setLayoutParams(params);
  // After resizing, the insets are passed on to the view's default handling.
  return view.onApplyWindowInsets(insets);
 }
}
