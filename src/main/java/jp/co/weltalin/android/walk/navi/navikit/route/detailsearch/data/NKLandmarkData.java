/*
 * Represents a route landmark as a Serializable record that two static factories fill from a
 * TotalNaviResponse landmark plus a list of indoor data, and that callers query through getters
 * and a few predicate methods. The full factory copies every text field. The split-route factory
 * keeps identifiers, codes, floor levels, timing and position, but blanks the names and resets
 * type. The coordinate lives in latLng at run time and is mirrored into two doubles only while
 * serializing, so writeObject and readObject must stay in step with those fields.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng;
import jp.co.weltalin.android.walk.navi.navikit.core.GeoUtils;
import jp.co.weltalin.android.walk.navi.navikit.route.matching.data.NKIndoorData;

import app.net2.TotalNaviResponse;

public class NKLandmarkData implements Serializable {
    private static final long serialVersionUID = -6336759484234098934L;
    private String id = "";
    private String name = "";
    private String shortName = "";
    private String entranceName = "";
    private int code = 0;
    private int indoorId = 0;
    private int indoorAttribute = 0;
    private int type = 0;
    private int partType = 0;

    /**
     * Serialization mirror of latLng: writeObject fills these and readObject turns them back into
     * latLng, and no other method in the class reads them.
     */
    private double landmarkLat = 0.0;
    private double landmarkLon = 0.0;

    private double passTime = 0.0;
    private double passDistance = 0.0;

    private NKLatLng latLng;
    /**
     * Neither factory sets this, so it stays 0 unless setCongestionLevel is called.
     */
    private int congestionLevel = 0;
    /**
     * -999 is the marker that isIndoor checks for, so any other value, 0 included, makes the
     * landmark count as indoor.
     */
    private int indoorIdFloorLevel = -999;
    private int sectionFloorLevel = 0;
    /**
     * Set once by the factories and not changed afterwards, since it has no setter.
     */
    private boolean iaSupport = false;

    /**
     * These public fields are assigned directly by the factories, not through setters.
     * represent_areapoint_attribute drives both isEntryOrExitGate and isTicketGate.
     */
    public long represent_areapoint_id;
    public String represent_areapoint_name;
    public String represent_areapoint_subname1;
    public String represent_areapoint_subname2;
    public int represent_areapoint_attribute;

    public static NKLandmarkData createInstance(TotalNaviResponse.Landmark landmark, List<NKIndoorData> indoorData) {
        NKLandmarkData instance = new NKLandmarkData();

        instance.setId(landmark.id);
        instance.setName(landmark.name);
        instance.setShortName(landmark.shortName);
        instance.setEntranceName(landmark.entranceName);
        instance.setCode(landmark.code);
        instance.setIndoorId(landmark.indoorId);
        instance.setIndoorAttribute(landmark.indoorAttr);
        instance.setType(landmark.type);
        instance.setPartType(landmark.partType);
        instance.setPassTime(landmark.passTime);
        instance.setPassDistance(landmark.passDistance);
        instance.setLatLng(new NKLatLng(landmark.coordinate.lat, landmark.coordinate.lon));
        instance.setIndoorIdFloorLevel(landmark.indoorIdFloorLevel);
        instance.setSectionFloorLevel(landmark.sectionFloorLevel);

        instance.represent_areapoint_id = landmark.representAreaPointId;
        instance.represent_areapoint_name = landmark.representAreaPointName;
        instance.represent_areapoint_subname1 = landmark.representAreaPointSubName1;
        instance.represent_areapoint_subname2 = landmark.representAreaPointSubName2;
        instance.represent_areapoint_attribute = landmark.representAreaPointAttribute;

        // Derived by GeoUtils.hasIndoorFloor from the landmark's indoor id and floor level,
        // together with the indoorData list passed to this factory.
        instance.iaSupport = GeoUtils.hasIndoorFloor(landmark.indoorId, landmark.indoorIdFloorLevel, indoorData);

        return instance;
    }

    /**
     * Same mapping as createInstance, except that name, shortName, entranceName and the three
     * represent area point texts become empty strings and type becomes 0. With type 0,
     * isEntryOrExitGate can be true only through represent_areapoint_attribute.
     */
    public static NKLandmarkData createInstanceForSplitRoute(TotalNaviResponse.Landmark landmark, List<NKIndoorData> indoorData) {
        NKLandmarkData instance = new NKLandmarkData();

        instance.setId(landmark.id);
        instance.setName("");
        instance.setShortName("");
        instance.setEntranceName("");
        instance.setCode(landmark.code);
        instance.setIndoorId(landmark.indoorId);
        instance.setIndoorAttribute(landmark.indoorAttr);
        instance.setType(0);
        instance.setPartType(landmark.partType);
        instance.setPassTime(landmark.passTime);
        instance.setPassDistance(landmark.passDistance);
        instance.setLatLng(new NKLatLng(landmark.coordinate.lat, landmark.coordinate.lon));
        instance.setIndoorIdFloorLevel(landmark.indoorIdFloorLevel);
        instance.setSectionFloorLevel(landmark.sectionFloorLevel);

        instance.represent_areapoint_id = landmark.representAreaPointId;
        instance.represent_areapoint_name = "";
        instance.represent_areapoint_subname1 = "";
        instance.represent_areapoint_subname2 = "";
        instance.represent_areapoint_attribute = landmark.representAreaPointAttribute;

        instance.iaSupport = GeoUtils.hasIndoorFloor(landmark.indoorId, landmark.indoorIdFloorLevel, indoorData);

        return instance;
    }

    /**
     * After the default read, replaces latLng with a new NKLatLng built from the mirrored doubles.
     * If latLng was null when written, those doubles keep their earlier values, which are 0.0 on a
     * fresh instance, so the restored latLng is that point rather than null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.latLng = new NKLatLng(landmarkLat, landmarkLon);
    }

    /**
     * Copies latLng into the two mirror fields before the default write, which changes the live
     * object. When latLng is null the copy is skipped and the earlier mirror values are written as
     * they are.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        if (this.latLng != null) {
            this.landmarkLat = this.latLng.latitude;
            this.landmarkLon = this.latLng.longitude;
        }
        out.defaultWriteObject();
    }

    // getter
    public int getCode() {
        return code;
    }

    public int getCongestionLevel() {
        return congestionLevel;
    }

    public String getEntranceName() {
        return entranceName;
    }

    /**
     * Always returns 0, and no field backs it.
     */
    public int getGuideLevel() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public int getIndoorAttribute() {
        return indoorAttribute;
    }

    public int getIndoorId() {
        return indoorId;
    }

    public int getIndoorIdFloorLevel() {
        return indoorIdFloorLevel;
    }

    public NKLatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        return name;
    }

    public int getPartType() {
        return partType;
    }

    public double getPassDistance() {
        return passDistance;
    }

    public double getPassTime() {
        return passTime;
    }

    public int getSectionFloorLevel() {
        return sectionFloorLevel;
    }

    public String getShortName() {
        return shortName;
    }

    public int getType() {
        return type;
    }

    /**
     * True when represent_areapoint_attribute is 0x01 or when type is 0x100; either condition
     * alone is enough.
     */
    public boolean isEntryOrExitGate() {
        return this.represent_areapoint_attribute == 0x01 || this.type == 0x100;
    }

    public boolean isIASupport() {
        return iaSupport;
    }


    public boolean isIndoor() {
        return indoorIdFloorLevel != -999;
    }

    /**
     * Checks only represent_areapoint_attribute against three values and ignores type.
     */
    public boolean isTicketGate() {
        return this.represent_areapoint_attribute == 0x0a ||
                this.represent_areapoint_attribute == 0x64 ||
                this.represent_areapoint_attribute == 0x6e;
    }

    // setter
    public void setCode(int code) { this.code = code; }

    public void setCongestionLevel(int congestionLevel) { this.congestionLevel = congestionLevel; }

    public void setEntranceName(String entranceName) { this.entranceName = entranceName; }

    public void setId(String id) { this.id = id; }

    public void setIndoorAttribute(int indoorAttribute) { this.indoorAttribute = indoorAttribute; }

    public void setIndoorId(int indoorId) { this.indoorId = indoorId; }

    public void setIndoorIdFloorLevel(int indoorIdFloorLevel) { this.indoorIdFloorLevel = indoorIdFloorLevel; }

    public void setLatLng(NKLatLng latLng) { this.latLng = latLng; }

    public void setName(String name) { this.name = name; }

    public void setPartType(int partType) { this.partType = partType; }

    public void setPassDistance(double passDistance) { this.passDistance = passDistance; }

    public void setPassTime(double passTime) { this.passTime = passTime; }

    public void setSectionFloorLevel(int sectionFloorLevel) { this.sectionFloorLevel = sectionFloorLevel; }

    public void setShortName(String shortName) { this.shortName = shortName; }

    public void setType(int type) { this.type = type; }
}
