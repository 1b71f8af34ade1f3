package jp.co.weltalin.android.customlog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * for internal use
 *
 * リンク情報と、リンクが属するモジュール情報を保持する。
 */
public final class LinkModuleCreator {

    /**
     * 蓄積リンク情報を保持
     */
    public LogEntryList links;

    /**
     * リンクがどの領域に含まれていたかのモジュール情報を保持
     */
    public LogEntry moduleData;

    /**
     * CustomLogPageData を HashMap<String, String> に変換する。
     * 値が null の場合は空文字にする。
     *
     * @param data 変換元のページデータ
     * @return HashMap<String, String>
     */
    public static HashMap convertPageDataToMap(final CustomLogPageData data) {
        // Every value ends up a String, with null mapped to "". If an exception occurs midway, the
        // partial map is returned.
        final HashMap<String, String> ret = new HashMap<String, String>();

        try {
            final Iterator itr = data.entrySet().iterator();
            while (itr.hasNext()) {
                final Map.Entry<String, Object> item = (Map.Entry<String, Object>) itr.next();
                String value = "";
                if (item.getValue() != null) {
                    value = item.getValue().toString();
                }

                ret.put(item.getKey(), value);
            }
        } catch (final Exception e) {
            CustomLogUtil.logError("CustomLogLinkModuleCreatorInternal.convertPageDataToHashMap", e);
        }

        return ret;
    }

    /**
     * リンクイベント情報の追加を行う。
     *
     * @param link link 名 (not null)
     * @param params LinkParams (Allow: null) リンクに付与する扱い
     */
    public void addInternalLinks(final String link, final CustomLogPageData params) {
        try {
            // link の指定がない場合は処理しない
            if (!CustomLogUtil.isNotEmpty(link)) {
                // A null or empty link adds no entry.
                return;
            }

            // 付与する params をコピーする（nullの場合は空ページデータを扱う）
            final CustomLogPageData p = new CustomLogPageData();
            // Copying leaves the caller's params unchanged. _cl_link is set after the copy, so it
            // replaces any param with the same name.
            if (params != null) {
                p.putAll(params.get());
            }

            // linkに入れた文字列をそのままとする
            p._put("_cl_link", link);

            // データ1件分
            final LogEntry dict = new LogEntry();
            // putAll skips the key and value checks, so the empty strings produced for null values
            // are kept.
            dict.putAll(convertPageDataToMap(p));
            // データを追加する。
            links.add(dict);
        } catch (final Exception e) {
            CustomLogUtil.logError("CustomLogLinkModuleCreatorInternal.addInternalLinks", e);
        }
    }

    /**
     * リンクが属しているモジュール情報を指定する。
     *
     * @param module module 名 (not null)
     * @param params LinkParams (Allow: null) リンクに付与する扱い
     * @return 指定処理の成功可否
     */
    public boolean setInternalModule(final String module, final CustomLogPageData params) {
        try {
            // module: not null
            if (!CustomLogUtil.isNotEmpty(module)) { return false; }

            // This writes into the shared moduleData. A later call replaces _cl_module, and
            // replaces params only when it is non-null.
            final LogEntry className = moduleData;
            if (params != null) {
                className.put("params", params);
            }

            // _cl_moduleにモジュール名を保持する
            className._put("_cl_module", module);

            return true;
        } catch (final Exception e) {
            CustomLogUtil.logError("CustomLogLinkModuleCreatorInternal.setInternalMod", e);
            return false;
        }
    }
}
