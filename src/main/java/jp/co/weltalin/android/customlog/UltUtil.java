/*
 * Static helpers for ULT logging. One group checks keys and values, logs the reason for any
 * rejection under PRMCONTEXT, and returns false. The other reads app and device details through
 * the context of the `CustomLogManager` singleton and returns an empty string when a service or
 * package is unavailable.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * ULTに関連する共通処理を提供するクラスです。
 */
public final class UltUtil {

  /**
   * Page-parameter keys refused by `isValidPageParamKey`, along with any key starting with "A_".
   */
  public static final String[] RESERVED_KEYS = {"ltarget", "_cl_index", "viewtime", "scrnpos", "aid", "appv", "dpr"};

  /**
   * アプリバージョン（ユーザ定義の名前）の取得を行います。
   * @return バージョン文字列
   */
  public static String getAppVersion() {

    try {
      // Only `NameNotFoundException` is caught here and turned into an empty string.
      final PackageManager pm = CustomLogManager.getInstance().context.getPackageManager();
      if (pm == null) {
        return "";
      }
      final PackageInfo pInfo = pm.getPackageInfo(CustomLogManager.getInstance().context.getPackageName(), 0);
      if (pInfo == null) {
        return "";
      }
      return pInfo.versionName;
    } catch (final PackageManager.NameNotFoundException e) {
      CustomLogUtil.debug("パッケージビルドバージョン取得に失敗しました");
      CustomLogUtil.logException("CustomLogULTUtil.getAppVersion", e);
      return "";
    }
  }

  /**
   * ULTに送信するためのkeyが正しい値であるかをチェックします。
   * 
   * @param key チェックするkey
   * @return チェック通過の場合はtrue、チェック違反の場合はfalse
   */
  public static boolean isValidUltKey(final String key) {

    // Null and empty keys are rejected first, which also keeps the later `startsWith` and `length`
    // calls from seeing null.
    if (key == null || key.equals("")) {
      CustomLogUtil.log(CustomLogUtil.LogCategory.PRMCONTEXT, "ULTキーとしてnullまたは空文字は設定できません。");
      return false;
    }

    // Internal keys on this list are accepted before the underscore and length rules run. For
    // example, "_cl_position" passes even though it starts with "_" and has 12 characters.
    if (key.equals("_cl_index") || key.equals("_cl_link") || key.equals("_cl_position")
        || key.equals("_cl_psid") || key.equals("_ts")
        || key.equals("_ms") || key.equals("_cl_module")) {
      return true;
    }

    boolean isValid = true;
    String errorMessage = "";
    // Rules are tried in order and the first failure sets the message. "_err_mtd" (8 chars) and
    // "_err_st" (7 chars) are exempt from the underscore rule and then also pass the length rule.
    if (key.startsWith("_") && !key.equals("_err_mtd") && !key.equals("_err_st")) {
      errorMessage = "ULTキーとしてアンダーバー「_」で始まる文字列（" + key + "）は設定できません。";
      isValid = false;
    } else if (key.length() > 8) {
      errorMessage = "ULTキーとして8文字より大きい文字列（" + key + "）は設定できません。";
      isValid = false;
    } else if (UltUtil.hasControlCharacters(key)) {
      errorMessage = "ULTキーとして制御文字（" + key + "）は設定できません。";
      isValid = false;
    }

    if (!isValid) {
      CustomLogUtil.log(CustomLogUtil.LogCategory.PRMCONTEXT, errorMessage);
    }

    return isValid;

  }

  /**
   * ULTに送信するためのkeyが正しい値であるかをチェックします。
   *
   * @param key チェックするkey
   * @return チェック通過の場合はtrue、チェック違反の場合はfalse
   */
  public static boolean isValidUltKeyName(final String key) {

    boolean isValid = true;
    String errorMessage = "";

    // This variant is stricter than `isValidUltKey`. Only "_cl_index", "_cl_position", "_err_mtd"
    // and "_err_st" escape the underscore rule, so "_ts" passes there but fails here. The first
    // two are also exempt from the length rule.
    if (key == null || key.equals("")) {
      errorMessage = "ULTキーとしてnullまたは空文字は設定できません。";
      isValid = false;
    } else if (key.startsWith("_") && !key.equals("_cl_index") && !key.equals("_cl_position")
        && !key.equals("_err_mtd") && !key.equals("_err_st")) {
      errorMessage = "ULTキーとしてアンダーバー「_」で始まる文字列（" + key + "）は設定できません。";
      isValid = false;
    } else if (key.length() > 8 && !key.equals("_cl_index") && !key.equals("_cl_position")) {
      errorMessage = "ULTキーとして8文字より大きい文字列（" + key + "）は設定できません。";
      isValid = false;
    } else if (UltUtil.hasControlCharacters(key)) {
      errorMessage = "ULTキーとして制御文字（" + key + "）は設定できません。";
      isValid = false;
    }

    if (!isValid) {
      CustomLogUtil.log(CustomLogUtil.LogCategory.PRMCONTEXT, errorMessage);
    }

    return isValid;

  }

  /**
   * ULTに送信するためのpageParamキーが正しい値であるかをチェックします。
   * 
   * @param key チェックするキー
   * @return チェック通過の場合はtrue、チェック違反の場合はfalse
   */
  public static boolean isValidPageParamKey(final String key) {

    if (key == null || key.equals("")) {
      CustomLogUtil.log(CustomLogUtil.LogCategory.PRMCONTEXT, "ULTのページパラメータキーとしてnullまたは空文字は設定できません。");
      return false;
    }

    boolean isValid = true;
    String errorMessage = "";
    // The prefix test is case-sensitive, so "a_x" is allowed.
    if (key.startsWith("A_")) {
      errorMessage = "ULTのページパラメータキーとして「A_」で始まる文字列（" + key + "）は予約語に含まれるため、設定できません。";
      isValid = false;
    } else {
      // Keys must match a reserved key exactly, including case, to be refused.
      for (final String reservedKey : UltUtil.RESERVED_KEYS) {
        if (key.equals(reservedKey)) {
          errorMessage = "ULTのページパラメータキーとして " + key + " は予約語に含まれるため、設定できません。";
          isValid = false;
          break;
        }
      }
    }

    if (!isValid) {
      CustomLogUtil.log(CustomLogUtil.LogCategory.PRMCONTEXT, errorMessage);
    }

    return isValid;
  }

  /**
   * ULTに送信するためのバリューが正しい値であるかをチェックします。<br>
   * 設定できるバリューの文字列長は300文字までです。（空文字、制御文字は設定できません。）<br>
   * 
   * @param value チェックするバリュー
   * @return チェック通過の場合はtrue、チェック違反の場合はfalse
   */
  public static boolean isValidVariableValue(final String value) {

    if (value == null || value.equals("")) {
      CustomLogUtil.log(CustomLogUtil.LogCategory.PRMCONTEXT, "ULTバリューとしてnullまたは空文字は設定できません。");
      return false;
    }

    boolean isValid = true;
    String errorMessage = "";

    // Length is counted in UTF-16 chars: 300 passes and 301 fails. The rejected value is written
    // in full into the log message.
    if (value.length() > 300) {
      errorMessage = "ULTバリューとして300文字より大きい文字列（" + value + "）は設定できません。";
      isValid = false;
    } else if (UltUtil.hasControlCharacters(value)) {
      errorMessage = "ULTバリューとして制御文字（" + value + "）は設定できません。";
      isValid = false;
    }

    if (!isValid) {
      CustomLogUtil.log(CustomLogUtil.LogCategory.PRMCONTEXT, errorMessage);
    }

    return isValid;

  }

  /**
   * 端末にインストールされているGooglePlayマーケットのバージョンを取得します。
   * 
   * @return GooglePlayのバージョン（アプリのバージョンと同じ形式）
   */
  public static String getGooglePlayVersion() {
    try {
      final PackageManager pm = CustomLogManager.getInstance().context.getPackageManager();
      if (pm == null) {
        return "";
      }
      // Market同定情報を取得
      final ApplicationInfo ai = pm.getApplicationInfo("com.android.vending", 0);
      // The returned package name must match before its version is read.
      if (ai != null && ai.packageName.equals("com.android.vending")) {
        // バージョンを取得
        final PackageInfo piMarket = pm.getPackageInfo("com.android.vending", 0);
        if (piMarket != null) {
          return piMarket.versionName;
        }
      }
    } catch (final PackageManager.NameNotFoundException e) {
      CustomLogUtil.debug("GooglePlayのバージョン取得失敗");
    } catch (final Exception e) {
      CustomLogUtil.debug("GooglePlayのバージョン取得失敗");
      CustomLogUtil.logException("CustomLogULTUtil.getGooglePlayVersion", e);
    }
    return "";
  }

  /**
   * アプリのバージョン情報を取得します。（バージョンＩＤ）<br>
   * <li> 内部でpackageManager.getPackageInfoを呼び出します。<br>
   * <li> 例外が発生した場合は、空の文字列が返ります。<br>
   * 
   * @param context  コンテキスト
   * @return  アプリバージョンＩＤ
   */
  public static String getAppVersionCode(Context context) {
    String versionCode = "";
    try {
      // The integer version code is returned as a decimal string, so 42 becomes "42". On lookup
      // failure the result stays "".
      versionCode = Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      CustomLogUtil.logException("CustomLogULTUtil.getAppVersionCode", e);
    }
    return versionCode;
  }

  /**
   * 端末に搭載されている電話機の種類を取得します。<br>
   * 取得結果として以下の値が返る可能性があります。<br>
   * SIP|GSM|CDMA|UNKNOWN
   * 
   * @return 端末に搭載されている電話機の種類
   */
  public static String getPhoneTypeName() {
    String phoneTypeName = "";
    // Returns "" when there is no telephony service. Any type not listed below, including
    // `PHONE_TYPE_NONE`, maps to "UNKNOWN".
    final TelephonyManager tm = (TelephonyManager)CustomLogManager.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);
    if (tm == null) {
      return phoneTypeName;
    }
    final int phoneType = tm.getPhoneType();
    switch (phoneType) {
    case TelephonyManager.PHONE_TYPE_SIP:
      phoneTypeName = "SIP";
      break;
    case TelephonyManager.PHONE_TYPE_GSM:
      phoneTypeName = "GSM";
      break;
    case TelephonyManager.PHONE_TYPE_CDMA:
      phoneTypeName = "CDMA";
      break;
    default:
      phoneTypeName = "UNKNOWN";
      break;
    }
    return phoneTypeName;
  }

  /**
   * スクリーンの解像度を取得します。
   * 
   * @return スクリーンの解像度「幅x高さ」(320x480など）
   */
  public static String getScreenResolution() {
    final WindowManager wm = (WindowManager)CustomLogManager.getInstance().context.getSystemService(Context.WINDOW_SERVICE);
    if (wm == null) {
      return "";
    }
    Display display = wm.getDefaultDisplay();

    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);

    StringBuilder screenResolution = new StringBuilder();
    
    // When orientation is "0" the result is width then height as reported; otherwise they are
    // swapped. For metrics 1080 wide and 1920 high, that gives "1080x1920" for "0" and "1920x1080"
    // otherwise.
    if (CustomLogManager.getInstance().getOrientation().equals("0")) {
      screenResolution.append(Integer.toString(metrics.widthPixels));
      screenResolution.append('x');
      screenResolution.append(Integer.toString(metrics.heightPixels));
    }
    else {
      screenResolution.append(Integer.toString(metrics.heightPixels));
      screenResolution.append('x');
      screenResolution.append(Integer.toString(metrics.widthPixels));
    }
    
    return screenResolution.toString();
  }

  /**
   * SIMの携帯電話会社コードから国別コード（先頭3文字）を取得します。<br>
   * 携帯電話会社コードが5文字未満の場合など、取得できない場合は""が返ります。
   * 
   * @return 国別コード
   */
  public static String getMobileCountryCode() {
    final TelephonyManager tm = (TelephonyManager)CustomLogManager.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);
    if (tm == null) {
      return "";
    }
    String networkOperator = tm.getSimOperator();
    // At least 5 characters are needed. For an operator string "12345", the first three, "123",
    // are returned.
    if (networkOperator == null || networkOperator.equals("") || networkOperator.length() < 5) {
      return "";
    }
    return networkOperator.substring(0, 3);
  }

  /**
   * SIMの携帯電話会社コードから携帯電話事業者コード（4文字目以降）を取得します。<br>
   * 携帯電話会社コードが5文字未満の場合など、取得できない場合は""が返ります。
   * 
   * @return 携帯電話事業者コード
   */
  public static String getMobileNetworkCode() {

    final TelephonyManager tm = (TelephonyManager)CustomLogManager.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);
    if (tm == null) {
      return "";
    }
    String networkOperator = tm.getSimOperator();
    // Uses the same length rule as `getMobileCountryCode`, so the two results always split one
    // operator string.
    if (networkOperator == null || networkOperator.equals("") || networkOperator.length() < 5) {
      return "";
    }
    // Everything after the third character is returned, so "12345" gives "45", and a six-character
    // operator gives three digits.
    return networkOperator.substring(3);
  }

  /**
   * 渡した文字列が制御文字を含むかどうかの判定を行います。
   * 
   * @param str チェックする文字列
   * @return 制御文字を含む場合は true、含まない場合は false
   */
  public static boolean hasControlCharacters(final String str) {
    // `Character.isISOControl` matches U+0000–U+001F and U+007F–U+009F, so tabs and newlines
    // count. A null argument throws, which is why every caller checks for null first.
    for (final char carry : str.toCharArray()) {
      if (Character.isISOControl(carry)) {
        return true;
      }
    }
    return false;
  }


}
