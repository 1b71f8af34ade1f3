/*
 * Wraps the base speech recognizer with an on-screen recognition view, an optional guide view and
 * optional jingle sounds. Start, stop and cancel calls run the base-class operation under this
 * object's lock. They then post UpdateStateTask, ShowGuideTask or HideGuideTask to the views'
 * handlers, so view changes run on those handlers. Base-class state callbacks (procState*) and
 * notifyRecognizeState map recognition events to view states, jingles and deactivate codes. Touch
 * and key input from both views starts worker threads running task objects that take this
 * recognizer. Once destroy sets mListener to null, the public setters and controls return -32768
 * or do nothing.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import jp.co.weltalin.android.yjvoice.YJVORecognizeListener;
import jp.co.weltalin.android.yjvoice.YJVORecognizeResult;
import jp.co.weltalin.android.yjvoice.YJVORecognizer;
import jp.co.weltalin.android.yjvoice.YJVO_SAMPLERATE;
import jp.co.weltalin.android.yjvoice.YJVO_STATE;

import internal.ShowGuideTask;
import internal.HideGuideTask;
import internal.UpdateStateTask;
import internal.PlaySoundTask;
import internal.CancelKeyTask;
import internal.SoundPlayer;
import internal.GuideCloseKeyTask;
import internal.FinalizerGuard;
import internal.GuideViewListener;
import internal.RecognizeViewListener;
import internal.StartRecognizeTask;
import internal.StopRecognizeTask;
import internal.CancelRecognizeTask;
import internal.GuideDismissTask;
import internal.DismissErrorTask;
import internal.GuideToggleTask;

/**
 * One instance is the touch and key listener for both the recognition view and the guide view, so
 * onTouch and onKey tell them apart by view id.
 */
public class YJVOVRecognizer extends YJVORecognizer
	implements RecognizeView.OnKeyListener, RecognizeView.OnTouchListener,
	GuideView.OnKeyListener, GuideView.OnTouchListener {

	private static final String TAG = "YJVOICE:YJVOVRecognizer";

	public final Object mViewLock = new Object();

	/**
	 * Created in init and disposed in destroy; most methods use it without a null check, so they
	 * need a successful init first.
	 */
	public RecognizeView mRecog = null;

	/**
	 * Non-null only while jingles are enabled through setJingleEnable.
	 */
	private SoundPlayer mSound = null;

	/**
	 * Non-null only while the guide is enabled through setGuideEnable.
	 */
	public GuideView mGuide = null;
	private WindowManager mWindowManager = null;
	/**
	 * Display rotation recorded when a view attaches; it stays -1 until then, and onMeasureEx
	 * compares against it.
	 */
	private int mRotation = -1;
	/**
	 * Lets procStateVoiceConfirm post PHRASE only once per recognition outside phrase mode;
	 * procStateRecognizeStart resets it.
	 */
	private boolean mPhraseStart = false;
	private boolean mJingleEnable = false;
	/**
	 * Time of the last accepted jingle, used by playJingle's 150 ms throttle.
	 */
	private long mJingleTime = 0;

	/**
	 * While true, cancel and error events are reported as RECOGNIZE_GUIDE and the recognition view
	 * is cleared instead of hidden.
	 */
	public boolean mIsGuide = false;

	/**
	 * Time of the last user action; guide button and guide dismiss touches within 250 ms of it are
	 * ignored.
	 */
	private long mActionTime = 0;

	/**
	 * Default guide images, applied whenever the guide view is created; setGuideImages replaces
	 * them.
	 */
	private String mPageBack = "guide_bg";
	private List<String> mPageList = Collections.singletonList("guide_image");

	private final Object finalizerGuardian = new FinalizerGuard(this);

	@Override
	final public int init(final YJVO_SAMPLERATE samplerate, final int resId, final YJVORecognizeListener listener, final Context context) {
		synchronized (this) {
			try {
				// A second init while mListener is set skips this block and returns -32768 without
				// touching state.
				if (mListener == null) {
					// A nonzero code from the base init is returned unchanged, before any view is
					// created.
					int ret = super.init(samplerate, resId, listener, context);
					if (ret != 0) {
						return ret;
					}

					mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

					mRecog = new RecognizeView();
					if (mRecog.initialize(context) == 0) {
						mRecog.windowListener = new RecognizeViewListener(this);
						mRecog.touchListener = this;
						mRecog.keyListener = this;
						return 0;
					}
					// The view failed to initialize, so destroy releases what was built, and
					// -32768 is returned below.
					destroy();
				}
			} catch (Exception e) {
				destroy();
			}
		}
		return -32768;
	}

	@Override
	public final synchronized void destroy() {
		mListener = null;
		mContext = null;
		waitRecognizeFinished();

		if (mRecog != null) {
			mRecog.dispose();
			mRecog = null;
		}
		if (mSound != null) {
			destroySoundPlayer();
		}
		if (mGuide != null) {
			destroyGuideView();
		}
		super.destroy();
	}

	/**
	 * Returns the SoundPlayer init code, or -10 on an exception; mSound stays assigned on failure,
	 * so the caller must release it.
	 */
	private int createSoundPlayer(Context context) {
		int ret;
		try {
			mSound = new SoundPlayer();
			ret = mSound.initialize(context);
			if (ret != 0) return ret;
			mSound.leftVolume = 1.0f;
			mSound.rightVolume = 1.0f;
			mSound.addSound("start" , R.raw.jingle_start);
			mSound.addSound("success" , R.raw.jingle_success);
			mSound.addSound("cancel", R.raw.jingle_cancel);
			mSound.addSound("error", R.raw.jingle_error);
		} catch (Exception e) {
			return -10;		// SoundPlayer error
		}

		return 0;
	}

	/**
	 * Under the player's lock, clears context, which makes playJingle skip this player. It stops
	 * the playing stream when streamId is nonzero and releases the pool. Exceptions are swallowed,
	 * and mSound is cleared in every case.
	 */
	private void destroySoundPlayer() {
		SoundPlayer player = mSound;
		try {
			synchronized (player.lock) {
				player.context = null;
				player.sounds.clear();
				if (player.soundPool != null) {
					if (player.streamId != 0) {
						player.soundPool.stop(player.streamId);
					}
					player.soundPool.release();
					player.soundPool = null;
				}
			}
		} catch (Exception e) {
		}
		mSound = null;
	}

	/**
	 * Same contract as createSoundPlayer: returns the init code, or -10 on an exception, and may
	 * leave mGuide assigned on failure. It applies the stored images from mPageBack and mPageList.
	 */
	private int createGuideView(Context context) {
		int ret = 0;
		try {
			mGuide = new GuideView();
			ret = mGuide.initialize(context);
			if (ret != 0) return ret;
			mGuide.windowListener = new GuideViewListener(this);
			mGuide.touchListener = this;
			mGuide.keyListener = this;
			mGuide.setGuideImages(mPageBack, mPageList);
		} catch (Exception e) {
			return -10;
		}
		return 0;
	}

	private void destroyGuideView() {
		mGuide.release();
		mGuide = null;
	}

	public final synchronized int setPrompt(String prompt) {
		if (mListener == null) return -32768;
		if (prompt == null) return -32768;
		mRecog.prompt = prompt;
		return 0;
	}

	/**
	 * Enabling keeps an existing player; if creation fails, the partial player is released and
	 * mJingleEnable keeps its old value. Disabling releases the player.
	 */
	public final synchronized int setJingleEnable(boolean enable, Context context) {
		if (mListener == null) return -32768;
		if (enable) {
			if (mSound == null) {
				if (createSoundPlayer(context) != 0) {
					if (mSound != null) {
						destroySoundPlayer();
					}
					return -32768;
				}
			}
		} else {
			if (mSound != null) {
				destroySoundPlayer();
			}
		}
		mJingleEnable = enable;
		return 0;
	}

	public final synchronized int setErrorMessage(String message) {
		if (mListener == null) return -32768;
		if (message == null) return -32768;
		mRecog.errorMessage = message;
		return 0;
	}

	/**
	 * Mirrors setJingleEnable for the guide view and also tells the recognition view whether the
	 * guide is enabled.
	 */
	public final synchronized int setGuideEnable(boolean enable, Context context) {
		if (mListener == null) return -32768;
		if (enable) {
			if (mGuide == null) {
				if (createGuideView(context) != 0) {
					if (mGuide != null) {
						destroyGuideView();
					}
					return -32768;
				}
			}
		} else {
			if (mGuide != null) {
				destroyGuideView();
			}
		}
		mRecog.guideEnable = enable;
		return 0;
	}

	public final synchronized int setGuideImages(String bg, List<String> guides) {
		if (mListener == null) return -32768;
		// Rejects null or empty input; for example, guides ["a", ""] fails in the loop below.
		if (bg == null || guides == null || bg.isEmpty() || guides.size() <= 0) return -32768;
		for (int i = 0; i < guides.size(); i++) {
			if (guides.get(i).isEmpty()) return -32768;
		}
		// A live guide view gets the images first; if it refuses them, the stored values stay
		// unchanged.
		if (mGuide != null) {
			int ret = mGuide.setGuideImages(bg, guides);
			if (ret != 0) {
				return -32768;
			}
		}
		mPageBack = bg;
		mPageList = guides;
		return 0;
	}

	@Override
	final public int recognizeStart() {
		final int ret;
		// Takes mLocalNotification before this object's lock; procStart re-enters the same
		// monitor.
		synchronized (mLocalNotification) {
			synchronized (this) {
				ret = procStart();
			}
		}
		return ret;
	}

	private synchronized int procStart() {
		if (mListener == null) return -32768;
		int ret = super.recognizeStart();
		if (ret != 0) {
			// A -201 result from the base class is returned without the error jingle.
			if (ret != -201) {
				playJingle("error");
			}
			return ret;
		}

		mIsGuide = false;

		if (mGuide != null) {
			mGuide.handler.post(new ShowGuideTask(mGuide));
		}

		// The view shows a live transcript only when partial results are enabled.
		mRecog.showTranscript = super.getResultPartial();
		mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.INIT, ""));
		return ret;
	}

	@Override
	public final synchronized int recognizeStop() {
		if (mListener == null) return -32768;
		mIsGuide = false;
		int ret = super.recognizeStop();
		if (ret != 0) {
			if (ret != -202) {
				playJingle("error");
			} else if (mRecog.shown || (mGuide != null && mGuide.shown)) {
				notifyRecognizeState(YJVO_STATE.RECOGNIZE_CANCEL);
				ret = 0;
			}
		}
		if (mGuide != null) {
			mGuide.handler.post(new ShowGuideTask(mGuide));
		}
		mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.HIDE, ""));
		return ret;
	}

	@Override
	public final synchronized int recognizeCancel() {
		if (mListener == null) return -32768;
		mIsGuide = false;
		int ret = super.recognizeCancel();
		if (ret != 0) {
			if (ret != -202) {
				playJingle("error");
			} else if (mRecog.shown || (mGuide != null && mGuide.shown)) {
				notifyRecognizeState(YJVO_STATE.RECOGNIZE_CANCEL);
				ret = 0;
			}
		}
		if (mGuide != null) {
			mGuide.handler.post(new ShowGuideTask(mGuide));
		}
		mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.HIDE, ""));
		return ret;
	}

	@Override
	synchronized protected int forceTermination() {
		mIsGuide = false;
		int ret = super.forceTermination();
		if (mGuide != null) {
			mGuide.handler.post(new HideGuideTask(mGuide));
		}
		mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.HIDE2, ""));
		return ret;
	}

	/**
	 * Same steps as procStart, but without taking mLocalNotification.
	 */
	public final synchronized int recognizeStartInternal() {
		if (mListener == null) return -32768;
		int ret = super.recognizeStart();
		if (ret != 0) {
			if (ret != -201) {
				playJingle("error");
			}
			return ret;
		}

		mIsGuide = false;

		if (mGuide != null) {
			mGuide.handler.post(new ShowGuideTask(mGuide));
		}

		mRecog.showTranscript = super.getResultPartial();
		mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.INIT, ""));
		return ret;
	}

	/**
	 * Leaves mIsGuide alone. On success the view moves to RECOG while a result is awaited; on
	 * failure it is hidden.
	 */
	public final synchronized int recognizeStopInternal() {
		if (mListener == null) return -32768;
		int ret = super.recognizeStop();
		if (ret != 0) {
			if (ret != -202) {
				playJingle("error");
			}
			mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.HIDE, ""));
		} else {
			mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.RECOG, ""));
		}
		return ret;
	}

	@Override
	public synchronized int recognizeCancelInternal() {
		if (mListener == null) return -32768;
		int ret = super.recognizeCancelInternal();
		if (ret != 0) {
			if (mIsGuide) {
				mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.CLEAR, ""));
			} else {
				if (ret != -202) {
					playJingle("error");
				}
				mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.HIDE, ""));
			}
		}
		return ret;
	}

	@Override
	public void recordStart() {
		if (mListener == null) return;
		super.recordStart();
	}

	@Override
	public void recordFinished(int start) {
		if (mListener == null) return;
		super.recordFinished(start);
		switch (start) {
		case 0:
			break;
		case 1:
			mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.RECOG, ""));
			break;
		default:
			mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.HIDE, ""));
			break;
		}
	}

	@Override
	public void recordState(ByteBuffer buff, int size, boolean isWon) {
		if (mListener == null) return;
		super.recordState(buff, size, isWon);
	}

	@Override
	protected void onVolumeChanged(short volume) {
		if (mListener == null) return;
		AnimationView view = mRecog.animationView;
		// clamp to 0..32767 and keep only the highest level
		int level = Math.min(Math.max(0, volume), 32767);
		if (level > view.maxVolume) {
			view.maxVolume = level;
		}
	}

	@Override
	protected synchronized void postRecognizeResult(int rsltID, YJVORecognizeResult result) {
		super.postRecognizeResult(rsltID, result);
	}

	@Override
	protected synchronized void notifyRecognizeResult(int rsltID, YJVORecognizeResult result) {
		super.notifyRecognizeResult(rsltID, result);
	}

	@Override
	protected synchronized void postRecognizeState(YJVO_STATE state) {
		super.postRecognizeState(state);
	}

	@Override
	public synchronized void notifyRecognizeState(YJVO_STATE state) {
		// Ignored after destroy or when no recognition is started.
		if (mListener == null) return;
		if (!mIsStarted) return;
		if (mIsGuide) {
			switch (state) {
			case RECOGNIZE_CANCEL:
			case RECOGNIZE_ERROR:
				state = YJVO_STATE.RECOGNIZE_GUIDE;
				break;
			default:
				break;
			}
		}
		// Plays the jingle for each handled state; cancel and finish also clear mIsStarted. States
		// not listed return here without being posted.
		switch (state) {
		case RECOGNIZE_CANCEL:
			playJingle("cancel");
			mIsStarted = false;
			break;
		case RECOGNIZE_ERROR:
		case VOICE_TOO_LONG:
			playJingle("error");
			break;
		case RECOGNIZE_FINISH:
			playJingle("success");
			mIsStarted = false;
			break;
		case RECOGNIZE_GUIDE:
			playJingle("cancel");
			break;
		case RECOGNIZE_START:
			playJingle("start");
			break;
		case PHRASE_START:
		case PHRASE_FINISH:
			break;
		default:
			return;
		}
		// Deactivate codes: cancel 1, error or voice-too-long -1, finish 0, guide 2. For example,
		// in guide mode RECOGNIZE_ERROR plays "cancel", sends 2, posts RECOGNIZE_GUIDE and keeps
		// mIsStarted true.
		switch (state) {
		case RECOGNIZE_CANCEL:
			notifyDeactivate(1);
			break;
		case RECOGNIZE_ERROR:
		case VOICE_TOO_LONG:
			notifyDeactivate(-1);
			break;
		case RECOGNIZE_FINISH:
			notifyDeactivate(0);
			break;
		case RECOGNIZE_GUIDE:
			notifyDeactivate(2);
			break;
		default:
			break;
		}
		postRecognizeState(state);
	}

	@Override
	protected int procStateRecognizeStart(int state) {
		super.procStateRecognizeStart(state);
		mPhraseStart = false;
		return 0;
	}

	@Override
	protected int procStateRecognizeStarterror(int state) {
		super.procStateRecognizeStarterror(state);
		mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.START_ERROR, ""));
		return 0;
	}

	@Override
	protected int procStateVoiceConfirm(int state) {
		super.procStateVoiceConfirm(state);
		// Phrase mode posts PHRASE on every confirm; otherwise only the first confirm since start
		// does.
		if (isPhraseMode()) {
			mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.PHRASE, ""));
		} else if (!mPhraseStart) {
			mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.PHRASE, ""));
			mPhraseStart = true;
		}
		return 0;
	}

	@Override
	protected int procStatePhraseFinish(int state) {
		super.procStatePhraseFinish(state);
		// Only phrase mode moves the view to RECOG at phrase end.
		if (isPhraseMode()) {
			mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.RECOG, ""));
		}
		return 0;
	}

	@Override
	protected int procStateVoiceTooLong(int state) {
		super.procStateVoiceTooLong(state);
		mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.ERROR, ""));
		return 0;
	}

	@Override
	protected int procStateRecognizeResult(YJVORecognizeResult result) {
		super.procStateRecognizeResult(result);
		// Joins every transcript piece with no separator; for example, ["a", "b"] is shown as
		// "ab".
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < mTranscribe.size(); i++) {
			builder.append(mTranscribe.get(i));
		}
		mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.RESULT, builder.toString()));
		return 0;
	}

	@Override
	protected int procStateRecognizeStop(int state) {
		super.procStateRecognizeStop(state);
		mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.HIDE, ""));
		return 0;
	}

	@Override
	protected int procStateRecognizeCancel(int state) {
		super.procStateRecognizeCancel(state);
		// Guide mode keeps the window and clears it; otherwise it is hidden.
		// procStateMonitorFinish follows the same rule.
		if (mIsGuide) {
			mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.CLEAR, ""));
		} else {
			mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.HIDE, ""));
		}
		return 0;
	}

	@Override
	protected int procStateRecognizeError(int state) {
		super.procStateRecognizeError(state);
		mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.ERROR, ""));
		return 0;
	}

	@Override
	protected int procStateMonitorFinish(int state) {
		super.procStateMonitorFinish(state);
		if (mIsGuide) {
			mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.CLEAR, ""));
		} else {
			mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.HIDE, ""));
		}
		return 0;
	}


	@Override
	public void OnNotification(final boolean telStart, final int phoneState) {
		synchronized (this) {
			// An incoming call cancels a running recognition; mInterrupt records the call flag.
			if (telStart) {
				if (isRecognizing()) {
					recognizeCancelInternal();
				}
			} else {
				if (isRecognizing()) {
				}
			}
			mInterrupt = telStart;
		}
	}

	/**
	 * Plays only when jingles are on and more than 150 ms have passed since the last accepted
	 * jingle. For example, after a play at 1000, a call at 1100 is skipped and one at 1151 plays.
	 * mJingleTime advances before the player checks, so a rejected sound still starts the
	 * throttle. Playback runs on a new thread, so the caller returns at once.
	 */
	private void playJingle(String jingle) {
		if (mJingleEnable) {
			long now = System.currentTimeMillis();
			long dur = now - mJingleTime;
			if (dur > 150) {
				mJingleTime = now;
				SoundPlayer player = mSound;
				if (player != null && player.context != null) {
					if (player.soundPool == null) {
						Log.e("SoundPlayer", "play: error ");
						return;
					}
					if (!player.sounds.containsKey(jingle)) {
						Log.e("SoundPlayer", "play: error: " + jingle);
						return;
					}
					new Thread(new PlaySoundTask(player, jingle)).start();
				}
			}
		}
	}

	/**
	 * Maps the display rotation to one of the four Surface constants; any other value is treated
	 * as ROTATION_0.
	 */
	private int getRotation() {
		int rotation = Surface.ROTATION_0;
		Display display = mWindowManager.getDefaultDisplay();
		if (display.getRotation() == Surface.ROTATION_270) {
				rotation = Surface.ROTATION_270;
		} else if (display.getRotation() == Surface.ROTATION_180) {
				rotation = Surface.ROTATION_180;
		} else if (display.getRotation() == Surface.ROTATION_90) {
				rotation = Surface.ROTATION_90;
		}
		return rotation;
	}

	public void onAttachedToWindowEx(View view) {
		mRotation = getRotation();
	}
	public void onDetachedFromWindowEx(View view) {
		// When the recognition view leaves the window while the guide is shown, guide mode ends
		// and the guide is hidden.
		if (view.getId() == R.id.yjvov_recog && mGuide != null && mGuide.shown) {
			mIsGuide = false;
			if (mGuide != null) {
				mGuide.handler.post(new HideGuideTask(mGuide));
			}
		}
	}

	public void onMeasureEx(View view, int wms, int hms) {
		final int rotation = getRotation();

		// A rotation change hides both views and cancels recognition. If the cancel fails, a
		// cancel is still reported so the listener gets a deactivate. Storing the new rotation
		// makes this run once per change.
		if (mRotation != rotation) {
			mRecog.handler.post(new UpdateStateTask(mRecog, RecognizeView.STATE.HIDE2, ""));
			mIsGuide = false;
			if (mGuide != null) {
				mGuide.handler.post(new HideGuideTask(mGuide));
			}

			int ret = recognizeCancelInternal();
			if (ret != 0) {
				notifyRecognizeState(YJVO_STATE.RECOGNIZE_CANCEL);
			}
			mRotation = rotation;
		}
	}
	public void onLayoutEx(View view, boolean changed, int left, int top, int right, int bottom) {
	}
	public void onWindowFocusChangedEx(View view, boolean hasFocus) {
	}

	/**
	 * Every branch returns true, so all touches on these views are consumed; actions run on new
	 * threads on ACTION_UP only.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view.getId() == R.id.yjvov_frame) {
			return true;
		}
		if (view.getId() == R.id.yjvov_mic_button) {
			switch (mRecog.state) {
			case START_ERROR:
			case ERROR:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mActionTime = System.currentTimeMillis();
					new Thread(new StartRecognizeTask(this)).start();
				}
				break;
			case RESULT:
			case PHRASE:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mActionTime = System.currentTimeMillis();
					new Thread(new StopRecognizeTask(this)).start();
				}
				break;
			default:
				break;
			}
			return true;
		}
		if (view.getId() == R.id.yjvov_cancel_button) {
			switch (mRecog.state) {
			case START_ERROR:
			case ERROR:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mActionTime = System.currentTimeMillis();
					new Thread(new DismissErrorTask(this)).start();
				}
				break;
			case INIT:
				// When the view is shown, INIT falls through and cancels like PHRASE, RESULT and
				// RECOG.
				if (!mRecog.shown) return true;
			case PHRASE:
			case RESULT:
			case RECOG:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mActionTime = System.currentTimeMillis();
					new Thread(new CancelRecognizeTask(this)).start();
				}
				break;
			default:
				break;
			}
			return true;
		}
		if (view.getId() == R.id.yjvov_guide_button) {
			// The guide toggles only in RESULT, PHRASE or a shown INIT.
			switch (mRecog.state) {
			case INIT:
				if (!mRecog.shown) return true;
			case RESULT:
			case PHRASE:
				break;
			default:
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				long now = System.currentTimeMillis();
				long dur = now - mActionTime;
				// Debounce example: with the last action at 1000, an up at 1200 gives 200 and is
				// ignored, while one at 1300 toggles.
				if (dur <= 250) return true;
				mActionTime = now;
				new Thread(new GuideToggleTask(this)).start();
			}
			return true;
		}
		if (view.getId() == R.id.yjvov_guide_frame || view.getId() == R.id.yjvov_guide_close) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				long now = System.currentTimeMillis();
				long dur = now - mActionTime;
				if (dur <= 250) return true;
				mActionTime = now;
				new Thread(new GuideDismissTask(this)).start();
			}
			return true;
		}
		return true;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (view.getId() == R.id.yjvov_cancel_button) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					mActionTime = System.currentTimeMillis();
					new Thread(new CancelKeyTask(this)).start();
				}
				return true;
			}
		}
		if (view.getId() == R.id.yjvov_guide_close) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					mActionTime = System.currentTimeMillis();
					new Thread(new GuideCloseKeyTask(this)).start();
				}
				return true;
			}
		}
		return false;
	}
}
