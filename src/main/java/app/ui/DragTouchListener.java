/*
 * Turns raw vertical finger movement into movement of the landing page container, coordinated
 * through flags on the scroll-aware web view. Each event stores its raw Y in lastY so that the
 * next move can measure a delta. The fixLpView, topLpView, bottomLpView and moveLocked flags
 * decide whether the container moves or the event is left to the web view. Most paths return the
 * web view's moveLocked flag, so the touch is consumed only while that flag is set.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import app.fullscreen.ScrollAwareView;

// Drags the landing page container vertically between 0 and lpHeight
public final class DragTouchListener implements View.OnTouchListener {
 public final InstantLpController host;
 /**
  * Raw screen Y of the previous event. It starts at 0, so a move with no preceding down event
  * measures from the top of the screen.
  */
 public int lastY = 0;

 public DragTouchListener(InstantLpController host) {
  this.host = host;
 }

 @Override
 public final boolean onTouch(View view, MotionEvent event) {
  // Raw Y is used because the container being dragged moves under the finger, which would shift
  // view-relative coordinates.
  int currentY = (int) event.getRawY();
  int action = event.getAction();
  InstantLpController host = this.host;
  // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE. Any other action, such as
  // cancel, only records Y at the end.
  if (action != 0) {
   if (action != 1) {
    if (action == 2) {
     int delta = currentY - lastY;
     ScrollAwareView lpWebView = host.lpWebView;
     // While the view is fixed, an upward drag (negative delta) from the bottom releases it and
     // falls through to move the container. Any other move only updates lastY.
     if (lpWebView.fixLpView) {

      if (lpWebView.bottomLpView && delta < 0) {
       lpWebView.setFixLpView(false);
       host.lpWebView.setMoveLpView(true);
      } else {
       lpWebView.setMoveLpView(false);
       lastY = currentY;
       ScrollAwareView scrollView = host.lpWebView;
       if (scrollView.moveLocked == false) return false;
       return true;
      }
     }
     // Computes the new top edge, clamped to 0..lpHeight. Example: a container at 100 with a delta
     // of -150 gives -50, which becomes 0 and marks the top position.
     int lpY = (int) host.lpContainer.getY() + delta;
     if (lpY <= 0) {
      host.lpWebView.setTopLpView(true);
      lpY = 0;
     } else {
      host.lpWebView.setTopLpView(false);
     }
     int height = host.lpHeight;
     if (lpY >= height) {
      lpY = height;
     }
     host.updateScrollVisibility(lpY);
     host.lpContainer.setY(lpY);
     // The bottom position is detected from the container's Y after setY, compared against
     // lpHeight.
     if (host.lpContainer.getY() == host.lpHeight) {
      host.lpWebView.setBottomLpView(true);
     } else {
      host.lpWebView.setBottomLpView(false);
     }
     // A move of more than 2 pixels in either direction counts as a drag and turns off haptic
     // feedback.
     if (delta > 2 || delta < -2) {
      host.lpWebView.setMoveLpView(true);
      host.lpWebView.setHapticFeedbackEnabled(false);
     }
     ScrollAwareView lpView = host.lpWebView;
     // Reaching the top while moving is locked fixes the view, so later moves go through the fixed
     // branch above. This path returns false.
     if (lpView.moveLocked && lpView.topLpView) {
      lastY = currentY;
      host.lpWebView.setFixLpView(true);
     } else {
      if (lpView.getScrollY() != 0) {
       ScrollAwareView scrollView = host.lpWebView;
       // A downward drag while the web view is scrolled and the container sits at the bottom also
       // fixes the view, and the event is not consumed.
       if (scrollView.bottomLpView && delta > 0) {
        lastY = currentY;
        host.lpWebView.setFixLpView(true);
        return false;
       }
      }
      lastY = currentY;
      lpWebView = host.lpWebView;
      if (lpWebView.moveLocked == false) return false;
      return true;
     }
     return false;
    }
   } else {
    // On ACTION_UP, performClick is called so that click and accessibility handling still run for
    // a view with this touch listener.
    view.performClick();
    host.lpWebView.setHapticFeedbackEnabled(false);
   }
  } else {
   // On ACTION_DOWN, the move flag is cleared and haptic feedback is re-enabled for the new
   // gesture.
   host.lpWebView.setMoveLpView(false);
   host.lpWebView.setHapticFeedbackEnabled(true);
  }
  lastY = currentY;
  ScrollAwareView lpWebView = host.lpWebView;
  if (lpWebView.moveLocked == false) return false;
  return true;
 }
}
