/*
 * Stand-in for the network-measurement SDK's band tables (not in the tree nor served): LTE bands by
 * downlink EARFCN range (3GPP TS 36.101).
 */
package jp.co.lorrara.networkreachability.utils.bandsTables;

public final class LteBandTable {
    public final BandEntry[] bands = {
            new BandEntry("B1", 0, 599), new BandEntry("B2", 600, 1199), new BandEntry("B3", 1200, 1949),
            new BandEntry("B4", 1950, 2399), new BandEntry("B5", 2400, 2649), new BandEntry("B7", 2750, 3449),
            new BandEntry("B8", 3450, 3799), new BandEntry("B9", 3800, 4149), new BandEntry("B10", 4150, 4749),
            new BandEntry("B11", 4750, 4949), new BandEntry("B12", 5010, 5179), new BandEntry("B13", 5180, 5279),
            new BandEntry("B14", 5280, 5379), new BandEntry("B17", 5730, 5849), new BandEntry("B18", 5850, 5999),
            new BandEntry("B19", 6000, 6149), new BandEntry("B20", 6150, 6449), new BandEntry("B21", 6450, 6599),
            new BandEntry("B25", 8040, 8689), new BandEntry("B26", 8690, 9039), new BandEntry("B28", 9210, 9659),
            new BandEntry("B38", 37750, 38249), new BandEntry("B39", 38250, 38649), new BandEntry("B40", 38650, 39649),
            new BandEntry("B41", 39650, 41589), new BandEntry("B42", 41590, 43589), new BandEntry("B66", 66436, 67335),
    };
}
