/*
 * Holds one cross symbol from a route section as a Serializable value object, which the static
 * factory createInstance fills from a TotalNaviResponse cross symbol and plain getters read back.
 * The factory is the only code here that fills every field. It copies numbers and strings as they
 * arrive and builds the two positions as new NKLatLng objects, so no coordinate instance is shared
 * with the response.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data;

import java.io.Serializable;

import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng;

import app.net2.TotalNaviResponse;

public class NKCrossSymbol implements Serializable {
    /**
     * Fixed serial version: Java serialization rejects a stream whose stored value differs, so
     * changing it makes instances saved earlier unreadable.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private int code;
    private int corner;
    private int cornerflag;
    /**
     * The four string fields start as empty strings, but createInstance overwrites them with
     * whatever the response holds, so the empty default survives only on instances made with the
     * no-argument constructor.
     */
    private String name = "";
    private String yomi = "";
    private int posflag;
    private String priority;
    private float rdist;
    private String realname = "";
    private String realYomi = "";
    private float sdist;
    private NKLatLng linkpos;
    private NKLatLng realpos;

    /**
     * Copies each response field one to one, and id, code, corner, flags, priority and both
     * distances pass through unchanged. linkPos and realPos must both be non-null, because their
     * lat and lon are read directly to build fresh NKLatLng values.
     */
    public static NKCrossSymbol createInstance(TotalNaviResponse.Route.Section.CrossSymbol crossSymbol) {
        NKCrossSymbol instance = new NKCrossSymbol();

        instance.setId(crossSymbol.id);
        instance.setCode(crossSymbol.code);
        instance.setCorner(crossSymbol.corner);
        instance.setCornerflag(crossSymbol.cornerFlag);
        instance.setName(crossSymbol.name);
        instance.setYomi(crossSymbol.yomi);
        instance.setPosflag(crossSymbol.posFlag);
        instance.setPriority(crossSymbol.priority);
        instance.setRdist(crossSymbol.rDist);
        instance.setRealname(crossSymbol.realName);
        instance.setRealYomi(crossSymbol.realYomi);
        instance.setSdist(crossSymbol.sDist);
        instance.setLinkpos(new NKLatLng(crossSymbol.linkPos.lat, crossSymbol.linkPos.lon));
        instance.setRealpos(new NKLatLng(crossSymbol.realPos.lat, crossSymbol.realPos.lon));
        return instance;
    }

    public int getCode() { return code; }

    public int getCorner() { return corner; }

    public int getCornerflag() { return cornerflag; }

    public int getId() { return id; }

    public NKLatLng getLinkpos() {
        return this.linkpos;
    }

    public String getName() {
        return this.name;
    }

    public int getPosflag() {
        return posflag;
    }

    public String getPriority() {
        return priority;
    }

    public float getRdist() {
        return rdist;
    }

    public String getRealYomi() {
        return realYomi;
    }

    public String getRealname() {
        return realname;
    }

    public NKLatLng getRealpos() {
        return this.realpos;
    }

    public float getSdist() {
        return sdist;
    }

    public String getYomi() {
        return yomi;
    }

    public void setCode(int code) { this.code = code; }

    public void setCorner(int corner) { this.corner = corner; }

    public void setCornerflag(int cornerflag) { this.cornerflag = cornerflag; }

    public void setId(int id) { this.id = id; }

    public void setLinkpos(NKLatLng NKLatLng) {
        this.linkpos = NKLatLng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosflag(int posflag) {
        this.posflag = posflag;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRdist(float rdist) {
        this.rdist = rdist;
    }

    public void setRealYomi(String realYomi) {
        this.realYomi = realYomi;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRealpos(NKLatLng NKLatLng) {
        this.realpos = NKLatLng;
    }

    public void setSdist(float sdist) {
        this.sdist = sdist;
    }

    public void setYomi(String yomi) {
        this.yomi = yomi;
    }
}
