/*
 * Handles the train service response for the rail registration screen. It matches each returned
 * line entry to the fragment's displayed names and line ids, binds one row per matched line, and
 * records log data. Matching fills fragment.melribexByCode from the local entries first. It falls
 * back to the express entries only while some slot is still open. Matched plain names are
 * rewritten to the rawcode,name form. Lines bound through a name are removed from lineIdList and
 * melribexInsideList, so the second bind loop skips them. Each failure path shows an error dialog
 * and logs screen links.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

import collection.CollectionUtils;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData;
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain;
import jp.co.weltalin.android.apps.transit.exception.ApiFailException;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogMap;

//! 列車運行情報取得コールバック
public final class MelribexTrainCallback implements retrofit2.Callback<MelribexTrainData> {

    //! 親のフラグメント
    public final RegistrationFragment fragment;

    //! コンストラクタ
    //! @param fragment 親のフラグメント
    //! @param api 列車運行情報 API オブジェクト
    public MelribexTrainCallback(RegistrationFragment fragment, MelribexTrain api) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@Nullable retrofit2.Call<MelribexTrainData> call, @Nullable Throwable throwable) {
        // Only an ApiFailException supplies its message to the dialog; any other error passes
        // null.
        String msg = null;
        if (throwable instanceof ApiFailException) {
            msg = throwable.getMessage();
        }
        fragment.showErrorDialog(msg);
        fragment.searchLogger.logScreenLinks();
        return;
    }

    @Override
    public void onResponse(@Nullable retrofit2.Call<MelribexTrainData> call, @NonNull retrofit2.Response<MelribexTrainData> response) {

        // アクティビティがない場合中断する
        if (fragment.getActivity() == null) {
            return;
        }

        MelribexTrainData data = response.body();

        Bundle rail = null;

        // A null body or an empty feature list leaves rail null, which ends in the generic error
        // dialog below.
        if (data != null && !CollectionUtils.isEmpty(data.feature)) {
            rail = MelribexTrain.toBundle(data.feature, true);
        }

        if (rail == null) {
            fragment.showErrorDialog(null);
            fragment.searchLogger.logScreenLinks();
            return;
        }

        // rail parse
        fragment.melribexByCode = new HashMap<>(fragment.displayedNames.size() + fragment.lineIdList.size());
        Bundle local = rail.getBundle(ResourceTimeUtils.getStringRes(R.string.value_melribex_type_local));
        Bundle exp = rail.getBundle(ResourceTimeUtils.getStringRes(R.string.value_melribex_type_exp));
        boolean isDone = false;

        // Local entries sit three bundles deep, and a null bundle or entry at any level is
        // skipped.
        if (local != null) {
            for (String key : local.keySet()) {
                Bundle localArea = local.getBundle(key);
                if (localArea == null) {
                    continue;
                }
                for (String key2 : localArea.keySet()) {
                    Bundle localArea2 = localArea.getBundle(key2);
                    if (localArea2 == null) {
                        continue;
                    }
                    for (String key3 : localArea2.keySet()) {
                        MelribexData localInfo = (MelribexData) localArea2.getSerializable(key3);
                        if (localInfo == null) {
                            continue;
                        }
                        // The fallback code joins a leading 1 with the area, company, rail and
                        // range codes. For example, area 3, company 12, rail 45 and range 0 give
                        // 1:3:12:45:0.
                        String ownCodeKey1 = "1:" + localInfo.getRailAreaCode() + ":" +
                                localInfo.getRailCompanyCode() + ":" +
                                localInfo.getRailCode() + ":" + localInfo.getRailRangeCode();
                        // The MelribexData object itself is changed here, and only when it has no
                        // raw code yet.
                        if (TextUtils.isEmpty(localInfo.getRawCode())) {
                            localInfo.setRawCode(ownCodeKey1);
                        }
                        boolean lineMatched = false;
                        // Display names take two forms: a plain line name, or rawcode,name once
                        // rewritten. The first name that accepts this entry wins and ends the
                        // loop.
                        for (int i = 0; i < fragment.displayedNames.size(); i++) {
                            String name = fragment.displayedNames.get(i);
                            if (name.contains(",")) {
                                String[] item = name.split(",");
                                // A rewritten name matches only by its code, and only while no
                                // entry holds that code; otherwise the next name is tried.
                                if (fragment.melribexByCode.get(item[0]) == null //既に左辺が存在しないか
                                    && item[0].equals(localInfo.getRawCode())) { //余情報の右辺と左辺が一致しているか
                                    lineMatched = true;
                                    fragment.melribexByCode.put(item[0], localInfo);
                                    break;
                                }
                                continue;
                            }
                            // A plain name matches by rail name and is replaced at the same index,
                            // so the later lookup into irSectionFlags by display index stays
                            // aligned.
                            if (!name.equals(localInfo.getRailName())) {
                                continue;
                            }
                            // 表示用としてnameを、実際の処理用の変数としてrawcodeを管理する
                            fragment.displayedNames.remove(i);
                            fragment.displayedNames.add(i, localInfo.getRawCode() + "," + localInfo.getRailName());

                            // nameからlineidに置き換わったので、チェック状態のkeyも置き換え
                            if (fragment.checkedStates.containsKey(name)) {
                                Boolean checked = fragment.checkedStates.get(name);
                                fragment.checkedStates.put(fragment.displayedNames.get(i), checked);
                                fragment.checkedStates.remove(name);
                            }
                            // If another entry already holds this code, the name is still
                            // rewritten but lineMatched stays false, and the entry may still fill
                            // a line id below.
                            if (fragment.melribexByCode.get(localInfo.getRawCode()) == null) {
                                lineMatched = true;
                                fragment.melribexByCode.put(localInfo.getRawCode(), localInfo);
                            }
                            break;
                        }
                        // An entry not taken by a name fills the first still-open line id equal to
                        // its raw code.
                        if (!lineMatched) {
                            for (String lineId : fragment.lineIdList) {
                                if (fragment.melribexByCode.get(lineId) != null) {
                                    continue;
                                }
                                if (lineId.equals(localInfo.getRawCode())) {
                                    fragment.melribexByCode.put(lineId, localInfo);
                                    break;
                                }
                            }
                            // The full check runs only on this branch. Once each slot is filled,
                            // isDone breaks all three loops.
                            if (fragment.melribexByCode.size() == (fragment.displayedNames.size() + fragment.lineIdList.size())) {
                                // local が埋まったことが確定した
                                isDone = true;
                                break;
                            }
                        }
                    }
                    if (isDone) {
                        // ループを打ち切る
                        break;
                    }
                }
                if (isDone) {
                    // 外側のループを打ち切る
                    break;
                }
            }
        }

        // localが全て取れなかった場合のみチェック
        if (exp != null && !isDone) {
            for (String key : exp.keySet()) {
                MelribexData expInfo = (MelribexData) exp.getSerializable(key);
                if (expInfo == null) {
                    continue;
                }
                for (String lineId : fragment.lineIdList) {
                    // 既に右辺が存在していたら次へ
                    if (fragment.melribexByCode.get(lineId) != null) {
                        continue;
                    }
                    // Uses the same code form as for local entries. It is assigned on the first
                    // open line id only, since the raw code is no longer empty afterwards.
                    String ownCodeKey2 = "1:" + expInfo.getRailAreaCode() + ":" +
                            expInfo.getRailCompanyCode() + ":" +
                            expInfo.getRailCode() + ":" + expInfo.getRailRangeCode();
                    if (TextUtils.isEmpty(expInfo.getRawCode())) {
                        expInfo.setRawCode(ownCodeKey2);
                    }
                    if (lineId.equals(expInfo.getRawCode())) {
                        fragment.melribexByCode.put(lineId, expInfo);
                        break;
                    }
                }
                if (fragment.melribexByCode.size() == (fragment.displayedNames.size() + fragment.lineIdList.size())) {
                    // exp も埋まったことが確定した
                    break;
                }
            }
        }

        // 指定された沿線がAPIのレスポンスに一個も含まれていない、またはAPIの返却値がnullの場合
        if (fragment.melribexByCode.isEmpty()) {
            fragment.showErrorDialog(ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_melribex));
            fragment.searchLogger.logScreenLinks();
            return;
        }

        // ViewのbindはAPIのレスポンスが返ってきてから実施
        if (fragment.getActivity() == null) {
            fragment.searchLogger.logScreenLinks();
            return;
        }
        LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // リストアイテムをクリア
        fragment.railCheckBoxes = new ArrayList<>();
        fragment.railSwitches = new ArrayList<>();

        // count numbers the bound rows. trains, traffic and offset are running values that
        // bindRailItem takes and returns, in that order, as a three-element array. bindRailItem
        // also fills ids and range, which become the lineid and range log parameters.
        int count = 0;
        int trains = 0;
        int traffic = 0;
        int offset = 0;
        boolean detour = false;
        StringBuilder ids = new StringBuilder();
        StringBuilder range = new StringBuilder();

        for (int i = 0; i < fragment.displayedNames.size(); i++) {
            // The key is the text before the comma. A plain name that was never rewritten is used
            // whole and binds only if some code equals it.
            String id = fragment.displayedNames.get(i).split(",")[0];
            MelribexData info = fragment.melribexByCode.get(id);
            if (info == null) {
                // 取得できなかった路線
                continue;
            }
            count ++;
            boolean current = fragment.irSectionFlags.get(i);
            int[] counts = fragment.bindRailItem(true, false, current, inflater, info, ids, range, trains, traffic, count, offset, fragment.binding.railContainer);
            trains = counts[0];
            traffic = counts[1];
            offset = counts[2];
            // detour becomes true when any bound line has detail info and isAllImpact is false; it
            // is logged as avoidflg 1.
            if (info.getDetailinfo() != null && !info.isAllImpact()) {
                detour = true;
            }
            // lineIdList and melribexInsideList are parallel lists, so both lose the same index
            // and stay aligned for the second loop.
            int lineIndex = fragment.lineIdList.indexOf(id);
            if (lineIndex >= 0) {
                fragment.lineIdList.remove(lineIndex);
                fragment.melribexInsideList.remove(lineIndex);
            }
        }

        // The remaining line ids are bound here, with the flag for each taken from
        // melribexInsideList at the same index.
        for (int i = 0; i < fragment.lineIdList.size(); i++) {
            String id = fragment.lineIdList.get(i);
            MelribexData info = fragment.melribexByCode.get(id);
            if (info == null) {
                continue;
            }
            count ++;
            boolean current = fragment.melribexInsideList.get(i);
            int[] counts = fragment.bindRailItem(false, current, true, inflater, info, ids, range, trains, traffic, count, offset, fragment.binding.railContainer);
            trains = counts[0];
            traffic = counts[1];
            offset = counts[2];
            if (info.getDetailinfo() != null && !info.isAllImpact()) {
                detour = true;
            }
        }
        fragment.updateRetryVisibility();

        // Log parameters are written only once; later responses keep the values from the first
        // bind.
        if (fragment.logParams.isEmpty()) {
            fragment.logParams.put("lineid", ids.toString());
            fragment.logParams.put("range", range.toString());
            fragment.logParams.put("avoidflg", String.valueOf(detour ? 1 : 0));
        }

        fragment.refreshRegistration(true);

        CustomLogList<CustomLogMap> logList = fragment.customLogs;
        // 既に計測済みの場合は省略
        if (logList.size() == 0) {
            // The module set depends on which totals are above zero. For example, trains 2,
            // traffic 0 and count 3 logs trnstinfo and name with 2 and 3.
            if (trains > 0 && traffic > 0) {
                fragment.searchLogger.addLinkModules("rail", new String[]{"trnstinfo", "tfc_evn", "name"}, new int[]{trains, traffic, count}, null, fragment.customLogs);
            } else if (trains > 0) {
                fragment.searchLogger.addLinkModules("rail", new String[]{"trnstinfo", "name"}, new int[]{trains, count}, null, fragment.customLogs);
            } else if (traffic > 0) {
                fragment.searchLogger.addLinkModules("rail", new String[]{"tfc_evn", "name"}, new int[]{traffic, count}, null, fragment.customLogs);
            } else {
                fragment.searchLogger.addLinkModules("rail", new String[]{"name"}, new int[]{count}, null, fragment.customLogs);
            }
        }
        // The view is logged on each successful bind, even when link modules were recorded
        // earlier.
        fragment.searchLogger.logView(new HashMap<>(), logList);
    }
}
