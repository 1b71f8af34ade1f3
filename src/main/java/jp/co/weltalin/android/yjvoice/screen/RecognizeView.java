/*
 * Builds a recognition overlay from a layout and places it on the screen through the window
 * manager. It drives the overlay's widgets from a small set of recognition states. initialize()
 * must run first: it inflates the root view, looks up the child widgets and attaches touch and key
 * listener objects. applyState() then switches widget visibility and text, and show() or hide()
 * add or remove the root view under a shared lock. Window callbacks from the root view pass
 * through this object: onLayout() recomputes each widget's top margin as a fraction of the height
 * and then forwards to the optional windowListener.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import internal.FrameTouchListener;
import internal.GuideTouchListener2;
import internal.MicTouchListener;
import internal.CancelTouchListener;
import internal.ErrorAnimationListener;
import internal.CancelKeyListener;
import internal.ShowAnimationListener;
import internal.PhraseAnimationListener;
import internal.HideAnimationListener;

public final class RecognizeView implements ExFrameLayout.OnWindowListener {
	/**
	 * Optional receiver for the root view's window callbacks; every forwarding method checks it
	 * for null, and dispose() clears it.
	 */
	OnWindowListener windowListener = null;

	OnKeyListener keyListener = null;

	OnTouchListener touchListener = null;

	public enum STATE {
		INIT,PHRASE,RESULT,RECOG,START_ERROR,ERROR,CLEAR,HIDE,HIDE2 }

	/**
	 * Starts as HIDE; only setState() changes it, so applyState() alone does not update it.
	 */
	STATE state = STATE.HIDE;

	public final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Guards show() and hide() so that adding and removing the root view, and the added/shown
	 * flags, change together.
	 */
	private final Object lock = new Object();

	private Context context = null;

	private WindowManager windowManager = null;

	private WindowManager.LayoutParams layoutParams = null;

	private LayoutInflater layoutInflater = null;

	/**
	 * Milliseconds used by every fade in this class; show() also delays its fade by a fifth of
	 * this, 50 ms.
	 */
	private final int animationDuration = 250;

	public boolean shown = false;

	/**
	 * True once rootView has been passed to WindowManager.addView and not yet removed; hide() uses
	 * it with shown to decide whether there is anything to remove.
	 */
	private boolean added = false;

	/**
	 * Last display rotation seen by show(); -1 matches no Surface constant, so the first show()
	 * always looks up the views and binds the listeners again.
	 */
	private int rotation = -1;

	/**
	 * Number of consecutive onLayout() calls that changed a margin and forced a new measure and
	 * layout; it is capped at 3 and reset on attach or after a pass that changes nothing.
	 */
	private int layoutPasses = 0;  

	public ExFrameLayout rootView = null;

	private ExFrameLayout frame = null;

	private TextView promptView = null;

	private TextView messageView = null;

	private TextView transcribeView = null;

	private ImageButton micButton = null;

	AnimationView animationView = null;

	private ImageView micImage = null;

	private ImageView micTextImage = null;

	private ImageButton cancelButton = null;

	private ImageButton guideButton = null;

	private ProgressBar progressBar = null;

	String initPrompt = null;

	private String startErrorPrompt = null;

	private String errorPrompt = null;

	String messageText = null;

	/**
	 * Opaque colour applied with SRC_IN to the progress bar's indeterminate drawable, so the
	 * spinner takes this colour.
	 */
	private int progressColor = Color.argb(0xff, 0x1a, 0x75,
			0xff);

	/**
	 * When false, RESULT leaves the transcript view untouched.
	 */
	boolean showTranscript = false;

	/**
	 * Read only by INIT to decide whether the guide button is visible.
	 */
	boolean showGuide = false;

	/**
	 * Mirrors the ExFrameLayout window callbacks so a client can observe them after this class has
	 * done its own handling.
	 */
	public interface OnWindowListener {
		public abstract void onAttachedToWindow();
		
		public abstract void onDetachedFromWindow();
		
		public abstract void onMeasure(int wms, int hms);
		
		public abstract void onLayout(boolean changed, int l, int t, int r, int b);
		
		public abstract void onWindowFocusChanged(boolean hasFocus);
	}

	public interface OnKeyListener {
	    boolean onKey(View v, int keyCode, KeyEvent event);
	}

	public interface OnTouchListener {
	    boolean onTouch(View v, MotionEvent event);
	}

	/**
	 * Package-private, so instances are created only within this package.
	 */
	RecognizeView() {
	}

	// Accessors used by the listener classes, which live in another package.
	public static boolean clearAdded(RecognizeView pThis) {
		// Always returns false, whatever the previous value was.
		pThis.added = false;
		return false;
	}

	public static ExFrameLayout getRootView(RecognizeView pThis) {
		return pThis.rootView;
	}

	public static WindowManager getWindowManager(RecognizeView pThis) {
		return pThis.windowManager;
	}

	public static OnKeyListener getKeyListener(RecognizeView pThis) {
		return pThis.keyListener;
	}

	public static ImageView getMicTextImage(RecognizeView pThis) {
		return pThis.micTextImage;
	}

	public static AnimationView getAnimationView(RecognizeView pThis) {
		return pThis.animationView;
	}

	/**
	 * Returns the state it was given, which lets a caller store and use the value in one
	 * expression.
	 */
	public static STATE setState(RecognizeView pThis, STATE pState) {
		pThis.state = pState;
		return pState;
	}

	public static STATE getState(RecognizeView pThis) {
		return pThis.state;
	}

	public static OnTouchListener getTouchListener(RecognizeView pThis) {
		return pThis.touchListener;
	}

	public static ExFrameLayout getFrame(RecognizeView pThis) {
		return pThis.frame;
	}

	public static boolean setShown(RecognizeView pThis, boolean pShown) {
		pThis.shown = pShown;
		return pShown;
	}

	/**
	 * Returns 0 on success, -1 when no inflater service exists, -2 when inflation yields null, and
	 * -3 when any step throws. The window manager comes from the context passed in, while the
	 * inflater and the strings come from the application context.
	 */
	public final int initialize(final Context con) {
		try {
			context = con.getApplicationContext();
			windowManager = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.format = PixelFormat.TRANSLUCENT;
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (layoutInflater == null) {
				return -1;
			}
			rootView = (ExFrameLayout)layoutInflater.inflate(R.layout.recognize, null);
			if (rootView == null) {
				return -2;
			}
			// Registers this object so the root view's attach, measure, layout and focus callbacks
			// reach the overrides below.
			rootView.setOnWindowListener(this);
			initPrompt = context.getResources().getString(R.string.yjvov_prompt_init);
			startErrorPrompt = context.getResources().getString(R.string.yjvov_prompt_start_error);
			errorPrompt = context.getResources().getString(R.string.yjvov_prompt_error);
			messageText = context.getResources().getString(R.string.yjvov_message);
			findViews();
			bindListeners();
		} catch (Exception e) {
			return -3;
		}
		return 0;
	}

	/**
	 * Drops the listeners and the context, then removes the overlay at once without a fade;
	 * windowManager and rootView are kept.
	 */
	public final int dispose() {
		windowListener = null;
		keyListener = null;
		touchListener = null;
		context = null;
		hide(false);
		return 0;
	}

	/**
	 * Each lookup casts, so a layout whose ids have other view types throws ClassCastException;
	 * inside initialize() that becomes the -3 result.
	 */
	private void findViews() {
		frame = (ExFrameLayout)rootView.findViewById(R.id.yjvov_frame);
		promptView = (TextView)rootView.findViewById(R.id.yjvov_prompt);
		messageView = (TextView)rootView.findViewById(R.id.yjvov_message);
		transcribeView = (TextView)rootView.findViewById(R.id.yjvov_transcribe);
		micButton = (ImageButton)rootView.findViewById(R.id.yjvov_mic_button);
		animationView = (AnimationView)rootView.findViewById(R.id.yjvov_animation);
		micImage = (ImageView)rootView.findViewById(R.id.yjvov_mic_image);
		micTextImage = (ImageView)rootView.findViewById(R.id.yjvov_mic_text);
		cancelButton = (ImageButton)rootView.findViewById(R.id.yjvov_cancel_button);
		guideButton = (ImageButton)rootView.findViewById(R.id.yjvov_guide_button);
		progressBar = (ProgressBar)rootView.findViewById(R.id.yjvov_progressbar);
		progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Installs new listener instances each time it runs, so calling it again replaces the earlier
	 * ones.
	 */
	private void bindListeners() {
		frame.setOnTouchListener(new FrameTouchListener(this));
		micButton.setOnTouchListener(new MicTouchListener(this));
		cancelButton.setOnTouchListener(new CancelTouchListener(this));
		guideButton.setOnTouchListener(new GuideTouchListener2(this));
		cancelButton.setOnKeyListener(new CancelKeyListener(this));
		// Making the cancel button focusable in touch mode as well lets it take focus and so
		// receive the key events routed to the CancelKeyListener.
		cancelButton.setFocusable(true);
		cancelButton.setFocusableInTouchMode(true);
	}

	/**
	 * Any exception in a branch is caught and ignored, so the widgets stay in whatever mix of old
	 * and new settings was reached.
	 */
	public static void applyState(RecognizeView pThis, STATE pState, String pMessage) {
		try {
			switch (pState) {
			case INIT:
				pThis.frame.setVisibility(View.VISIBLE);
				pThis.promptView.setText(pThis.initPrompt);
				pThis.promptView.setVisibility(View.VISIBLE);
				pThis.messageView.setVisibility(View.INVISIBLE);
				pThis.transcribeView.setVisibility(View.INVISIBLE);
				// The animation call runs only when the overlay is already on screen; on a first
				// INIT it is skipped, and show() below adds the view.
				if (pThis.shown) {
					pThis.animationView.ˎ();
				}
				pThis.animationView.setVisibility(View.VISIBLE);
				pThis.micButton.setVisibility(View.VISIBLE);
				pThis.micImage.setVisibility(View.VISIBLE);
				pThis.micTextImage.setVisibility(View.INVISIBLE);
				pThis.progressBar.setVisibility(View.INVISIBLE);
				pThis.cancelButton.setVisibility(View.VISIBLE);
				if (pThis.showGuide) {
					pThis.guideButton.setVisibility(View.VISIBLE);
				} else {
					pThis.guideButton.setVisibility(View.INVISIBLE);
				}
				// Runs after all visibility changes, so the window is added with the INIT layout
				// already in place.
				pThis.show();
				break;
			case RECOG:
				pThis.progressBar.setVisibility(View.VISIBLE);
				pThis.promptView.setVisibility(View.INVISIBLE);
				pThis.micButton.setVisibility(View.INVISIBLE);
				pThis.animationView.ˏ();
				pThis.animationView.setVisibility(View.INVISIBLE);
				pThis.micImage.setVisibility(View.INVISIBLE);
				pThis.micTextImage.setVisibility(View.INVISIBLE);
				break;
			case PHRASE:
				pThis.promptView.setVisibility(View.INVISIBLE);
				pThis.animationView.ˋ();
				pThis.animationView.setVisibility(View.VISIBLE);
				// The mic text image is hidden and given its new drawable before the 0-to-1 fade
				// starts, and the listener is attached after the animation has started.
				AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.0f, 1.0f);
				alphaAnimation1.setDuration(pThis.animationDuration);
				pThis.micTextImage.setVisibility(View.INVISIBLE);
				pThis.micTextImage.setImageResource(R.drawable.mic_text_end);
				pThis.micTextImage.startAnimation(alphaAnimation1);
				alphaAnimation1.setAnimationListener(new PhraseAnimationListener(pThis));
				break;
			case RESULT:
				if (pThis.showTranscript) {
					// A wider-than-tall root view gets 3 lines and any other shape gets 5; for
					// example, 1080x1920 gives 5 and 1920x1080 gives 3.
					if (pThis.rootView.getWidth() > pThis.rootView.getHeight()) {
						pThis.transcribeView.setMaxLines(3);
					} else {
						pThis.transcribeView.setMaxLines(5);
					}
					pThis.transcribeView.setText(pMessage);
					pThis.transcribeView.setVisibility(View.VISIBLE);
				}
				break;
			case CLEAR:
				pThis.frame.setVisibility(View.INVISIBLE);
				pThis.animationView.ˏ();
				pThis.animationView.setVisibility(View.INVISIBLE);
				break;
			case START_ERROR:
			// Both error states share this branch and differ only in the prompt text chosen just
			// below.
			case ERROR:
				pThis.frame.setVisibility(View.VISIBLE);
				if (pState == STATE.START_ERROR) {
					pThis.promptView.setText(pThis.startErrorPrompt);
				} else {
					pThis.promptView.setText(pThis.errorPrompt);
				}
				pThis.promptView.setVisibility(View.VISIBLE);
				if (pThis.rootView.getWidth() > pThis.rootView.getHeight()) {
					pThis.messageView.setMaxLines(3);
				} else {
					pThis.messageView.setMaxLines(5);
				}
				pThis.messageView.setText(pThis.messageText);
				pThis.messageView.setVisibility(View.VISIBLE);
				pThis.transcribeView.setVisibility(View.INVISIBLE);
				pThis.micButton.setVisibility(View.VISIBLE);
				pThis.animationView.ˏ();
				pThis.animationView.setVisibility(View.INVISIBLE);
				pThis.micImage.setVisibility(View.VISIBLE);
				AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
				alphaAnimation2.setDuration(pThis.animationDuration);
				pThis.micTextImage.setVisibility(View.INVISIBLE);
				pThis.micTextImage.setImageResource(R.drawable.mic_text_retry);
				pThis.micTextImage.startAnimation(alphaAnimation2);
				alphaAnimation2.setAnimationListener(new ErrorAnimationListener(pThis));
				pThis.progressBar.setVisibility(View.INVISIBLE);
				pThis.guideButton.setVisibility(View.INVISIBLE);
				break;
			// HIDE fades the frame out through hide(true); HIDE2 hides the frame and removes the
			// window at once.
			case HIDE:
				pThis.hide(true);
				break;
			case HIDE2:
				pThis.frame.setVisibility(View.INVISIBLE);
				pThis.hide(false);
				break;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Does nothing while shown is true. The frame is made invisible before addView so that it only
	 * appears through the fade, which lasts 250 ms after a 50 ms offset. If addView or any earlier
	 * step throws, added is reset to false.
	 */
	private void show() {
		synchronized (lock) {
			try {
				if (!shown) {
					Display display = windowManager.getDefaultDisplay();
					int r;
					// Any rotation value other than 270, 180 or 90 is treated as ROTATION_0.
					if (display.getRotation() == Surface.ROTATION_270) {
						r = Surface.ROTATION_270;
					} else if (display.getRotation() == Surface.ROTATION_180) {
						r = Surface.ROTATION_180;
					} else if (display.getRotation() == Surface.ROTATION_90) {
						r = Surface.ROTATION_90;
					} else {
						r = Surface.ROTATION_0;
					}
					// Re-resolve views and listeners when the rotation changed
					if (rotation != r) {
						findViews();
						bindListeners();
						rotation = r;
					}
					AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
					alphaAnimation.setDuration(animationDuration);
					alphaAnimation.setStartOffset(animationDuration / 5);
					frame.setVisibility(View.INVISIBLE);
					windowManager.addView(rootView, layoutParams);
					frame.startAnimation(alphaAnimation);
					added = true;
					alphaAnimation.setAnimationListener(new ShowAnimationListener(this));
				}
			} catch (Exception e) {
				added = false;
			}
		}
	}

	/**
	 * With pAnimation true this only starts a 250 ms fade and leaves the flags as they are; with
	 * false it removes the view, stops the animation view and clears both flags. A failure also
	 * clears both flags, so a later show() will try to add the view again.
	 */
	private void hide(boolean pAnimation) {
		synchronized (lock) {
			try {
				if (added || shown) {
					if (pAnimation) {
						AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
						alphaAnimation.setDuration(animationDuration);
						frame.startAnimation(alphaAnimation);
						alphaAnimation.setAnimationListener(new HideAnimationListener(this));
					} else {
						windowManager.removeView(rootView);
						animationView.ˏ();
						shown = false;
						added = false;
					}
				}
			} catch (Exception e) {
				shown = false;
				added = false;
			}
		}
	}

	@Override
	public final void onAttachedToWindow () {
		// A fresh attachment starts the forced-relayout cap from zero.
		layoutPasses = 0;
		if (windowListener != null) {
			windowListener.onAttachedToWindow();
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		if (windowListener != null) {
			windowListener.onDetachedFromWindow();
		}
	}

	@Override
	public final void onMeasure(int wms, int hms) {
		if (windowListener != null) {
			windowListener.onMeasure(wms, hms);
		}
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		boolean relayout = false;
		int width = r - l;
		int height = b - t;
		// A square area counts as portrait.
		boolean landscape = width > height;
		int margin = (landscape) ? 3 : 8;
		MarginLayoutParams param = (MarginLayoutParams)promptView.getLayoutParams();
		int m = height * margin / 40;
		if (m != param.topMargin) {
			param.setMargins(param.leftMargin, m, param.rightMargin, param.bottomMargin);
			promptView.setLayoutParams(param);
			relayout = true;
		}
		margin = (landscape) ? 5 : 10;
		param = (MarginLayoutParams)transcribeView.getLayoutParams();
		m = height * margin / 40;
		if (m != param.topMargin) {
			param.setMargins(param.leftMargin, m, param.rightMargin, param.bottomMargin);
			transcribeView.setLayoutParams(param);
			relayout = true;
		}
		margin = (landscape) ? 7 : 11;
		param = (MarginLayoutParams)messageView.getLayoutParams();
		m = height * margin / 40;
		if (m != param.topMargin) {
			param.setMargins(param.leftMargin, m, param.rightMargin, param.bottomMargin);
			messageView.setLayoutParams(param);
			relayout = true;
		}
		margin = (landscape) ? 22 : 24;
		param = (MarginLayoutParams)micButton.getLayoutParams();
		// Centres the mic on the 22/40 or 24/40 line of the height; the mic image and mic text
		// image below get the same margin so that all three overlap.
		int micLeftFrameMargin = height * margin / 40 - micButton.getMeasuredWidth() / 2;
		if (micLeftFrameMargin != param.topMargin) {
			param.setMargins(param.leftMargin, micLeftFrameMargin, param.rightMargin, param.bottomMargin);
			micButton.setLayoutParams(param);
			relayout = true;
		}
		param = (MarginLayoutParams)micImage.getLayoutParams();
		if (micLeftFrameMargin != param.topMargin) {
			param.setMargins(param.leftMargin, micLeftFrameMargin, param.rightMargin, param.bottomMargin);
			micImage.setLayoutParams(param);
			relayout = true;
		}
		param = (MarginLayoutParams)micTextImage.getLayoutParams();
		if (micLeftFrameMargin != param.topMargin) {
			param.setMargins(param.leftMargin, micLeftFrameMargin, param.rightMargin, param.bottomMargin);
			micTextImage.setLayoutParams(param);
			relayout = true;
		}
		param = (MarginLayoutParams)progressBar.getLayoutParams();
		// Aligns the progress bar's centre with the mic button's centre.
		m = micLeftFrameMargin + micButton.getMeasuredWidth() / 2 - progressBar.getMeasuredWidth() / 2;
		if (m != param.topMargin) {
			param.setMargins(param.leftMargin, m, param.rightMargin, param.bottomMargin);
			progressBar.setLayoutParams(param);
			relayout = true;
		}
		margin = (landscape) ? 36 : 34;
		param = (MarginLayoutParams)cancelButton.getLayoutParams();
		int cancelLeftFrameMargin = height * margin / 40 - cancelButton.getMeasuredWidth() / 2;
		if (cancelLeftFrameMargin != param.topMargin) {
			param.setMargins(param.leftMargin, cancelLeftFrameMargin, param.rightMargin, param.bottomMargin);
			cancelButton.setLayoutParams(param);
			relayout = true;
		}
		param = (MarginLayoutParams)guideButton.getLayoutParams();
		// The guide button uses 37/40 in both orientations.
		m = height * 37 / 40 - guideButton.getMeasuredWidth() / 2;
		if (m != param.topMargin) {
			param.setMargins(param.leftMargin, m, param.rightMargin, param.bottomMargin);
			guideButton.setLayoutParams(param);
			relayout = true;
		}
		int micCircleWidth = micButton.getMeasuredWidth(); 
		// Width is taken from the vertical distance between the mic and cancel positions and then
		// capped at three mic widths.
		int animationWidth = (cancelLeftFrameMargin - micLeftFrameMargin) * 2 - micCircleWidth + cancelButton.getMeasuredWidth() / 2;
		int remainingWidth = micCircleWidth * 3;
		if (animationWidth > remainingWidth) {
			animationWidth = remainingWidth;
		}
		// The animation view's own sizing call can also request a relayout through its boolean
		// result.
		if (animationView.ˋ(micCircleWidth, animationWidth)) {
			relayout = true;
		}
		param = (MarginLayoutParams)animationView.getLayoutParams();
		m = micLeftFrameMargin + micCircleWidth / 2 - animationWidth / 2;
		if (m != param.topMargin) {
			param.setMargins(param.leftMargin, m, param.rightMargin, param.bottomMargin);
			animationView.setLayoutParams(param);
			relayout = true;
		}
		if (relayout) {
			// Re-measures with the current bounds as exact specs and lays out again, so the new
			// margins apply in this same pass instead of waiting for the next frame.
			rootView.forceLayout();
			// Limit consecutive forced re-layouts
			if (layoutPasses < 3) {
				layoutPasses++;  
				int wms = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
				int hms = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
				rootView.measure(wms, hms);
				rootView.layout(l, t, r, b);
			}
		} else {
			layoutPasses = 0;
		}
		if (windowListener != null) {
			// The listener is called after any forced relayout, so it sees the final margins.
			windowListener.onLayout(changed, l, t, r, b);
		}
	}

	@Override
	public final void onWindowFocusChanged (boolean hasWindowFocus) {
		if (windowListener != null) {
			windowListener.onWindowFocusChanged(hasWindowFocus);
		}
	}
}
