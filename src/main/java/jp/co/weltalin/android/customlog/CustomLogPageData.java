package jp.co.weltalin.android.customlog;

/**
 * ページパラメータ（pageData）を保持するクラス。
 */
public final class CustomLogPageData extends AbstractLogMap {
}
