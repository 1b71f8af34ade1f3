package jp.co.weltalin.android.apps.transit.timer.api.data;

import java.io.Serializable;

/**
 * 行き・帰りを切り替える時刻。reverseがtrueなら切替時刻の前後で行き帰りを逆にする。
 */
public class DivideData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int divideHour;
    private int divideMin;
    private boolean reverse;

    public int getDivideHour() { return divideHour; }
    public void setDivideHour(int divideHour) { this.divideHour = divideHour; }
    public int getDivideMin() { return divideMin; }
    public void setDivideMin(int divideMin) { this.divideMin = divideMin; }
    public boolean isReverse() { return reverse; }
    public void setReverse(boolean reverse) { this.reverse = reverse; }
}
