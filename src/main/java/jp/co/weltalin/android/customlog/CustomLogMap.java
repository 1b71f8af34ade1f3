package jp.co.weltalin.android.customlog;

import java.util.HashMap;

/**
 * アプリから渡すログ用の連想配列（pageData、リンクモジュール、リンク）。
 */
public class CustomLogMap extends HashMap<String, Object> {
}
