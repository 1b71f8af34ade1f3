package jp.co.weltalin.android.apps.transit.ui.data.navi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;

/**
 * 迂回路線画面に渡す路線データ
 */
public class SearchResultDetourData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 路線IDリスト */
    private ArrayList<String> lineIdList;

    /** 路線ごとの運行情報区間内フラグ */
    private ArrayList<Boolean> melribexInsideList;

    /** 路線ごとの混雑情報 */
    private HashMap<String, Feature.RouteInfo.Edge.Property.RailCongestion> congestionLineList;

    /** 検索結果で選択されていた路線ID */
    private ArrayList<String> selectLineIdList;

    public SearchResultDetourData(ArrayList<String> lineIdList, ArrayList<Boolean> melribexInsideList,
                                  HashMap<String, Feature.RouteInfo.Edge.Property.RailCongestion> congestionLineList,
                                  ArrayList<String> selectLineIdList) {
        this.lineIdList = lineIdList;
        this.melribexInsideList = melribexInsideList;
        this.congestionLineList = congestionLineList;
        this.selectLineIdList = selectLineIdList;
    }

    public ArrayList<String> getLineIdList() { return lineIdList; }

    public ArrayList<Boolean> getMelribexInsideList() { return melribexInsideList; }

    public HashMap<String, Feature.RouteInfo.Edge.Property.RailCongestion> getCongestionLineList() { return congestionLineList; }

    public ArrayList<String> getSelectLineIdList() { return selectLineIdList; }
}
