package jp.co.weltalin.android.apps.transit.api.data.navi;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.util.GsonProvider;

/**
 * 検索結果画面の表示条件(メモ、指定検索など)。toString()はJSON文字列を返し、GsonでClientSearchConditionに戻せる。
 */
public class ClientSearchCondition implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /** 保存済みの経路メモを表示するか。 */
    public boolean isMemo;
    /** 経路メモ画面からの表示か。 */
    public boolean isRouteMemo;
    /** 経路を指定した検索か。 */
    public boolean isSpecifySearch;
    /** 出発地の住所。 */
    public String startAddress;
    /** 到着地の住所。 */
    public String goalAddress;
    /** 前回検索の出発駅コード。 */
    public String preSearchStartStationCode;
    /** 前回検索の到着駅コード。 */
    public String preSearchGoalStationCode;

    @Override
    public ClientSearchCondition clone() {
        return GsonProvider.gson.fromJson(toString(), ClientSearchCondition.class);
    }

    @Override
    public String toString() {
        return GsonProvider.gson.toJson(this);
    }
}
