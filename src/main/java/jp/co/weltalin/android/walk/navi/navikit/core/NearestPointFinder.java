/*
 * Finds the point on a polyline closest to a given point. projectPoint computes the foot of the
 * perpendicular from P onto segment AB and falls back to the nearer endpoint when the foot lies
 * outside the segment. findNearestDistance runs it over each consecutive pair of points and
 * records the winning segment in segmentIndex and the point in nearestPoint. Those fields are
 * overwritten on every call, so concurrent searches need separate instances.
 */
package jp.co.weltalin.android.walk.navi.navikit.core;

import java.util.List;

final public class NearestPointFinder {

    public int segmentIndex;
    public NKDoublePoint nearestPoint;

    /**
     * 点Pから線分ABに落とした垂線の足の座標を返す。
     * 垂線の足が線分の範囲外のときは近い方の端点を返す。
     *
     * @param px 点P.x座標
     * @param py 点P.y座標
     * @param pax 点A.x座標
     * @param pay 点A.y座標
     * @param pbx 点B.x座標
     * @param pby 点B.y座標
     */
    static public NKDoublePoint projectPoint(double px, double py, double pax, double pay, double pbx,
                                             double pby) {

        NKDoublePoint pa = new NKDoublePoint();
        NKDoublePoint ab = new NKDoublePoint();
        NKDoublePoint p = new NKDoublePoint();
        NKDoublePoint h = new NKDoublePoint();
        NKDoublePoint ap = new NKDoublePoint();
        NKDoublePoint pb = new NKDoublePoint();

        double i;

        pa.x = pax;
        pa.y = pay;
        pb.x = pbx;
        pb.y = pby;

        //ab单位向量
        ab.x = pb.x - pa.x;
        ab.y = pb.y - pa.y;
        // When A equals B the length is 0 and ab becomes NaN, so every later value is NaN, all
        // comparisons fail, and the method returns A's coordinates from the endpoint branch.
        i = Math.sqrt(ab.x * ab.x + ab.y * ab.y);

        ab.x /= i;
        ab.y /= i;

        p.x = px;
        p.y = py;

        //求出ap向量和内积
        ap.x = p.x - pa.x;
        ap.y = p.y - pa.y;

        // i is the signed distance from A to the foot along AB: negative before A and greater than
        // the length of AB past B.
        i = ap.x * ab.x + ap.y * ab.y;

        //计算垂直坐标位置
        h.x = pa.x + i * ab.x;
        h.y = pa.y + i * ab.y;

        // a is the divisor for oy; when it is zero h is returned if it lies on the segment,
        // otherwise the nearer endpoint.
        double a = h.x - p.x;
        if (a == 0.0) {
            // Example with A=(0,0), B=(10,0): P=(5,3) gives h=(5,0) and i=5, which lies within
            // 0..10, so h is returned. P=(12,3) gives i=12, so B, the nearer endpoint, is
            // returned.
            if (i >= 0.0 && i <= pa.distance(pb)) {
                return h;
            }
            return p.distance(pa) > p.distance(pb) ? pb : pa;
        }
        double b = h.y - p.y;
        // c makes b*x - a*y = c hold at P, so oy solves that line at ox; othre thus lies on the
        // line through P and h, one unit in x beyond h.
        double c = -(p.y * a - b * p.x);

        // 点pと垂線の足を通る直線上で、垂線の足の先にある点
        double ox = h.x + (a > 0 ? 1 : -1);
        double oy = (-b * ox + c) / -a;
        NKDoublePoint othre = new NKDoublePoint(ox, oy);

        // =====================================
        // ② 直線p-othreに対して端点A,Bが反対側にあり、
        //    かつ線分ABに対して点pとothreが反対側にあれば交点は範囲内
        // =====================================
        double sideA = (p.x - pa.x) * (p.y - othre.y) + (pa.y - p.y) * (p.x - othre.x);
        double sideB = (p.x - pb.x) * (p.y - othre.y) + (pb.y - p.y) * (p.x - othre.x);
        // A product of exactly 0, meaning an endpoint on the line, fails the strict test and falls
        // through to the endpoint choice.
        if (sideB * sideA < 0.0) {
            double abx = pa.x - pb.x;
            double aby = pa.y - pb.y;
            double sideO = (pa.x - othre.x) * aby + (othre.y - pa.y) * abx;
            double sideP = (pa.x - p.x) * aby + (p.y - pa.y) * abx;
            if (sideO * sideP < 0.0) {
                return h;
            }
        }

        // =====================================
        // ②' 交点が範囲外のとき直近は端点
        // =====================================
        if (p.distance(pa) > p.distance(pb)) {
            //交点近い点線終点
            h.x = pb.x;
            h.y = pb.y;
        } else {
            //交点近い点線始点
            h.x = pa.x;
            h.y = pa.y;
        }
        // h is reused with an endpoint's coordinates, so the result is a new object, whereas the a
        // == 0 branch returns pa or pb itself; on equal distances A is chosen.
        return h;
    }

    /**
     * line must hold at least one point, or get(0) throws. With exactly one point the loop does
     * not run: nearestPoint is that point and segmentIndex is 0, but the initial 999999999 is
     * returned.
     */
    final public double findNearestDistance(NKDoublePoint p0, List<NKDoublePoint> line) {
        segmentIndex = 0;
        nearestPoint = line.get(0);

        double shortest_dist = 999999999;
        for (int i = 1; i < line.size(); ++i) {
            NKDoublePoint p1 = line.get(i - 1), p2 = line.get(i);

            NKDoublePoint cross_p = projectPoint(p0.x, p0.y, p1.x, p1.y, p2.x, p2.y);
            // A NaN distance fails the comparison below, so that segment is never recorded.
            double cur_dist = p0.distance(cross_p);

            // Using <= means the later segment wins a tie; a point equally far from segments 0 and
            // 1 reports segmentIndex 1.
            if (cur_dist <= shortest_dist) {

                shortest_dist = cur_dist;
                segmentIndex = i - 1;
                nearestPoint = cross_p;
            }
        }

        return shortest_dist;
    }
}
