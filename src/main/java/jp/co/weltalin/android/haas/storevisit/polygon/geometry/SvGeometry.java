/*
 * Shared base for the polygon geometries. Each subclass supplies its area and its WKT text, and
 * toString returns that WKT. intersection hands both geometries to intersectionOf. For a polygon
 * paired with a polygon, intersectionOf clips shells and holes with SvSutherlandHodgman. When
 * either side is a multipolygon, it splits that side into its member polygons and recurses on each
 * member. intersection then turns the resulting list of polygons back into one geometry.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.geometry;

import androidx.compose.material3.h_2;

import bl.r_2;
import bl.t_2;
import bl.v_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jh.d_2;

import kotlin.collections.EmptyList;

import ml.m_2;

/**
 * Polygonの抽象クラス
 */
public abstract class SvGeometry {

    /**
     * Polygonの面積
     *
     * @return double
     */
    public abstract double getArea();

    /**
     * 各種ジオメトリオブジェクトをWKT形式の文字列に変換
     *
     * @return WKT形式の文字列
     */
    public abstract String toWKT();

    /**
     * ジオメトリ同士の交差領域を取得
     *
     * @param other 対象のジオメトリ
     * @return 交差領域のSvPolygonもしくはSvMultiPolygon
     */
    public final SvGeometry intersection(SvGeometry other) {
        m_2.j(other, "other");
        // A polygon against a polygon gives one entry, or none when the shells do not overlap.
        List<SvPolygon> list = intersectionOf(this, other);

        if (list.size() == 1) return v_2.e0(list);

        // Empty lists and lists with several entries both end here, so geometries that do not
        // overlap give an SvMultiPolygon with no members instead of null.
        return new SvMultiPolygon(list);
    }

    /**
     * doubleの小数部分を6桁までとする
     *
     * @param value 値
     * @return WKTで出力する文字列
     */
    public final String getWkt$haas_sdk_storevisit_release(double value) {
        return h_2.a(new Object[]{value}, 1, "%.6f", "format(this, *args)");
    }

    /**
     * 2つのPolygon同士の交差領域を取得
     *
     * @param self [SvPolygon]と[SvMultiPolygon]
     * @param other [self]と対象のPolygon
     * @return [self]と[other]の交差領域のSvPolygonのリスト
     */
    private static List<SvPolygon> intersectionOf(SvGeometry self, SvGeometry other) {
        // Only this branch does any clipping. The two branches below only reduce multipolygons
        // until both sides of a call are single polygons.
        if (self instanceof SvPolygon && other instanceof SvPolygon) {
            // 外周部分を交差させる
            SvLineString newShell = SvSutherlandHodgman.INSTANCE.clip(((SvPolygon) self).getShell(), ((SvPolygon) other).getShell());
            // When the shells do not overlap, the holes are not clipped at all and no polygon is
            // produced.
            if (newShell.getPoints().isEmpty()) return EmptyList.INSTANCE;

            // holesを交差させる

            // self.holes x other.shell を交差させる
            Iterable<SvLineString> holes = ((SvPolygon) self).getHoles();
            Collection destination = new ArrayList<SvLineString>(r_2.E(holes, 10));
            for (SvLineString item : holes) {
                destination.add(SvSutherlandHodgman.INSTANCE.clip(item, ((SvPolygon) other).getShell()));
            }
            List selfHoleToOtherShell = (List<SvLineString>) destination;

            // other.holesとself.shell を交差させる
            Iterable<SvLineString> holes2 = ((SvPolygon) other).getHoles();
            Collection destination2 = new ArrayList<SvLineString>(r_2.E(holes2, 10));
            for (SvLineString item2 : holes2) {
                // Each hole of other is the clipped subject, and self's shell is the clipper.
                destination2.add(SvSutherlandHodgman.INSTANCE.clip(item2, ((SvPolygon) self).getShell()));
            }
            List otherHoleToSelfShell = (List<SvLineString>) destination2;

            // holesは重なることを考慮して結合
            List newHoles = v_2.v0(selfHoleToOtherShell, otherHoleToSelfShell);

            // newShell + newHoles で新しいPolygonを作成
            return d_2.r(new SvPolygon(newShell, newHoles));
        }

        // Each member of a multipolygon self is intersected with other in turn. If other is also a
        // multipolygon, the recursive call splits it through the branch below.
        if (self instanceof SvMultiPolygon) {
            Iterable<SvPolygon> geometries = ((SvMultiPolygon) self).getGeometries();
            Collection destination3 = new ArrayList();
            for (SvPolygon it : geometries) {
                t_2.J(destination3, intersectionOf(it, other));
            }
            return (List) destination3;
        }

        // This branch is reached only when self is not a multipolygon. The arguments are swapped,
        // so each member of other becomes the clipped side of the recursive call, and the shell
        // winding follows that member.
        if (other instanceof SvMultiPolygon) {
            Iterable<SvPolygon> geometries2 = ((SvMultiPolygon) other).getGeometries();
            Collection destination4 = new ArrayList();
            for (SvPolygon it2 : geometries2) {
                t_2.J(destination4, intersectionOf(it2, self));
            }
            return (List) destination4;
        }

        // Any other pairing gives no polygons, for example an SvPoint on either side.
        return EmptyList.INSTANCE;
    }

    /**
     * Printing a geometry gives its WKT form, so logs and string concatenation show the same text
     * as toWKT.
     */
    @Override
    public String toString() {
        return toWKT();
    }
}
