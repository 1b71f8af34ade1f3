package app.navi.listener;

import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.NKDetailSearchResult;
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchResult;

/**
 * ナビ検索のResultを伝えるためのListener
 *
 */
public interface NaviResultListener {

    // 地点検索終了時に実行
    void onDetailSearchResult(NKDetailSearchResult nkDetailSearchResult);

    // 経路生成終了時に実行
    void onRouteMatchResult(NKRouteMatchResult nkRouteMatchResult);
}
