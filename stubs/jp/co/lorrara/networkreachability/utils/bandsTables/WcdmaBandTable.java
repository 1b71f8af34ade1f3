/*
 * Stand-in for the network-measurement SDK's band tables (not in the tree nor served): W-CDMA bands
 * by downlink UARFCN range (3GPP TS 25.101).
 */
package jp.co.lorrara.networkreachability.utils.bandsTables;

public final class WcdmaBandTable {
    public final BandEntry[] bands = {
            new BandEntry("B1", 10562, 10838), new BandEntry("B2", 9662, 9938), new BandEntry("B4", 1537, 1738),
            new BandEntry("B5", 4357, 4458), new BandEntry("B8", 2937, 3088), new BandEntry("B9", 9237, 9387),
            new BandEntry("B11", 3712, 3787), new BandEntry("B19", 712, 763),
    };
}
