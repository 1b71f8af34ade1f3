/*
 * Public entry point of the logging SDK: a lazily created singleton whose start hands a Context
 * and Properties to the shared CustomLogManager exactly once. Every logging, common-data and flush
 * call first checks isStarted, and before start it only prints a usage error and returns false.
 * The logClick, logEvent and logView overloads narrow step by step. Forms without a hierarchy id
 * take the app-wide one from the manager, or 0. Forms without a scenario id pass null. The last
 * forms call the manager's logEvent with the CLICK, EVENT or LINKVIEWS type. Common data lives in
 * CustomLogSender2.commonData, and the access token is kept on the manager's sender.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.util.Log;

import androidx.annotation.WorkerThread;

import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

public class CustomLogger {
	
	/** ログ出力ターゲット */
	public static final String CONFIG_KEY_LOG_DESTINATION_PRODUCTION = "CONFIG_KEY_LOG_DESTINATION_PRODUCTION";
	public static final String CONFIG_VALUE_LOG_DESTINATION_PRODUCTION = "production";

	/** 独自のユーザーエージェントの設定 */
	public static final String CONFIG_KEY_CUSTOMUSERAGENT = "CONFIG_KEY_CUSTOMUSERAGENT";
	/** 圧縮の設定 */
	public static final String CONFIG_KEY_COMPRESSION = "CONFIG_KEY_COMPRESSION";
	/** コンソールへのログ表示の設定 */
	public static final String CONFIG_KEY_CONSOLE_LOG = "CONFIG_KEY_CONSOLE_LOG";
	/** SSL/TLS使用の設定 */
	public static final String CONFIG_KEY_SECURE_TRANSPORT = "CONFIG_KEY_SECURE_TRANSPORT";
	/** 閲覧ログのフラッシュ間隔（秒） */
	public static final String CONFIG_KEY_FLUSH_INTERVAL_SECONDS = "CONFIG_KEY_FLUSH_INTERVAL_SECONDS";
	/** 送信データがデータベースバッファに保持できるデータの最大数 */
	public static final String CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS = "CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS";
	
	/** ログ送信するかの設定 */
	public static final String CONFIG_KEY_LOG_REPORT = "CONFIG_KEY_LOG_REPORT";
	
	/** Hierarchy ID のキー */
	@Deprecated
	public static final String KEY_HIERARCHYID = "hierarchyId";
	
	/** 
	 * CustomLogPageData中のlinkDataを指定するためのキー
	 * **/
	public static final String KEY_LINKDATA = "linkData";
	
	
	/** 
	 * linkDataに使用する名前キー 
	 * **/
	public static final String KEY_NAME = "name";
	
	/** 
	 * linkDataに使用するモジュールキー 
	 * **/
	public static final String KEY_MODULE = "_cl_module";
	
	/** 
	 * linkDataに使用する座標指定キー 
	 * **/
	public static final String KEY_POSITION = "_cl_position";
	
	/** 
	 * linkDataに使用するリンク先キー 
	 * **/
	public static final String KEY_LINK = "_cl_link";
	
	/** 
	 * linkDataに使用するインデックスキー 
	 * **/
	public static final String KEY_INDEX = "_cl_index";
	
	/** 
	 * パラメータを指定するキー 
	 * **/
	public static final String KEY_PARAMS = "params";

	/**
	 * pageDataを指定するキー
	 */
	public static final String KEY_PAGEDATA = "pageData";

	@Deprecated
	public static final String CONFIG_KEY_APP_HIERARCHYID = "CONFIG_KEY_APP_HIERARCHYID";
	
	@Deprecated
	public static final String CONFIG_KEY_APP_NAME = "CONFIG_KEY_APP_NAME";

	@Deprecated
	public static final String CONFIG_KEY_APP_VERSION = "CONFIG_KEY_APP_VERSION";

	/** リンク一覧を指定するキー */
	public static final String KEY_LINKS = "links";

	/** 動作テスト段階のADVIEW_TESTINGフラグ */
	public static final Boolean ADVIEW_TESTING = Boolean.FALSE;

	/** SDK名 */
	public static final String SDK_NAME = "CustomLogger";
	/** SDKのバージョン */
	public static final String SDK_RELEASE_VER = "1.4.4";
	/** SDKのバージョンコード */
	public static final int SDK_RELEASE_VERCODE = 10404;

	/** インスタンス */
	protected static CustomLogger _instance;
	
	/** ログ収集アクション処理を実行する CustomLogManager をもつ */
	private static volatile CustomLogManager customLogPrivate;

	/** インスタンスの取得 */
	public synchronized static CustomLogger getInstance() {
		// getInstance is synchronized on the class, so concurrent first calls still create only
		// one CustomLogger.
		if (_instance == null) {
			_instance = new CustomLogger();
		}
		return _instance;
	}

	/**
	 * SDKバージョンの取得
	 * 
	 * @return SDKバージョン
	 */
	public static String getSdkVersion() {
		return SDK_RELEASE_VER;
	}

	/**
	 * SDKバージョンコードの取得
	 * 
	 * @return SDKバージョンコード
	 */
	public static int getSdkVersionCode() {
		return SDK_RELEASE_VERCODE;
	}

	/**
	 * 文字列が null または空かを判定します。
	 * 
	 * @param str 判定する文字列
	 * @return null または空の場合 true
	 */
	public static boolean isEmpty(String str) {
		// Only length is checked, so a string of spaces counts as non-empty.
		return str == null || str.length() == 0;
	}
	
	/**
	 * Context を渡して初期化します。アプリから1度だけ呼び出します。
	 * 
	 * @param context アプリの Context
	 * @param config 設定
	 * @return 正常に初期化処理が完了した場合は true、失敗した場合は false
	 */
	public boolean start(Context context, Properties config) {
		try {
			// customLogPrivate is static, so every CustomLogger object shares one manager; it is
			// fetched on the first start call, and isStarted stays false until then.
			if (customLogPrivate == null) {
				customLogPrivate = CustomLogManager.getInstance();
			}

			// A second start, even with a different config, only logs an ORDER error and returns
			// false; the first configuration stays in force.
			if (!customLogPrivate.started) {
				// With a null context the manager is never started, so started stays false and a
				// later start with a real Context can still succeed.
				if (context != null) {
					customLogPrivate.start(context, config);
					// true means only that the manager's start returned without throwing; anything
					// it throws lands in the catch below and yields false.
					return true;
				} else {
					logActivityEmpty();
					return false;
				}
			} else {
				CustomLogUtil.logError(CustomLogUtil.LogCategory.ORDER,
						"CustomLogger.start() はアプリから1度だけ実行して下さい。");
				return false;
			}
		} catch (Throwable e) {
			// Throwable is caught, so no failure inside start, not even an Error, reaches the host
			// app.
			CustomLogUtil.logException("CustomLogger.start", e);
		}
		return false;
	}
	
	public boolean isStarted() {
		// The manager is only read here, never created, so this is false before the first start
		// call.
		if (customLogPrivate == null) {
			return false;
		}
		return customLogPrivate.started;
	}

	/**
	 * クリックログ
	 * 
	 * @param data
	 *            リンク・pageData セット
	 * @param linkParams
	 *            linkDataに含まれるパラメータセット
	 */
	public boolean logClick(CustomLogPageData data, LinkParams linkParams) {
		if (!isStarted()) {
			logNotStarted("logClick()");
			return false;
		} else {
			// The app hierarchy id string is parsed as a long, so "123" becomes 123; a null or
			// empty id becomes 0.
			long appHId = CustomLogUtil.isNotEmpty(customLogPrivate.appHierarchyId) ? Long.valueOf(customLogPrivate.appHierarchyId) : 0;
			return logClick(appHId, data, linkParams);
		}
	}
	
	/**
	 * 一般イベントログ
	 * 
	 * @param eventName
	 *            イベント名
	 * @param data
	 *            リンク・pageData セット
	 */
	public boolean logEvent(String eventName, CustomLogPageData data) {
		if (!isStarted()) {
			logNotStarted("logEvent()");
			return false;
		} else {
			long appHId = CustomLogUtil.isNotEmpty(customLogPrivate.appHierarchyId) ? Long.valueOf(customLogPrivate.appHierarchyId) : 0;
			return logEvent(eventName, appHId, data);
		}
	}
	
	/**
	 * 閲覧ログ
	 * 
	 * @param link_name
	 *            screen name 記録しない場合は、空のString渡す
	 * @param data
	 *            リンク・pageData セット
	 * @param linkViewsData
	 *            リンクビューセット
	 */
	public boolean logView(String link_name, CustomLogPageData data, LogEntryList linkViewsData) {
		if (!isStarted()) {
			logNotStarted("logView()");
			return false;
		} else {
			long appHId = CustomLogUtil.isNotEmpty(customLogPrivate.appHierarchyId) ? Long.valueOf(customLogPrivate.appHierarchyId) : 0;
			return logView(link_name, appHId, data, linkViewsData);
		}
	}
	
	/** 
	 * logClickメソッドのhierarchyId指定ラッパーメソッド 
	 * 
	 * @param hId
	 *            hierarchyId
	 * @param data
	 *            リンク・pageData セット
	 * @param linkParams
	 *            linkDataに含まれるパラメータセット
	 */
	public boolean logClick(long hId, CustomLogPageData data, LinkParams linkParams) {
		if (!isStarted()) {
			logNotStarted("logClick()");
			return false;
		} else {
			// Passing a null scenario id makes this the plain click form of the four-argument
			// overload.
			return logClick(hId, null, data, linkParams);
		}
	}
	
	/**
	 * logEventメソッドのhierarchyId指定ラッパーメソッド 
	 * 
	 * @param eventName
	 *            イベント名
	 * @param hId
	 *            hierarchyId
	 * @param data
	 *            リンク・pageData セット
	 */
	public boolean logEvent(String eventName, long hId, CustomLogPageData data) {
		if (!isStarted()) {
			logNotStarted("logEvent()");
			return false;
		} else {
			return logEvent(eventName, hId, null, data);
		}
	}
	
	/**
	 * logViewメソッドのhierarchyId指定ラッパーメソッド 
	 * 
	 * @param link_name
	 *            スクリーン名
	 * @param hId
	 *            hierarchyId
	 * @param data
	 *            リンク・pageData セット
	 * @param linkViewsData
	 *            リンクビューセット
	 */
	public boolean logView(String link_name, long hId, CustomLogPageData data, LogEntryList linkViewsData) {
		if (!isStarted()) {
			logNotStarted("logView()");
			return false;
		} else {
			return logView(link_name, hId, null, data, linkViewsData);
		}
	}

	/**
	 * クリックログ
	 * 
	 * @param hId hierarchyIdの値
	 * @param sId scenarioIdの値
	 * @param data
	 *            リンク・pageData セット
	 * @param linkParams
	 *            linkDataに含まれるパラメータセット
	 */
	public boolean logClick(long hId, String sId, CustomLogPageData data,
			LinkParams linkParams) {
		if (!isStarted()) {
			logNotStarted("logClick()");
			return false;
		} 
		// A click carries its LinkParams but no LogEntryList; the manager's boolean result is
		// returned as is.
		return customLogPrivate.logEvent(CustomLogEvent.EventType.CLICK,
				hId, sId, data, null, linkParams);
	}
	
	/**
	 * 一般イベントログ
	 * 
	 * @param eventName
	 *            イベント名
	 * @param hId hierarchyIdの値
	 * @param sId scenarioIdの値
	 * @param data
	 *            リンク・pageData セット
	 */
	public boolean logEvent(String eventName, long hId, String sId, CustomLogPageData data) {
		if (!isStarted()) {
			logNotStarted("logEvent()");
			return false;
		} 
		// Only null is rejected; an empty event name passes and is recorded as _cl_action.
		if (eventName == null) {
			logMustParamEmpty("logEvent()", "String name");
			return false;
		} else {
			// A missing data object is replaced with a new one. A supplied one gets _cl_action
			// written into that same object.
			data = (data == null) ? new CustomLogPageData() : data;
			data._put("_cl_action", eventName);
			return customLogPrivate.logEvent(CustomLogEvent.EventType.EVENT,
					hId, sId, data, null, null);
		}
	}
	
	/**
	 * 閲覧ログ
	 * 
	 * @param link_name
	 *            screen name 記録しない場合は、空のString渡す
	 * @param hId hierarchyIdの値
	 * @param sId scenarioIdの値
	 * @param data
	 *            リンク・pageData セット
	 * @param linkViewsData
	 *            リンクビューセット
	 */
	public boolean logView(String link_name, long hId, String sId, CustomLogPageData data, LogEntryList linkViewsData) {
		if (!isStarted()) {
			logNotStarted("logView()");
			return false;
		} else {
			// null is an error, while an empty screen name is allowed and only skips the _sn entry
			// below.
			if (link_name == null) {
				logMustParamEmpty("logView()", "String name");
				return false;
			} else {
				data = (data == null) ? new CustomLogPageData() : data;
				if (!link_name.equals("")) {
					data._put("_sn", link_name);
				}
				// A view log sends the link-view list and no LinkParams, the reverse of a click.
				return customLogPrivate.logEvent(CustomLogEvent.EventType.LINKVIEWS, hId, sId, data, linkViewsData, null);
			}
		}
	}
	
	/**
	 * 共通データに任意の値を登録します。
	 * @param key キー名
	 * @param value 値
	 * 
	 * @return 成功時true、失敗時false
	 */
	public boolean setValueToCommonData(String key, String value) {
		try{
			CustomLogUtil.logDebug("CustomLoggerのメソッド setValueToCommonData() が呼ばれました");
			if (!isStarted()) {
				logNotStarted("setValueToCommonData()");
				return false;
			} else {
				// A key that fails the Ult name check returns false without any message from this
				// method.
				if (!UltUtil.isValidUltKeyName(key)) {
					return false;
				}
				// The result is whatever the manager's addBatchParam reports for storing the key
				// and value.
				return customLogPrivate.addBatchParam(key, value);
			}
		}catch (Exception e) {
			CustomLogUtil.logException("CustomLogger.setValueToCommonData", e);
			return false;
		}
	}
	
	/**
	 * setValueToCommonDataで事前に登録した値があれば、削除します。
	 * @param key すでに setValueToCommonDataで登録されたKEYを指定する
	 * @return 成功時true 失敗時false
	 */
	public boolean unsetValueFromCommonData(String key) {
		boolean b = false;
		try{
			CustomLogUtil.logDebug("CustomLoggerのメソッド unsetValueFromCommonData() が呼ばれました");
			if (!isStarted()) {
				logNotStarted("unsetValueFromCommonData()");
				return false;
			}
			// Any failed guard (no commonData, empty key or invalid name) leaves b false. true is
			// returned only when the key was present and removed.
			if (CustomLogSender2.commonData != null && CustomLogUtil.isNotEmpty(key) && UltUtil.isValidUltKeyName(key)) {
				// commonData is changed only while holding CustomLogSender2.commonDataLock.
				synchronized (CustomLogSender2.commonDataLock) {
					if (CustomLogSender2.commonData.remove(key) != null) {
						b = true;
					}
				}
			}
			return b;
		}catch (Throwable e) {
			CustomLogUtil.logException("CustomLogger.unsetValueFromCommonData", e);
			return false;
		}
	}

	/**
	 * アプリの Context を取得します。
	 * 
	 * @return アプリの Context、未設定の場合は null
	 */
	public Context getAppContext() {
		// Returns null before the first start; any failure while reading is swallowed and also
		// gives null.
		Context context = null;
		try {
			if (customLogPrivate != null) {
				context = customLogPrivate.context;
			}
		} catch (Throwable e) {
			// 処理なし
		}
		return context;
	}
	
	/**
	 * config設定項目である CONFIG_KEY_APP_HIERARCHYID で定義された HierarchyIdを取得します。
	 * 
	 * @return appHierarchyId
	 */
	@Deprecated
	public String getAppHierarchyId() {
		String hId = "";
		try {
			// "" is returned when no manager exists yet or reading fails; otherwise the manager's
			// value is returned as is.
			hId = (customLogPrivate != null) ? customLogPrivate.appHierarchyId : "";
		} catch (Throwable e) {
			// 処理なし
		}
		return hId;
	}
	
	/**
	 * コンソールへのログ出力設定を返します。
	 * <p>
	 * {@link #start}の前にPropertiesオブジェクトでCustomLogger.CONFIG_KEY_CONSOLE_LOGを設定します
	 * 
	 * @return コンソールへのログ出力が有効な場合 true
	 * 
	 */
	public boolean getConsoleLogging() {
		boolean consoleLog = false;
		try {
			consoleLog = (customLogPrivate != null) ? customLogPrivate.consoleLog : false;
		} catch (Throwable e) {
			// 処理なし
		}
		return consoleLog;
	}
	
	/**
	 * アクセストークンを保持する
	 * 
	 * @param token String 認証済みのアクセストークン
	 */
	public void setAccessToken(String token) {
		try {
			// Before start the token is dropped without a message, so it must be set again after
			// start.
			if (isStarted()) {
				CustomLogSender2 sender = customLogPrivate.sender;
				// The token is written while holding the sender's monitor, so code that reads it
				// under the same monitor sees a complete update.
				synchronized (sender) {
					sender.bearerToken = token;
				}
			}
		} catch (Throwable e) {
			CustomLogUtil.logException("CustomLogger.setAccessToken", e);
		}
	}
	
	/**
	 * 保持しているアクセストークンを解除する
	 */
	public void unsetAccessToken() {
		try {
			if (isStarted()) {
				CustomLogSender2 sender = customLogPrivate.sender;
				synchronized (sender) {
					// Clearing follows the same rules as setting: nothing happens before start,
					// and the write holds the sender's monitor.
					sender.bearerToken = null;
				}
			}
		} catch (Throwable e) {
			CustomLogUtil.logException("CustomLogger.unsetAccessToken", e);
		}
	}
	
	/**
	 * UserAgentを返す
	 * 
	 * @return UserAgent、未開始またはエラーの場合は空文字
	 */
	@WorkerThread
	public String getUserAgent() {
		try {
			if (isStarted()) {
				// Marked @WorkerThread, so call it off the main thread. "" is returned before
				// start or when building the agent fails.
				return CustomLogUtil.getUserAgent();
			}
		} catch (Throwable e) {
			// 処理なし
		}
		return "";
	}
	
	/**
	 * ログイン状態を返す
	 * 
	 * @return ログイン済みの場合 true
	 */
	public boolean isLogin() {
		try {
			// Unlike most methods here, this does not check isStarted; it is true whenever
			// CustomLogUtil reports a non-empty access token.
			return CustomLogUtil.isNotEmpty(CustomLogUtil.getAccessToken());
		} catch (Throwable e) {
			// 処理なし
		}
		return false;
	}

	/**
	 * このメソッドは CustomLogger が持つ sessionTracker の addObserver のラッパーです。
	 * 
	 * @param observer 追加する Observer
	 */
	public void addObserver(Observer observer) {
		if (!isStarted()) {
			logNotStarted("addObserver()");
		} else {
			// Observers are attached to the manager's sessionTracker; when that tracker is null
			// the observer is dropped without notice.
			Observable sessionTracker = customLogPrivate.sessionTracker;
			if (sessionTracker != null) {
				sessionTracker.addObserver(observer);
			}
		}
	}
	
	/**
	 * 閲覧ログ配信する
	 * 
	 * 配信待ちの閲覧ログがあれば配信を試みる
	 * 
	 * @return 実行可否
	 */
	public boolean flush() {
		try {
			CustomLogUtil.logDebug("CustomLoggerのメソッド flush() が呼ばれました。");
			if (!isStarted()) {
				logNotStarted("flush()");
				return false;
			} else {
				// The return value is the manager's answer to the send request, not whether any
				// logs were actually delivered.
				return customLogPrivate.requestSend();
			}
		} catch (Throwable e) {
			CustomLogUtil.logException("CustomLogger.flush", e);
		}
		return false;
	}
	
	private void logNotStarted(String methodName) {
		// Written straight to Log.e under SDK_NAME rather than through CustomLogUtil, so it always
		// reaches logcat.
		Log.e(SDK_NAME, CustomLogUtil.UsagePrefix.USAGE + " " + CustomLogUtil.LogCategory.ORDER + " CustomLogger.start()"
				+ " を実行してからメソッド " + methodName + " を呼んで下さい。");
	}

	private void logActivityEmpty() {
		Log.e(SDK_NAME, CustomLogUtil.UsagePrefix.USAGE + " " + CustomLogUtil.LogCategory.MSTPARAM + " "
				+ "メソッド start() のパラメータ Context activity は指定必須です。");
		Log.e(SDK_NAME,
				"start() メソッドが完了しなかったため、全てのログが取得・送信されません。");
	}

	private void logMustParamEmpty(String func, String param) {
		CustomLogUtil.logError(CustomLogUtil.LogCategory.MSTPARAM, "メソッド " + func
				+ " のパラメータ " + param + " は指定必須です");
	}
	
	private void logNoHierarchyId(String func) {
		CustomLogUtil.logError(
				CustomLogUtil.LogCategory.CONFIG,
				"アプリ共通のHierarchyIdを設定しなかった場合、"
				+ "HierarchyIdを引数で指定しない " + func + " は実行できません。");
	}

}
