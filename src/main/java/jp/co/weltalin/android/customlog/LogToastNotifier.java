/*
 * Formats log contents as readable text and shows it in a toast. buildLogSummary walks a list of
 * module maps. addModuleEntry groups them by module name, addLinkPositions collects each link's
 * position strings, and compressPositions turns each link's positions into a compact list of
 * ranges. The Runnable part shows a long toast built from pageName, hierarchyId and logDetails,
 * which callers fill in before posting it; mapToString is a separate key/value formatter.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 画面上でのログ内容表示用クラス
 */
public final class LogToastNotifier implements Runnable {

    /**
     * These fields are read only by run, so they must be set before the runnable is posted.
     */
    public String pageName;
    public long hierarchyId;
    public String logDetails;
    public Context context;


    /**
     * Each entry becomes "key = value" followed by a newline, in HashMap iteration order. A null
     * map, or any exception while building, yields "".
     */
    public static String mapToString(HashMap<String, String> mp) {
        String ret = "";
        if (mp == null) return ret;

        try {
            String built = "";
            for (Map.Entry<String, String> entry : mp.entrySet()) {
                built += entry.getKey() + " = " + entry.getValue() + "\n";
            }
            ret = built;
        }
        catch (Exception e) {
        }
        return ret;
    }

    /**
     * ログ内容を表示用の文字列に成形
     * @param logEntryList : ログの入ったリスト
     * @return 成形した文字列
     */
    public static String buildLogSummary(CustomLogList logEntryList) {
        // The result has one line per link, "module, link, positions", or "module, link" when no
        // positions were collected. A module with no links gets a single line with just its name.
        // Any exception discards the partial text and returns "".
        String ret = "";
        try {
            // The map is keyed by module name, and each value is a map from link name to an
            // ArrayList of position strings, filled by addModuleEntry.
            CustomLogMap linkMap = new CustomLogMap();
            Iterator iterator = logEntryList.iterator();
            while (iterator.hasNext()) {
                addModuleEntry(iterator.next(), linkMap);
            }

            // UL形式に
            for (Map.Entry<String, Object> outerEntry : linkMap.entrySet()) {
                String moduleName = outerEntry.getKey();

                if (!(outerEntry.getValue() instanceof CustomLogMap) || ((CustomLogMap) outerEntry.getValue()).size() == 0) {
                    ret += moduleName + "\n";
                    continue;
                }

                for (Map.Entry<String, Object> entry : ((CustomLogMap) outerEntry.getValue()).entrySet()) {
                    String linkName = entry.getKey();
                    String linkPos = compressPositions(entry.getValue());

                    if (!linkPos.equals("")) {
                        ret += moduleName + ", " + linkName + ", " + linkPos + "\n";
                    }
                    else {
                        ret += moduleName + ", " + linkName + "\n";
                    }
                }
            }
        }
        catch (Exception e) {
            // 生成失敗時は空文字を返す
            ret = "";
        }
        return ret;
    }

    /**
     * Entries that are not maps are skipped. The module name comes from "_cl_module", either as a
     * plain string or from the "name" field of a nested map. When neither is present, the name
     * stays "", so such entries are grouped together under the empty name.
     */
    public static void addModuleEntry(Object moduleObj, CustomLogMap linkMap) {

        try {
            if (moduleObj == null || !(moduleObj instanceof CustomLogMap)) {
                return;
            }


            // entry から段階的にチェック
            String moduleName = "";
            try {
                Object tempModuleObject = ((CustomLogMap) moduleObj).get("_cl_module");
                if (tempModuleObject instanceof String) {
                    moduleName = tempModuleObject.toString();
                }
                else if (tempModuleObject instanceof CustomLogMap && ((CustomLogMap)tempModuleObject).get("name") != null) {
                    moduleName = ((CustomLogMap)tempModuleObject).get("name").toString();
                }
            }
            catch (Exception e) {}

            if (linkMap.get(moduleName) == null) {
                linkMap.put(moduleName, new CustomLogMap());
            }

            // links をチェック
            addLinkPositions(((CustomLogMap) moduleObj).get("links"), (CustomLogMap) linkMap.get(moduleName));
        }
        catch (Exception e) {}
    }

    /**
     * A link needs a non-empty "name" to be recorded, and its position comes from
     * params."_cl_position". A named link without a position still gets an empty list, so it
     * appears in the summary without positions.
     */
    public static void addLinkPositions(Object linkObj, CustomLogMap posMap) {
        try {
            if (posMap == null) {
                posMap = new CustomLogMap();
            }

            if (linkObj == null || !(linkObj instanceof CustomLogList) || ((CustomLogList) linkObj).size() == 0) {
                return;
            }

            Iterator iterator = ((CustomLogList)linkObj).iterator();

            while (iterator.hasNext()) {
                Object link = iterator.next();

                if (link == null || !(link instanceof CustomLogMap)) {
                    continue;
                }

                String linkName = "";
                try {
                    if (((CustomLogMap) link).get("name") != null) {
                        linkName = ((CustomLogMap) link).get("name").toString();
                    }
                }
                catch (Exception e) {}

                if (!linkName.equals("") && posMap.get(linkName) == null) {
                    posMap.put(linkName, new ArrayList<String>());
                }

                // params から取得しているが、リンク名をキーにして座標の集合をもたせている
                String linkPos = "";
                try {
                    Object tempParamsObject = ((CustomLogMap) link).get("params");
                    if (tempParamsObject != null && tempParamsObject instanceof CustomLogMap && ((CustomLogMap) tempParamsObject).get("_cl_position") != null) {
                        linkPos = ((CustomLogMap) tempParamsObject).get("_cl_position").toString();
                    }
                }
                catch (Exception e) {}

                if (!linkName.equals("") && !linkPos.equals("")) {
                    ((List)posMap.get(linkName)).add(linkPos);
                }
            }
        }
        catch (Exception e) {}
    }

    /**
     * リンクの座標単位をカンマ区切りの文字列に変換（範囲が連続している場合は省略）
     * @param positions : ArrayList ログから集められた リンク座標
     *      NOTE : 普通にマップからArrayListのオブジェクト（要素は String）が放り込まれる
     * @return 編集された文字列
     */
    public static String compressPositions(Object positions) {
        // Anything that is not an ArrayList returns "". Note that the list passed in is sorted in
        // place.
        try {
            if (positions == null || !(positions instanceof ArrayList)) {
                return "";
            }

            ArrayList<String> posList = (ArrayList<String>)positions;
            // Integer strings sort first in numeric order, and everything else follows in string
            // order. If two strings parse to the same number, such as "1" and "01", they fall back
            // to string order.
            Collections.sort(posList, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    Integer na = toIntOrNull(a);
                    Integer nb = toIntOrNull(b);
                    if (na != null && nb != null && !na.equals(nb)) return na.compareTo(nb);
                    if (na != null && nb == null) return -1;
                    if (na == null && nb != null) return 1;
                    return a.compareTo(b);
                }
            });
            // Example: ["3","1","2","5","x"] sorts to 1,2,3,5,x. The numbers 1 to 3 run together,
            // 5 breaks the run and emits "1..3", and "x" emits "5" and then itself, giving
            // "1..3,5,x". Duplicates are kept separate: ["2","2"] gives "2,2".
            ArrayList<String> optimizedList = new ArrayList<>();

            String tempPos = "";
            String currentRangeMax = "";

            Iterator iterator = posList.iterator();

            // The loop continues after the input is used up while a run is still open, so the last
            // run is emitted by the final branch.
            while (iterator.hasNext() || !tempPos.equals("")) {
                String currentPos = "";

                if (iterator.hasNext()) {
                    currentPos = (String) iterator.next();

                    // 連続として集計できる整数座標かをチェック（"0" 以外で 0 や -0 から始まるものは個別の座標として扱う）
                    boolean isIndividualPosition = false;
                    // Despite its name, isIndividualPosition is true for plain integers that may
                    // join a run. Zero-padded or "-0" forms such as "07", and any non-integer, are
                    // emitted alone as they are.
                    if (currentPos.equals("0")) {
                        isIndividualPosition = true;
                    }
                    else if (!currentPos.startsWith("0") && !currentPos.startsWith("-0")) {
                        try {
                            Integer.parseInt(currentPos);
                            isIndividualPosition = true;
                        } catch (NumberFormatException e) {
                            // *) 整数として解釈されない座標
                        }
                    }


                    if (isIndividualPosition) {
                        if (tempPos.equals("")) {
                            // 最初の集計対象
                            // 次ループで連続カウントに入る
                            tempPos = currentPos;
                            currentRangeMax = currentPos;
                            continue;
                        }

                        try {
                            // A run continues only when the new value is exactly one more than the
                            // current maximum. Otherwise the run is emitted, either as a single
                            // value or as "start..max", and a new run begins at the current value.
                            if (Integer.parseInt(currentRangeMax) + 1 != Integer.parseInt(currentPos)) {
                                if (tempPos.equals(currentRangeMax)) {
                                    optimizedList.add(tempPos);
                                }
                                else {
                                    optimizedList.add(tempPos + ".." + currentRangeMax);
                                }

                                tempPos = currentPos;
                            }

                            currentRangeMax = currentPos;
                        }
                        catch (Exception e) {
                            // 変換できない場合は無視する
                        }
                        // 以降、集計を次の要素に持ち越す
                    }
                    else {
                        // 個別の座標は連続をカウントしない

                        if (!tempPos.equals("")) {
                            // A non-integer position closes any open run first, so the output
                            // keeps the sorted order.
                            if (tempPos.equals(currentRangeMax)) {
                                // 単独の座標はそのまま追加
                                optimizedList.add(tempPos);
                            }
                            else {
                                optimizedList.add(tempPos + ".." + currentRangeMax);
                            }

                            tempPos = "";
                            currentRangeMax = "";
                        }
                        optimizedList.add(currentPos);
                    }
                }
                else if (!tempPos.equals("")) {
                    // Input is exhausted; the open run is emitted and the loop ends.
                    if (tempPos.equals(currentRangeMax)) {
                        // 単独の座標はそのまま追加
                        optimizedList.add(tempPos);
                    }
                    else {
                        optimizedList.add(tempPos + ".." + currentRangeMax);
                    }

                    tempPos = "";
                    // そして、外へ
                    break;
                }
            }

            return CustomLogUtil.join(optimizedList, ',');
        }
        catch (Exception e) {
            // 失敗時は静かに無視
        }
        return "";
    }


    /**
     * Returns null instead of throwing, so the comparator can tell integer strings from other
     * strings.
     */
    private static Integer toIntOrNull(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Toast.makeText needs a thread with a Looper, so this runnable belongs on the main thread,
     * for example posted through a Handler. A null context shows nothing.
     */
    @Override
    public void run() {
        if (context != null) Toast.makeText( context, pageName + "ログ（HierarchyId: " + hierarchyId + "）\n" + logDetails, Toast.LENGTH_LONG).show();
    }

}
