package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A run of sections from startIndex to endIndex (both included) that NKRouteData.makeGuideGroups
 * guides as one: either consecutive walking sections or a single other section.
 */
public class NKSectionGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    public int startIndex;
    public int endIndex;
    /** The traffic bits of all the group's sections. */
    public int trafficFlg;
    public Date departureDate;
    public Date arrivalDate;
    /** Every section of the group has a shape not laid on roads. */
    public boolean isStraightCoordinates = true;

    public NKSectionGroup(List<NKSectionData> sectionDatas, int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        for (int i = startIndex; i <= endIndex; i++) {
            NKSectionData section = sectionDatas.get(i);
            trafficFlg |= section.getTrafficBit();
            isStraightCoordinates &= section.isStraightCoordinates();
        }
        departureDate = sectionDatas.get(startIndex).departureDate;
        arrivalDate = sectionDatas.get(endIndex).arrivalDate;
    }

    public boolean isWalk() {
        return (trafficFlg & 0x200) != 0;
    }

    public boolean isTrain() {
        return (trafficFlg & 1) != 0;
    }
}
