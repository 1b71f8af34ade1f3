package jp.co.weltalin.cybevio.core.ult;

import java.util.List;

/**
 * ULTのリンク情報です。セクション名 (sec) と、そのセクション内のリンク (slk, pos) の一覧を持ちます。
 */
public class LinkData {
    private final String sec;
    private final List<SlkPosData> slkPosList;

    public LinkData(String sec, List<SlkPosData> slkPosList) {
        this.sec = sec;
        this.slkPosList = slkPosList;
    }

    public String getSec() {
        return sec;
    }

    public List<SlkPosData> getSlkPosList() {
        return slkPosList;
    }
}
