/*
 * Holds the result of a taxi fare and route query: start and goal points, distance, times, the
 * fare range, a status and error fields, and the list of taxi companies with the selected
 * position. Plain getters and setters fill and read the fields. A few getters turn the raw numbers
 * into display strings. Those getters treat a fare of 0 as "no fare" and return an empty string.
 * isStatusSuccess compares status with RESULT_STATUS_SUCCESS, which lets callers tell a usable
 * result from one where only the error fields matter.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * タクシー区間情報
 *
 */
public class NKTaxiAreaWithPriceData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The companies offered for this area; getCompanySelectIndex points into this list, but the
     * two are set independently and are never checked against each other here.
     */
    private ArrayList<NKTaxiCompanyData> companyList;
    private int companySelectIndex;
    /**
     * Raw distance value; getDistanceForDisplay scales it by 0.001 and shows one decimal place.
     */
    private double distance;
    private String errorCode;
    private String errorMassage;
    private String goalAddress;
    private double goalLat;
    private double goalLon;
    private String goalName;
    private double historyMinutes;
    private int maxFare;                //最大料金（運賃）
    private int minFare;                //最小料金（運賃）
    private double nearestTime;
    private String sessionToken;
    private String startAddress;
    private double startLat;
    private double startLon;
    private String startName;
    private String status;              //結果ステータス（基本 success）
    private double totalTimeMinute;

    /**
     * Only RESULT_STATUS_SUCCESS is used by the code shown here; every other status value, null
     * included, counts as not successful.
     */
    public static final String RESULT_STATUS_SUCCESS = "success";
    public static final String RESULT_STATUS_FAILUR = "failure";

    /**
     * タクシー会社リストを取得
     * @return タクシー会社リスト
     */
    public ArrayList<NKTaxiCompanyData> getCompanyList() {
        return companyList;
    }

    /**
     * タクシー会社リスト選択位置を取得
     * @return タクシー会社リスト選択位置
     */
    public int getCompanySelectIndex() {
        return companySelectIndex;
    }

    /**
     * 最大運賃を取得(表示用整形後データ)
     * @return 最大運賃
     */
    public String getDisplayMaxFare() {

        // A max fare of 0 gives an empty string rather than a formatted "0".
        if(getMaxFare() == 0){
            return "";
        }else{

            //カンマ区切りを設定
            NumberFormat nf = NumberFormat.getNumberInstance();
            return nf.format(getMaxFare()) + "";
        }
    }

    /**
     * 距離を取得
     * @return 距離
     */
    public double getDistance() {
        return distance;
    }

    /**
     * 距離(表示用整形後データ)を取得
     * @return  距離(表示用)
     */
    public String getDistanceForDisplay() {

        // Keeps at least one integer digit and exactly one decimal place; for example a distance
        // of 12345 is scaled to 12.345 and formatted as "12.3" with DecimalFormat's default
        // half-even rounding, then joined with the fixed literal text around it.
        DecimalFormat df = new DecimalFormat("##0.0");
        return "(" + df.format((distance *0.001)) + "";

    }

    /**
     * エラーコードを取得
     * @return エラーコード
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * エラーメッセージを取得
     * @return エラーメッセージ
     */
    public String getErrorMassage() {
        return errorMassage;
    }

    /**
     * 目的地住所を取得
     * @return 目的地住所
     */
    public String getGoalAddress() {
        return goalAddress;
    }


    /**
     * 目的地緯度を取得
     * @return 目的地緯度
     */
    public double getGoalLat() {
        return goalLat;
    }

    /**
     * 目的地経度を取得
     * @return 目的地経度
     */
    public double getGoalLon() {
        return goalLon;
    }

    /**
     * 目的地名称を取得
     * @return 目的地
     */
    public String getGoalName() {
        return goalName;
    }

    /**
     * 過去の所要時間を取得
     * @return 過去の所要時間
     */
    public Double getHistoryMinutes() {
        // The double field is autoboxed, so the returned Double is never null; an unset value
        // comes back as 0.0.
        return historyMinutes;
    }

    /**
     * 最大運賃を取得
     * @return 最大運賃
     */
    public int getMaxFare() {
        return maxFare;
    }

    /**
     * 最小運賃を取得
     * @return 最小運賃
     */
    public int getMinFare() {
        return minFare;
    }

    /**
     * 最短時間を取得
     * @return 最短時間
     */
    public Double getNearestTime() {
        // Autoboxed like getHistoryMinutes, so an unset value is 0.0 and never null.
        return nearestTime;
    }

    /**
     * 運賃(表示用整形後データ)を取得
     * @return  運賃(表示用)
     */
    public String getPriceForDisplay() {

        //運賃が0円の場合はブランク
        if (getMinFare() == 0 || getMaxFare() == 0) {
            // If either bound is 0, the whole range is treated as unknown, so a half-filled range
            // is never shown.
            return "";
        }else{

            //カンマ区切りを設定
            NumberFormat nf = NumberFormat.getNumberInstance();

            // Equal bounds show a single amount instead of a range, for example min 1500 and max
            // 1500 give "1,500".
            if(getMinFare() == getMaxFare()){
                return nf.format(getMinFare()) + "";
            }else{
                // Otherwise both bounds are formatted with grouping and joined by the fixed
                // literal text, min first.
                return nf.format(getMinFare()) + "" + nf.format(getMaxFare()) + "";
            }
        }

    }

    /**
     * セッショントークンを取得
     * @return セッショントークン
     */
    public String getSessionToken() {
        return sessionToken;
    }


    /**
     * 割り勘の場合の目安運賃(表示用整形後データ)を取得
     * @return  運賃(表示用)
     */
    public String getSplitPriceForDisplay() {

        //運賃が0円の場合はブランク
        if (getMinFare() == 0 || getMaxFare() == 0) {
            return "";
        }else{
            // The split fares start from the midpoint of the range, for example min 1000 and max
            // 1500 give 1250.0.
            double avePay = (getMinFare()+ getMaxFare())/2.0d;
            // new BigDecimal(double) keeps the exact binary value of the quotient, for example
            // 1250 / 2 = 625 and 1250 / 3 = 416.666….
            BigDecimal bdAvePay = new BigDecimal(avePay / 2.0d);  //２人乗車の単価
            BigDecimal bdThreePay = new BigDecimal(avePay / 3.0d);  //３人乗車の単価

            // A scale of -1 with ROUND_DOWN truncates to a multiple of ten, so 625 becomes 620 and
            // 416.666… becomes 410; split fares are never rounded up.
            bdAvePay = bdAvePay.setScale(-1, BigDecimal.ROUND_DOWN);
            bdThreePay = bdThreePay.setScale(-1, BigDecimal.ROUND_DOWN);


            //カンマ区切りを設定
            NumberFormat nf = NumberFormat.getNumberInstance();

            // intValue then gives whole amounts, here 620 and 410, which are formatted with
            // grouping and joined by the fixed literal text, the two-person share first and the
            // three-person share second.
            return nf.format(bdAvePay.intValue()) + "" + nf.format(bdThreePay.intValue()) + "";
        }


    }


    /**
     * 発着地住所を取得
     * @return 発着地住所
     */
    public String getStartAddress() {
        return startAddress;
    }


    /**
     * 発着地緯度を取得
     * @return 発着地緯度
     */
    public double getStartLat() {
        return startLat;
    }

    /**
     * 発着地経度を取得
     * @return 発着地経度
     */
    public double getStartLon() {
        return startLon;
    }

    /**
     * 発着地名称を取得
     * @return 発着地
     */
    public String getStartName() {
        return startName;
    }

    /**
     * 結果ステータスを取得
     * @return 結果ステータス
     */
    public String getStatus() {
        return status;
    }

    /**
     * 合計所要時間を取得
     * @return 合計所要時間
     */
    public double getTotalTimeMinute() {
        return totalTimeMinute;
    }

    /**
     * 結果ステータスが成功かどうかを判別
     * @return true:成功,false:失敗
     */
    public boolean isStatusSuccess(){

        // Calling equals on the constant means a null status returns false instead of throwing.
        if (RESULT_STATUS_SUCCESS.equals(status)){
            return true;
        }else{
            return false;
        }

    }


    /**
     * タクシー会社リストを設定
     * @param companyList タクシー会社リスト
     */
    public void setCompanyList(ArrayList<NKTaxiCompanyData> companyList) {
        this.companyList = companyList;
    }

    /**
     * タクシー会社リスト選択位置を設定
     * @param companySelectIndex タクシー会社リスト選択位置
     */
    public void setCompanySelectIndex(int companySelectIndex) {
        this.companySelectIndex = companySelectIndex;
    }

    /**
     * 距離を設定
     * @param distance
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * エラーコードを設定
     * @param errorCode エラーコード
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * エラーメッセージを設定
     * @param errorMassage エラーメッセージ
     */
    public void setErrorMassage(String errorMassage) {
        this.errorMassage = errorMassage;
    }

    /**
     * 目的地住所を設定
     * @param goalAddress 目的地住所
     */
    public void setGoalAddress(String goalAddress) {
        this.goalAddress = goalAddress;
    }


    /**
     * 目的地緯度を設定
     * @param goalLat 目的地緯度
     */
    public void setGoalLat(double goalLat) {
        this.goalLat = goalLat;
    }

    /**
     * 目的地経度を設定
     * @param goalLon 目的地経度
     */
    public void setGoalLon(double goalLon) {
        this.goalLon = goalLon;
    }


    /**
     * 目的地名称を設定
     * @param goalName
     */
    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    /**
     * 過去の所要時間を設定
     * @param historyMinutes 過去の所要時間
     */
    public void setHistoryMinutes(double historyMinutes) {
        this.historyMinutes = historyMinutes;
    }

    /**
     * 最大運賃を設定
     * @param maxFare 最大運賃
     */
    public void setMaxFare(int maxFare) {
        this.maxFare = maxFare;
    }

    /**
     * 最小運賃を設定
     * @param minFare 最小運賃
     */
    public void setMinFare(int minFare) {
        this.minFare = minFare;
    }

    /**
     * 最短時間を設定
     * @param nearestTime 最短時間
     */
    public void setNearestTime(double nearestTime) {
        this.nearestTime = nearestTime;
    }


    /**
     * セッショントークンを設定
     * @param sessionToken セッショントークン
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }


    /**
     * 発着地名称を設定
     * @param startName
     */
    public void setStartName(String startName) {
        this.startName = startName;
    }

    /**
     * 発着地住所を設定
     * @param startAddress 発着地住所
     */
    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    /**
     * 発着地緯度を設定
     * @param startLat 発着地緯度
     */
    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }


    /**
     * 発着地経度を設定
     * @param startLon 発着地経度
     */
    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    /**
     * 結果ステータスを設定
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 合計所要時間を設定
     * @param totalTimeMinute 合計所要時間
     */
    public void setTotalTimeMinute(double totalTimeMinute) {
        this.totalTimeMinute = totalTimeMinute;
    }

}
