/*
 * Feeds audio into a WUWrap engine and turns state codes from a monitor into listener
 * notifications posted on the main thread. init must succeed first; it sets mListener last, and
 * every public call checks it as the initialized flag, while destroy clears it first and releases
 * the recorder, monitor and engine. In the microphone route, recorder chunks arrive in recordState
 * and go to mWUW.feedAudio; in other routes, callers push audio through recognizeData.
 * stateChanged codes 0–3 become WAKEUP_START, a result, WAKEUP_STOP or WAKEUP_ERROR through
 * notifyWakeUpState, which gates on mIsStarted. LocalNotification interrupts pause a running
 * session and resume it when released, using mIsPausing and mInterrupt.
 */
package jp.co.weltalin.android.yjvoice;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.ByteBuffer;

import o.FinalizerGuard;
import o.WakeUpMonitor;
import o.WakeUpResultRunnable;
import o.WakeUpStateRunnable;
import o.WakeUpWrapperProvider;

public class YJVOWakeUp implements YJVORecorderListener, WakeUpWrapperProvider, LocalNotification.OnNotificationListener {
	private static final String TAG = "YJVOICE:YJVOWakeUp";

    /**
     * Bound to the main looper, so result and state runnables run on the main thread whatever
     * thread posts them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * WakeUpリスナー
     */
	public YJVOWakeUpListener mListener = null;

	
	private Context mContext = null;
	/**
	 * True from a start until a STOP or ERROR state, or until waitWakeupFinished; while false,
	 * results and states are dropped.
	 */
	private boolean mIsStarted = false;
    /**
     * Set by a successful pause, or by a start requested during an interrupt; isRunning reports
     * true while it is set.
     */
    private boolean mIsPausing = false;
	/**
	 * Last interrupt flag received in OnNotification; procStart reads it to defer a start until
	 * the interrupt is released.
	 */
	private boolean mInterrupt = false;

    private WUWrap mWUW = null;
    private WakeUpMonitor mMonitor = null;
    private YJVORecorder mRecorder = null;
	private final LocalNotification mLocalNotification;
    private YJVO_VOICE_ROUTE mVoiceRoute = YJVO_VOICE_ROUTE.ROUTE_MICROPHONE;   // default MICROPHONE
    private final Object finalizerGuardian = new FinalizerGuard(this);

	/**
	 * コンストラクタ
	 */
    public YJVOWakeUp() {
        mListener = null;
        mContext = null;
		// The parts are built eagerly, and init rebuilds any that destroy has nulled.
		mLocalNotification = LocalNotification.getInstance();
        mWUW = new WUWrap();
        mMonitor = new WakeUpMonitor(this);
        mRecorder = new YJVORecorder();
    }
    
    /**
     * 音声認識リソースを利用可能か
     * @param context	コンテキスト
     * @return			true = 音声認識可能 / false = 音声認識利用不可
     */
	public static boolean isAvailable(Context context){
		boolean result = true;
		//  API Level14未満の場合は利用不可
		if (Build.VERSION.SDK_INT < 14) {
			result = false;
		} else {
	        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	        int memoryclass = activityManager.getMemoryClass();
	        //  ヒープサイズが64[MB]以上でない場合は利用不可
	        if (memoryclass < 64) {
				result = false;
	        }
		}
		return result;
	}
	
	/**
	 * WakUpの内部インスタンスの初期化
	 * @param listener	WakUpリスナー
	 * @param context	コンテキスト
	 * @param config	設定ファイルのパス
	 * @return			エラーコード( 0 = 正常		)
	 */
    public final synchronized int init(YJVOWakeUpListener listener, Context context, String config) {
    	int result;
        // A second init fails with -32768 until destroy clears the listener.
        if (mListener != null) {
            //  初期化済
            return -32768;
        }
        if (listener == null) {
            //  リスナー指定なし
            return -32768;
        }
        if (context == null) {
            //  Context指定なし
            return -32768;
        }
        if ((config == null) || config.isEmpty()) {
            //  設定ファイル指定なし
            return -32768;
        }

        //  ローカルパス取得
        String localpath = LocalData.getLocalpath(context);

        //  WakeUp内部インスタンス初期化
        if (mWUW == null) mWUW = new WUWrap();
        if (mMonitor == null) mMonitor = new WakeUpMonitor(this);
        if (mRecorder == null) mRecorder = new YJVORecorder();
        // A result of 101 is let through and initialization continues; any other nonzero value
        // tears down the parts built so far and is returned unchanged.
        result = mWUW.init(localpath, config);
        if (result != 0) {
            switch (result) {
                case 101:
                    //  エラー以外の場合は継続
                    break;
                default:
                    destroy();
                    return result;
            }
        }
        
        //  バージョンをセット
        mWUW.setParam(8, YJVORecognizer.getVersion());
        //  デバイス情報をセット
        if (Build.MODEL != null) {
        	mWUW.setParam(4, Build.MODEL);
        }
        if (Build.VERSION.RELEASE != null) {
        	mWUW.setParam(9, "Android" + Build.VERSION.RELEASE);
        }

        //  音声入力処理初期化
        result = mRecorder.init(YJVORecorder.SAMPLERATE.K16, Integer.MAX_VALUE, 200, this, context);
        if (result != 0) {
            destroy();
            return -32768;
        }
		//  ローカルイベント通知を登録
		mLocalNotification.register(this);

        //  Context保持（呼び出し元Activityはメモリリークにならないよう保持しない）
        mContext = context.getApplicationContext();

        //  リスナーをセット（最後に処理）＝初期化完了
        mListener = listener;
        return 0;
    }
    
	/**
	 * WakUpの内部インスタンスの初期化
	 * リソースファイルをContext経由で取得して初期化する
	 * @param listener	WakUpリスナー
	 * @param context	コンテキスト
	 * @return			エラーコード( 0 = 正常		)
	 */
    public final synchronized int init(YJVOWakeUpListener listener, Context context) {
        int result;

        if (mListener != null) {
            //  初期化済
            return -32768;
        }
        if (context == null) {
            //  Context指定なし
            return -32768;
        }
        //  リソースパスを取得
        String path = LocalData.getResourcepath(context);
        if ((path == null) || path.isEmpty()) {
            //  設定ファイルディレクトリが取得できない
            return -32768;
        }

        //  設定ファイルを作成
        LocalData.deleteFiles(path);
        result = LocalData.copyAssetFiles(context, "yjvoice", path);
        if (result != 0) {
            //  設定ファイル作成失敗
            return -32768;
        }

        //  初期化
        result = init(listener, context, path);

        return result;
    }

	/**
	 * WakeUp処理の終了を待つ
	 * WakeUp処理を終了して全ての関連処理が終了したことを確認する
	 * @return			1 = 終了確認 / -1 = 時間内に終了せず / 0 = 処理していない
	 */
    private synchronized int waitWakeupFinished() {
    	// Stops whichever parts are active, sends the deactivate notice if a session was started,
    	// and then polls up to 25 times at 10 ms (about 250 ms) until all three parts are idle. It
    	// returns 1 when they stop, -1 on timeout and 0 if nothing was running. The lock on this
    	// is held for the whole wait.
    	int stopRequest = 0;
    	//  wakeup処理を実行しているか確認する
    	if ((mRecorder != null) && mRecorder.isRecording()) {
    		mRecorder.stop();
    		stopRequest = 1;
    	}
    	if ((mWUW != null) && mWUW.isRunning()) {
			//  WakeUpを停止
			mWUW.stop();
    		stopRequest = 1;
    	}
    	if ((mMonitor != null) && mMonitor.isRunning()) {
    		mMonitor.stopRequest();
    		stopRequest = 1;
    	}
    	if (mIsStarted) {
    		//  WakeUp停止を通知
    		notifyDeactivate(0);
    		mIsStarted = false;
    	}
    	//  stop要求されていればすべての処理が停止するのを待つ
    	if (stopRequest != 0) {
    		//  すべての処理が停止するのを待つ（最大25回、10[ms]間隔）
	    	for (int i = 25; i > 0; i--) {
	    		if (((mRecorder == null) || !mRecorder.isRecording())
	    				&& ((mWUW == null) || !mWUW.isRunning())
	    				&& ((mMonitor == null) || !mMonitor.isRunning())) {
	    			return 1;
	    		}
	    		try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// An interrupt only skips that sleep; polling continues until the count runs
					// out.
					e.printStackTrace();
				}
	    	}
	    	//  WakeUpインスタンスの終了待ちがタイムアウトした
    		return -1;
    	}
    	//  WakeUpを処理していないので終了
    	return 0;
    }

	/**
	 * WakUpの内部インスタンスの解放
	 */
    public final synchronized void destroy() {
        //  リスナーを最初に解除
        mListener = null;
        mContext = null;

        //  WakeUp処理終了を待つ
        waitWakeupFinished();

		//  ローカルイベント通知を解除
		mLocalNotification.unregister(this);

        //  音声入力処理は完了を待たずに終了
        if (mRecorder != null) {
            mRecorder.destroy();
            mRecorder = null;
        }
        
        //  WakeUp Monitorは完了を待たずに終了
        if (mMonitor != null) {
            // Called after waitWakeupFinished, so a part that timed out there is terminated
            // without waiting further.
            mMonitor.terminate();
            mMonitor = null;
        }

        if (mWUW != null) {
            mWUW.destroy();
            mWUW = null;
        }
    }
    
	/**
	 * アプリケーションデータの設定をする
	 * @param inputKey		パラメータキー( not null		)
	 * @param inputValue	キーに対応する値( not null		)
	 * @return				エラーコード( 0 = 正常		)
	 */
    public final synchronized int setApplicationData(String inputKey, String inputValue) {
        if (mListener == null) {
            //  未初期化
            return -32768;
        }
        if (inputKey == null) {
            //  キー未指定
            return -32768;
        }
        if (inputValue == null) {
            //  値未指定
            return -32768;
        }

        //  アプリケーションデータ（認証データ）の設定
        return mWUW.setApplicationData(inputKey, inputValue);
    }

    /**
     * WakeUp処理を開始する
     * 
     * @return			(正常)エラーコード = 0(ステータス通知、認識結果通知で処理継続を判断)
     * @return 			(異常)エラーコード < 0
     */
    public final int wakeupStart() {
        int result;
    	// Takes the notification object's lock first and then this, holding both for the whole
    	// start.
    	synchronized (mLocalNotification) {
    		synchronized (this) {
    			result = procStart(false);
    		}
    	}
        return result;
    }

    /**
     * Called from OnNotification when an interrupt ends, to restart a paused session.
     */
    private synchronized int wakeupResume() {
        return procStart(true);
    }
    
	/**
	 * WakUpの処理開始
	 * @param resume	任意区間処理
	 * 					= true	( 割り込み復帰	)
	 * 					= false	( 通常開始		)
	 * @return			エラーコード( 0 = 正常		)
	 */
    private synchronized int procStart(boolean resume) {
        int result;
        
        //  リスナー未登録：未初期化
        if (mListener == null) {
            return -32768;
        }
        // While pausing, only a resume may continue. Otherwise a running session gives -201, and
        // an interrupt makes a normal start only mark the session started, post WAKEUP_START and
        // enter the pause state, returning 0 without starting audio; a resume in that case gives
        // -32768.
        if (mIsPausing) {
        	if (!resume) {
        		//  pause中は開始できない
        		return -201;
        	}
        } else {
	        if (isRunning()) {
	            //  実行中
	            return -201;
	        }
	        if (mInterrupt) {
	        	if (resume) {
	        		//  既に割り込み中
	        		return -32768;
	        	}
	        	// Must be set before notifyWakeUpState, which drops states while mIsStarted is
	        	// false.
	        	mIsStarted = true;
	            //  割り込み状態を通知
	            notifyWakeUpState(YJVO_WAKEUP_STATE.WAKEUP_START);
	            mIsPausing = true;
	            return 0;
	        }
        }
        // Androidの場合、Checkが必要
        if( mVoiceRoute == YJVO_VOICE_ROUTE.ROUTE_MICROPHONE && mContext != null){
	        if( !YJVORecorder.checkRecordAudioPermission(mContext) ){
	        	return -203;
	        }
        }
        //  内部データをリセット
        result = mWUW.resetData();
        if (result != 0) {
            return result;
        }
        
        //  音声認識開始を通知
        if (!resume) {
        	notifyActivate();
        }
        
        //  録音用バッファ開始
        if (mVoiceRoute == YJVO_VOICE_ROUTE.ROUTE_MICROPHONE && mRecorder.start() != 0) {
        	if (!resume) {
        		notifyDeactivate(-2);
        	}
            return -32768;
        }
        
        //  前回処理の終了を待ってMonitorのスレッドを開始
        if (mMonitor.start() != 0) {
        	//  スレッドを開始できないので失敗（録音用バッファ停止、取得失敗は反映しない）
        	mRecorder.stop();
        	if (!resume) {
	        	//  通知戻し
		        notifyDeactivate(-2);
        	}
        	return -32768;
        }

        //  WakeUpの内部インスタンスの開始を先に反映
        mIsStarted = true;
        
        //  WakeUp処理開始
        result = mWUW.start(resume);
        
        // Undoes each step taken above in turn: the recorder, the monitor, the started flag and
        // the activate notice.
        if (result != 0) {
            //  録音用バッファ停止
            mRecorder.stop();
            //  Monitor停止
            mMonitor.terminate();
            //  WakeUpの内部インスタンスの開始取消
            mIsStarted = false;
            if (!resume) {
            	//  通知戻し
            	notifyDeactivate(-2);
            }
            return result;
        }
        //  復帰開始時のみpause処理を解除
        if (resume) {
            mIsPausing = false;
        }
        return result;
    }
    
    /**
     * WakeUp処理を終了する
     * 
     * @return			(正常)エラーコード = 0(ステータス通知済で処理終了	)
     * @return 			(異常)エラーコード < 0
     */
    public final synchronized int wakeupStop() {
        return procStop(false);
    }

    private synchronized int wakeupPause() {
        return procStop(true);
    }

	/**
	 * WakUpの処理停止
	 * @param pause		任意区間処理
	 * 					= true	( 一時停止		)
	 * 					= false	( 通常停止		)
	 * @return			エラーコード( 0 = 正常		)
	 */
    private synchronized int procStop(boolean pause) {
        int result;
        
        //  リスナー未登録：未初期化
        if (mListener == null) {
            return -32768;
        }
        // A normal stop while paused just clears the pause and posts WAKEUP_STOP, which also
        // clears mIsStarted and sends deactivate(0); a second pause gives -202.
        if (mIsPausing) {
        	//  既に一時停止している
        	if (pause) {
        		return -202;
        	}
        	//  一時停止解除
        	mIsPausing = false;
        	//  割り込み状態を通知
            notifyWakeUpState(YJVO_WAKEUP_STATE.WAKEUP_STOP);
            return 0;
        }
        
        
        if (!isRunning()) {
            //  非実行中
            return -202;
        }
        
        //  録音用バッファ停止
        mRecorder.stop();
        //  内部インスタンス停止
        result = mWUW.stop(pause);
        // On an engine error, the monitor is terminated and mIsStarted cleared without posting a
        // state. A successful pause sets mIsPausing before terminating the monitor. A successful
        // normal stop leaves mIsStarted true until a STOP or ERROR state arrives.
        if (result != 0) {
        	//  内部で停止済なので完了中ステータスにする
        	mMonitor.terminate();
        	//  WakeUpの内部インスタンスの開始取消
            mIsStarted = false;
        } else if (pause) {
        	//  多重に一時停止しないように先にON
        	mIsPausing = true;
        	mMonitor.terminate();
        }
        return result;
    }

    /**
     * WakeUp処理中か
     * 
     * @return			true = WakeUp処理中
     * @return			false = WakeUp処理停止中
     */
    public final synchronized boolean isRunning() {
        //  未初期化
        if (mListener == null) {
            return false;
        }
        // Counting a pause as running makes a normal start return -201 and keeps OnNotification
        // from pausing twice.
        return (((mMonitor.isRunning()) || (mRecorder.isRecording()) || mWUW.isRunning())
                || mIsPausing);
    }
    
    /**
     * WakeUp内部処理の最終エラーを取得(http送信失敗など通知されないエラー用)
     * 
     * @return			エラーコード
     */
    public final synchronized int getWakeUpError() {
        if (mListener == null) {
            return -32768;
        }
        return mWUW.getError();
    }

    /**
     * WakeUp内部ロガーモード設定
     * 
     * @param bMode		true = 有効
     * @return			エラーコード
     */
    public final synchronized int setWakeUpLogger(boolean bMode) {
        if (mListener == null) {
            return -32768;
        }
        return mWUW.setLoggerMode(bMode);
    }
    
    /**
     *  録音デバイスの設定を取得する
     */
    public final synchronized int getAudioResource(){
    	//  未初期化時は設定取得よりもリスナ未登録の状態が想定されるため先にチェック
        if (mListener == null) {
            return -32768;
        }
    	return mRecorder.getAudioSource();
    }
    
    /**
     *  録音デバイスの変更設定
     */
    public final synchronized int setAudioResource(int mode){
    	//  未初期化時は設定取得よりもリスナ未登録の状態が想定されるため先にチェック
        if (mListener == null) {
            return -32768;
        }
    	int result = mRecorder.setAudioSource(mode);
        return result;
    }
    
    /**
     *  VoiceRouteの設定
     */
    public final synchronized int setVoiceRoute(YJVO_VOICE_ROUTE route){
    	//  未初期化時は設定取得よりもリスナ未登録の状態が想定されるため先にチェック
        if (mListener == null) {
            return -32768;
        }
    	mVoiceRoute = route;
    	return 0;
    }
    
    /**
     *  音声データの送信と音声認識処理
     */
    public final int recognizeData(byte[] data, int dataSize,	YJVO_CODEC codec, YJVO_ENDIAN endian, YJVO_SAMPLERATE sampleRate, YJVO_SAMPLEBIT sampleBits, short channels, short channel ) {
    	synchronized (this) {
			int result = 0;
			// リスナー未登録：未初期化
			if (mListener == null) {
				return -32768;
			}
			// Checked in order: dataSize must be positive (else -32766), channels must be 1 or 2,
			// and channel must lie in 0..channels-1. For example, channels 2 with channel 2
			// returns -32768.
			if( dataSize<= 0 ){
				Log.e(TAG, "error: recognizeData: dataSize:"+ dataSize);
				return -32766;
			}
			if( channels <= 0 || channels > 2 ){
				Log.e(TAG, "error: recognizeData: channels:"+ channels);
				return -32768;
			}
			if( channel <  0 || channel >= channels ){
				Log.e(TAG, "error: recognizeData: channel:" + channel);
				return -32768;
			}
			
			{
				ByteBuffer buf;
				try{
					// The first dataSize bytes of data are copied into a new direct buffer for
					// each call.
					buf = ByteBuffer.allocateDirect(dataSize);
					buf.put(data, 0, dataSize);
				}catch( IllegalArgumentException e){
					Log.e(TAG, "error: recognizeData: ByteBuffer");
					return -32768;
				}
				// Enum values not listed keep the 16000 default.
				int nSampleRate = 16000;
				switch(sampleRate){
				case SAMPLERATE_8000:   nSampleRate = 8000; break;
				case SAMPLERATE_16000:  nSampleRate = 16000; break;
				case SAMPLERATE_44100:  nSampleRate = 44100; break;
				}
				result = mWUW.feedAudio(buf, dataSize, nSampleRate, channels, channel);
				// Non-negative engine results are folded to 0, and negative ones are returned as
				// they are.
				if(result >= 0 ){
					result = 0;
				}
			}
			
			return result;
    	}
    }
    
    //  /// YJVORecorderListner
    //  認識の開始が通知される
    @Override
    public void recordStart() {
        if (mListener == null) {
            return;
        }
    }

    //  認識中の音声が通知される
    @Override
    public void recordState(ByteBuffer data, int dataSize, boolean EOFlag) {
        int result;
        if (mListener == null) {
            return;
        }
        if (dataSize <= 0) {
            //  データなしなので処理しない
            return;
        }
        //  wakeup処理を行う（16kHz、1ch）
        {
        	// Recorder audio is always fed as 16 kHz, one channel, channel 0. When EOFlag marks
        	// the last chunk, the engine is stopped after a successful feed.
        	result = mWUW.feedAudio(data, dataSize, 16000, (short) 1, (short) 0);
        	if (result >= 0 ) {
        		if (EOFlag) {
        			//  wakeup処理終了
        			mWUW.stop();
        		}
        	} else {
        		// Negative codes other than these two fall through with no action, and recording
        		// continues.
        		switch (result) {
        		case -10102:
        			//  RESET（先頭から再始動）要求
        			mRecorder.stop();
        			break;
        		case -10101:
        			//  このデータは処理しない
        			break;
        		}
        	}
        }
    }
    
    
    //  認識が終了したことが通知される
    @Override
    public void recordFinished(int resultState) {
        if (mListener == null) {
            return;
        }
        
        // A negative recorder result goes through wakeupStop, so the usual stop path and its
        // checks apply.
        if (resultState < 0) {
        	//  Recorderがエラー終了した場合は停止する
	        wakeupStop();
        }
    }
    
    //// WakeUpStateListener
    /**
     * 結果を通知
     * @param result
     */
    private synchronized void postWakeUpResult(YJVOWakeUpResult result) {
        mHandler.post(new WakeUpResultRunnable(this, result));
    }

    /**
     * Results are posted only while initialized and started, so a result that arrives after a stop
     * is dropped.
     */
    private synchronized void notifyWakeUpResult(YJVOWakeUpResult result) {
        if (mListener == null) {
            return;
        }
        if (!mIsStarted) {
            //  停止後通知の場合は通知しない
            return;
        }
        postWakeUpResult(result);
    }
    
    /**
     * ステータスを通知
     */
    private synchronized void postWakeUpState(YJVO_WAKEUP_STATE state) {
        mHandler.post(new WakeUpStateRunnable(this, state));
    }

    private synchronized void notifyWakeUpState(YJVO_WAKEUP_STATE state) {
        if (mListener == null) {
            return;
        }
        if (!mIsStarted) {
            //  停止後通知の場合は通知しない
            return;
        }
        // Only START, STOP and ERROR reach the listener. STOP and ERROR clear mIsStarted first, so
        // a repeated stop or error is dropped, and they send deactivate 0 or -1 before posting;
        // for example, monitor state 3 leads to ERROR, then deactivate(-1), then a posted
        // WAKEUP_ERROR.
        switch (state) {
        case WAKEUP_START:
        	//	開始はフラグを変更しない（始動は先にフラグを上げる）
            break;
        case WAKEUP_STOP:
        case WAKEUP_ERROR:
        	//	WakeUp停止を通知
            mIsStarted = false;
            break;
        default:
            return;	//	それ以外の状態は通知しない
        }
        switch (state) {
        case WAKEUP_STOP:
            notifyDeactivate(0);
            break;
        case WAKEUP_ERROR:
            notifyDeactivate(-1);
            break;
        default:
            break;
        }
        postWakeUpState(state);
    }


	/////  WakeUpMonitorイベント  /////  
    /**
     * 状態変更イベント
     * @param state	状態
     *                  = 0		開始
     *                  = 1		認識完了
     *                  = 2		処理終了
     *                  = 3		処理エラー終了
     */
    private void onStateChanged(int state) {
        // Maps the numeric state codes. Code 1 fetches the result from the engine and skips a null
        // one. Codes 2 and 3 stop the recorder and the monitor before notifying, and unknown codes
        // are ignored.
        if (mListener == null) {
            return;
        }
        switch (state) {
        case 0:
        	//	開始
            notifyWakeUpState(YJVO_WAKEUP_STATE.WAKEUP_START);
            break;
        case 1:
        	//	認識完了を即時通知する
        	YJVOWakeUpResult result = mWUW.getResult();
	        if (result != null) {
	        	//	結果を通知
	        	notifyWakeUpResult(result);
	        }
	        break;
        case 2:
        	//	処理終了を完了処理として通知する
        	//  録音用バッファ停止
        	mRecorder.stop();
        	//  Monitor停止
        	mMonitor.terminate();
            //	WakeUp停止を通知
            notifyWakeUpState(YJVO_WAKEUP_STATE.WAKEUP_STOP);
            break;
        case 3:
        	//	エラー終了通知
        	//  録音用バッファ停止
        	mRecorder.stop();
        	//  Monitor停止
        	mMonitor.terminate();
            //	WakeUpエラーを通知
            notifyWakeUpState(YJVO_WAKEUP_STATE.WAKEUP_ERROR);
            break;
        default:
        	//  その他の通知は無視
            break;
        }
    }
    
    @Override
    public void stateChanged(int state) {
    	// Forwards the code unchanged; all handling is in onStateChanged.
    	onStateChanged(state);
    }


	/////  WakeUpWrapperProvider  /////  
    @Override
    public WUWrap getWakeUpWrapper() {
        // Returns the current engine, which is null after destroy.
        return mWUW;
    }

    
	/**
	 * WakUp開始通知
	 */ 
    protected void notifyActivate() {
		mLocalNotification.activate(this);
	}
	
	/**
	 * WakUp復帰通知
	 * @param type		WakUpイベント
	 * 					= 0		(正常処理	)
	 * 					< 0		(異常		)
	 */
        protected void notifyDeactivate(int type) {
		// Types used in this class are 0 for a normal stop, -1 for an error state and -2 for a
		// failed start.
		mLocalNotification.deactivate(this, type);
	}
	
	
	///// LocalNotification.OnNotificationListener /////
    
	@Override
    public void OnNotification(boolean interrupt, int reason) {
        synchronized (this) {
            if (interrupt) {
                // pause中でなく実行中のときのみpause状態にする
                if (!mIsPausing && this.isRunning()) {
                    wakeupPause();
                }
            } else { // 割り込み解除時は処理を再開する
                if (mIsPausing) {
                    // pause中の処理を再開する
                    wakeupResume();
                }
            }
            mInterrupt = interrupt;
        }// synchronized(this)
    }

}
