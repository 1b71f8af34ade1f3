/*
 * Holds two integers and a list; the constructor's resultCount goes to first and start goes to
 * second.
 */
package model;

import java.util.ArrayList;

/**
 * 2つの整数値とリストを保持するデータクラス。
 */
public final class ResultHolder {
    public final Integer first;
    public final Integer second;
    public final ArrayList items;

    public ResultHolder(Integer resultCount, Integer start, ArrayList items) {
        this.first = resultCount;
        this.second = start;
        this.items = items;
    }
}
