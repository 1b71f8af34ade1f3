/*
 * Stand-in for the network-measurement SDK's band tables (not in the tree nor served): NR bands by
 * downlink NR-ARFCN range (3GPP TS 38.104). Where ranges overlap (n78 lies in n77) the narrower
 * band is taken; the operator code is not needed for these bands.
 */
package jp.co.lorrara.networkreachability.utils.bandsTables;

public final class NrBandLookup {
    private final BandEntry[] bands = {
            new BandEntry("n1", 422000, 434000), new BandEntry("n3", 361000, 376000),
            new BandEntry("n28", 151600, 160600), new BandEntry("n41", 499200, 537999),
            new BandEntry("n77", 620000, 680000), new BandEntry("n78", 620000, 653333),
            new BandEntry("n79", 693334, 733333), new BandEntry("n257", 2054166, 2104165),
            new BandEntry("n258", 2016667, 2070832),
    };

    public BandEntry find(int nrarfcn, String plmn) {
        BandEntry found = null;
        for (BandEntry entry : bands) {
            if (entry.low <= nrarfcn && nrarfcn <= entry.high
                    && (found == null || entry.high - entry.low < found.high - found.low)) {
                found = entry;
            }
        }
        return found;
    }
}
