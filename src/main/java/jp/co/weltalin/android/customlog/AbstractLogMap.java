/*
 * Base class for log maps keyed by strings and stored in one ConcurrentHashMap, with several write
 * paths that check input differently, plus JSON export. put and its long overload go through
 * putInternal, which checks key and value with UltUtil and stores the value's string form. _put
 * only requires non-empty strings and stores the original object. Both putAll overloads copy
 * entries without any check. toJSONObject walks the map and turns nested maps into JSON objects
 * and LogEntryList values into arrays.
 */
package jp.co.weltalin.android.customlog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 連想配列の実装基底クラス。
 */
public abstract class AbstractLogMap {
    /**
     * Every accessor works on this one instance, and get() hands out the same reference, so
     * callers can change the map directly.
     */
    private ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<String, Object>();

    /**
     * 要素を追加します。
     *
     * @param key key
     * @param value 値
     * @return 追加された要素（値）
     */
    public Object _put(final String key, final Object value) {
        // When the key fails CustomLogUtil.isNotEmpty, nothing is stored and null is returned.
        if (!CustomLogUtil.isNotEmpty(key)) { return null; }

        // A null value is checked as the empty string.
        String myValue = "";
        if (value != null) {
            myValue = value.toString();
        }
        if (!CustomLogUtil.isNotEmpty(myValue)) { return null; }

        // Unlike putInternal, this keeps the original object rather than its string form, so
        // nested maps and lists stay intact for toJSONObject.
        values.put(key, value);
        return value;
    }

    /**
     * 連想配列の全要素を削除します。
     */
    public void clear() {
        values.clear();
    }

    /**
     * 連想配列のエントリの Set を返します。
     * @return エントリの Set
     */
    public Set<Map.Entry<String, Object>> entrySet() {
        return values.entrySet();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) { return true; }

        if (obj == null) { return false; }

        // 同一クラスでないなら false を返します。
        if (getClass() != obj.getClass()) { return false; }

        final AbstractLogMap other = (AbstractLogMap) obj;
        if (values == null) {
            if (other.values != null) { return false; }
        } else {
            // 内部データに比較対象の情報が含まれているかどうかを比較します。
            if (!values.equals(other.values)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 連想配列の内部実装を隠蔽してデータを返します。
     * @return 内部データ
     */
    public ConcurrentHashMap<String, Object> get() {
        return values;
    }

    /**
     * 指定キーに対する項目を返します。
     * @param key 項目キー
     * @return オブジェクト
     */
    public Object getByKey(final String key) {
        if (!CustomLogUtil.isNotEmpty(key)) { return null; }
        // ConcurrentHashMap cannot hold null values, so null here means the key was absent or
        // rejected.
        return values.containsKey(key) ? values.get(key) : null;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash uses only the map contents, which matches equals comparing only the map
        // contents.
        result = prime * result + ((values == null) ? 0 : values.hashCode());
        return result;
    }

    /**
     * 項目を追加します。
     *
     * @param key key
     * @param value 値
     * @return 追加された項目
     */
    public Object put(final String key, final Object value) {
        return putInternal(key, value);
    }

    /**
     * 連想配列を一括して追加します。
     *
     * @param src コピー元データ
     */
    public void putAll(final HashMap<String, String> src) {
        // Copies entries without the key and value checks that put applies.
        values.putAll(src);
    }

    /**
     * 要素を文字列にして追加します。
     *
     * @param key キー
     * @param value 項目
     * @return 追加された項目
     */
    public Object putInternal(final String key, final Object value) {
        // CustomLog KeySet だけに対応
        if (!"cs_unixtime_ms".equals(key)) {
            // Every key except cs_unixtime_ms must pass UltUtil.isValidUltKey; a rejected key
            // leaves the map unchanged and returns null.
            if (!UltUtil.isValidUltKey(key)) {
                return null;
            }
        }

        String myValue = "";
        if (value != null) {
            myValue = value.toString();
        }
        // A null value is checked as the empty string.
        if (!UltUtil.isValidVariableValue(myValue)) {
            return null;
        }

        // The string form is stored but the caller's object is returned. For example, put("k", 42)
        // stores "42" and returns the Integer 42.
        values.put(key, myValue);
        return value;
    }

    /**
     * 連想配列の要素数を返します。
     * @return 要素数
     */
    public int size() {
        return values.size();
    }

    /**
     * 内部データを JSON 文字列にして返します。
     * @return JSON 文字列
     */
    public String toJSON() {
        return toJSONObject().toString();
    }

    /**
     * 内部データを JSONObject にして返します。
     * @return JSONObject インスタンス
     */
    public JSONObject toJSONObject() {
        return toJSONObject(values);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return values.toString();
    }
    /**
     * 項目を追加します。
     *
     * @param key key
     * @param value 値
     * @return 追加された項目
     */
    public Object put(final String key, final long value) {
        // The long becomes a decimal string before validation, so 123L is checked and stored as
        // "123".
        return putInternal(key, Long.toString(value));
    }

    /**
     * 連想配列を一括して追加します。
     *
     * @param src コピー元データ
     */
    public void putAll(final ConcurrentHashMap<String, Object> src) {
        // Copies entries without the checks that put applies, so non-string values can enter this
        // way.
        values.putAll(src);
    }

    /**
     * 内部データを JSON オブジェクトにして返します。
     * JSONObject はそのまま返します。
     * {@link LinkParams}, {@link CustomLogPageData}, {@link LogEntry}, {@link ConcurrentHashMap}, {@link LinkedHashMap}
     * 以外は空の JSON オブジェクトを返します。
     * @param vals 変換元データ
     * @return JSON オブジェクト
     */
    public JSONObject toJSONObject(final Object vals) {
        // Starts empty, so an unsupported input type yields {}.
        JSONObject jsonObject = new JSONObject();

        // A JSONObject argument is returned as the same instance, not as a copy.
        if (vals instanceof JSONObject) {
            jsonObject = (JSONObject) vals;
        } else {
            try {
                Map<String, Object> myValues = null;

                // 型チェックするものは引数に合わせた型
                if (vals instanceof CustomLogPageData ||
                        vals instanceof LogEntry ||
                        vals instanceof LinkParams
                ) {
                    // Only these three subclasses are unwrapped to their backing map; any other
                    // AbstractLogMap subclass falls through and produces an empty object.
                    myValues = ((AbstractLogMap) vals).get();
                } else if (vals instanceof ConcurrentHashMap) {
                    myValues = (Map<String, Object>) vals;
                } else if (vals instanceof LinkedHashMap) {
                    myValues = (Map<String, Object>) vals;
                }

                if (myValues != null) {
                    for (final Map.Entry<String, Object> e : myValues.entrySet()) {
                        final Object entryValue = myValues.get(e.getKey());
                        if (entryValue instanceof String) {
                            jsonObject.put(e.getKey(), entryValue.toString());
                        } else if (entryValue instanceof LogEntryList) {
                            jsonObject.put(e.getKey(), ((LogEntryList) entryValue).toJsonArray());
                        } else if (entryValue instanceof AbstractLogMap) {
                            // Nested maps recurse, so a LogEntry stored inside another LogEntry
                            // becomes a nested JSON object.
                            jsonObject.put(e.getKey(), toJSONObject(entryValue));
                        } else {
                            jsonObject.put(e.getKey(), entryValue);
                        }
                    }
                }
            } catch (final Exception e) {
                // Any failure discards the partly filled object, so the caller gets {} instead of
                // an exception.
                CustomLogUtil.logWarning(CustomLogUtil.getStackTraceString(e));
                // 初期化
                jsonObject = new JSONObject();
            }
        }

        return jsonObject;
    }
}
