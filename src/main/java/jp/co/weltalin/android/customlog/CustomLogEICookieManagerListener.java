package jp.co.weltalin.android.customlog;

/**
 * EICookie 生成の進行を受け取るリスナー。
 */
public interface CustomLogEICookieManagerListener {
    void onGenerateStart();

    void onGenerateSuccess();

    void onGenerateFail(CustomLogEICookieManagerErrorInfo customLogEICookieManagerErrorInfo);
}
