package jp.co.weltalin.android.customlog;

/**
 * linkData に含まれるパラメータを保持するクラス。
 */
public final class LinkParams extends AbstractLogMap {
}
