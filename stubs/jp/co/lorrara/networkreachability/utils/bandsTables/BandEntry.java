/*
 * Stand-in for the network-measurement SDK's band tables (not in the tree nor served): one 3GPP
 * band and the downlink channel numbers (EARFCN, UARFCN or NR-ARFCN) it spans.
 */
package jp.co.lorrara.networkreachability.utils.bandsTables;

public final class BandEntry {
    public final String name;
    public final int low;
    public final int high;

    public BandEntry(String name, int low, int high) {
        this.name = name;
        this.low = low;
        this.high = high;
    }

    public String getName() {
        return name;
    }
}
