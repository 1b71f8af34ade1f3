/*
 * Serializable bean for one taxi company offered in a fare result, with name, phone, fees, flags
 * and sort order. The pickup wait choices are stored as one comma-separated string.
 * getMinutesToWaitForPickUp splits that string into options. getWaitForPickUpDefaultIndex finds
 * where the default string sits among those options. waitSelectIndex holds the option the user
 * picked; it starts at SELECT_TIME_INDEX_DEFAULT (-1) until a setter changes it.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data;

import java.io.Serializable;

/**
 * タクシー情報
 *
 */
public class NKTaxiCompanyData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String companyID;
    private String companyName;
    private boolean isDest;
    /**
     * Comma-separated list of wait options, kept as one string and split only when read.
     */
    private String minutesToWaitForPickUp;
    private boolean isMoving;
    private String phoneNumber;
    private String pickupFeeDescription;
    private int sortNo;
    private String waitForPickUpDefault;
    public static final int SELECT_TIME_INDEX_DEFAULT = -1;            //配車待ち時間選択位置デフォルト(-1)
    private int waitSelectIndex = SELECT_TIME_INDEX_DEFAULT;            //配車待ち時間選択位置(default=-1)

    /**
     * 会社IDを取得
     * @return 会社ID
     */
    public String getCompanyID() {
        return companyID;
    }

    /**
     * 企業名を取得
     * @return 企業名
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * 目的地フラグを取得
     * @return 目的地フラグ
     */
    public boolean getDest() {
        return this.isDest;
    }


    /**
     * 配車待ち時間（文字）を取得
     * @return 配車待ち時間（文字）
     */
    public String[] getMinutesToWaitForPickUp() {
        if(minutesToWaitForPickUp == null){
            return null;
        }
        // For example "5,10,15" gives {"5","10","15"}; String.split drops trailing empty entries,
        // so "5,10," gives two elements, while an empty string gives one empty element, not an
        // empty array.
        return minutesToWaitForPickUp.split(",");
    }

    /**
     * 移動中フラグを取得
     * @return 移動中フラグ
     */
    public boolean getMoving() {
        return isMoving;
    }

    /**
     * 電話番号を取得
     * @return 電話番号
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }


    /**
     * 配車料金を取得
     * @return 配車料金
     */
    public String getPickupFeeDescription() {
        return pickupFeeDescription;
    }


    /**
     * 表示順を取得
     */
    public int getSortNo() {
        return sortNo;
    }

    /**
     * デフォルトの配車待ち時間を取得
     */
    public String getWaitForPickUpDefault() {
        return waitForPickUpDefault;
    }


    /**
     * デフォルトの配車待ち時間のインデクスを取得
     */
    public int getWaitForPickUpDefaultIndex() {
        // Each call to getMinutesToWaitForPickUp splits the string again, so this check and the
        // loop split it several times; the null check on the default stops equals from being
        // called on null.
        if(waitForPickUpDefault != null && getMinutesToWaitForPickUp() != null && getMinutesToWaitForPickUp().length!= 0){
            for (int i = 0; i <  getMinutesToWaitForPickUp().length; i++) {
                // Matching is exact string equality with no trimming, so with "5,10,15" a default
                // of "10" gives 1, but " 10" matches nothing.
                if (waitForPickUpDefault.equals(getMinutesToWaitForPickUp()[i])) {
                    return i;
                }
            }
        }
        // Returns -1 when there is no default, no options, or no match; this equals
        // SELECT_TIME_INDEX_DEFAULT.
        return -1;

    }


    /**
     * 配車待ち時間のインデクスを取得
     */
    public int getWaitSelectIndex() {
        return waitSelectIndex;
    }


    /**
     * 会社IDを設定
     * @param companyID 会社ID
     */
    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }


    /**
     * 企業名を設定
     * @param companyName 企業名
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }


    /**
     * 目的地フラグを設定
     * @param isDest
     */
    public void setDest(boolean isDest) {
        this.isDest = isDest;
    }


    /**
     * 配車待ち時間（文字）を設定
     * @param minutesToWaitForPickUp 配車待ち時間（文字）
     */
    public void setMinutesToWaitForPickUp(String minutesToWaitForPickUp) {
        this.minutesToWaitForPickUp = minutesToWaitForPickUp;
    }


    /**
     * 移動中フラグを設定
     * @param isMoving
     */
    public void setMoving(boolean isMoving) {
        this.isMoving = isMoving;
    }


    /**
     * 電話番号
     * @param phoneNumber 電話番号
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    /**
     * 配車料金
     * @param pickupFeeDescription 配車料金
     */
    public void setPickupFeeDescription(String pickupFeeDescription) {
        this.pickupFeeDescription = pickupFeeDescription;
    }


    /**
     * 表示順
     * @param sortNo 表示順
     */
    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }


    /**
     * 配車待ちデフォルト時間
     * @param waitForPickUpDefault 配車待ちデフォルト時間
     */
    public void setWaitForPickUpDefault(String waitForPickUpDefault) {
        this.waitForPickUpDefault = waitForPickUpDefault;
    }


    /**
     * 配車待ち時間のインデクスを設定
     * @param waitSelectIndex 配車待ち時間のインデクス
     */
    public void setWaitSelectIndex(int waitSelectIndex) {
        this.waitSelectIndex = waitSelectIndex;
    }

}
