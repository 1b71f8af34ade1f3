package jp.co.weltalin.android.customlog;

import java.util.ArrayList;

/**
 * アプリから渡すログ用のリスト（リンクモジュール一覧、リンク一覧）。
 */
public class CustomLogList<T> extends ArrayList<T> {
}
