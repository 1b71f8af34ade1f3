package jp.co.weltalin.android.customlog;

/**
 * リンクモジュール（_cl_module と links）を組み立てる。
 */
public class CustomLogLinkModuleCreator {

    public final String module;
    public final CustomLogList<CustomLogMap> links = new CustomLogList<>();

    public CustomLogLinkModuleCreator(String module) {
        this.module = module;
    }

    /**
     * リンクを追加します。
     * @param name リンク名
     * @param position 位置
     */
    public void addLinks(String name, String position) {
        CustomLogMap params = new CustomLogMap();
        params.put("_cl_position", position);
        addLinks(name, params);
    }

    /**
     * パラメータを指定してリンクを追加します。
     * @param name リンク名
     * @param params パラメータ
     */
    public void addLinks(String name, CustomLogMap params) {
        CustomLogMap link = new CustomLogMap();
        link.put("name", name);
        link.put("params", params);
        links.add(link);
    }

    /** モジュールを返します。 */
    public CustomLogMap get() {
        CustomLogMap map = new CustomLogMap();
        map.put("_cl_module", module);
        map.put("links", links);
        return map;
    }
}
