package jp.co.weltalin.android.haas.storevisit.polygon.geometry;

import bl.v_2;

import java.util.ArrayList;
import java.util.List;

import ml.m_2;

/**
 * Sutherland-Hodgman アルゴリズムを用いた polygon クリッピング
 */
public final class SvSutherlandHodgman {

    /**
     * インスタンス
     */
    public static final SvSutherlandHodgman INSTANCE = new SvSutherlandHodgman();

    /**
     * コンストラクタ
     */
    private SvSutherlandHodgman() {
    }

    /**
     * [subject] を [clipper] でクリップして結果を返す.
     * [subject], [clipper] は同じワインド（左回り or 右回り）である必要があり
     * 結果のワインドは [subject] と同等のものが返る.
     *
     * @param subject クリップされる元データ
     * @param clipper clip の境界線
     * @return [subject] を [clipper] でクリップした結果
     */
    public final SvLineString clip(SvLineString subject, SvLineString clipper) {
        m_2.j(subject, "subject");
        m_2.j(clipper, "clipper");

        // ポリゴンが最低 3 点で構成されていることを前提とする
        if (subject.getPoints().size() <= 2) return new SvLineString(null, 1, null);

        // LinearRing が起点と終点で重複しているため重複を排除する
        List<SvPoint> subjectPoints = v_2.a0(subject.getPoints(), 1);

        // clipper のポリゴンが LinearRing で構成されている想定だが
        // そうでない場合はスルーしておく.
        if (clipper.getPoints().size() <= 2) return new SvLineString(null, 1, null);

        // The clipper has at least 3 points here, so at least 2 vertices remain after dropping
        // one.
        List<SvPoint> clipperPoints = v_2.a0(clipper.getPoints(), 1);
        List clipped = clipPolygon(subjectPoints, clipperPoints);
        List destination = v_2.N0(clipped);
        // Only a non-empty result is closed again. A subject clipped away entirely stays with no
        // points.
        if (!destination.isEmpty()) {
            destination.add(v_2.e0(clipped));
        }

        return new SvLineString(destination);
    }

    /**
     * [subject] を [clipper] で指定された polygon でクリップし
     * クリップ後の点リストを返す。
     *
     * @param subject クリップされる元データ
     * @param clipper clip の境界線
     * @return [subject] を [clipper] でクリップした結果
     */
    private final List<SvPoint> clipPolygon(List<SvPoint> subject, List<SvPoint> clipper) {
        // 一旦、 subject をそのまま出力用にコピーする
        List<SvPoint> output = v_2.N0(subject);

        // ClippingPolygon の各々のエッジで subject をクリップしていく
        int clipperPointsCount = clipper.size();
        // Clipping against each edge in turn only gives the true intersection when the clipper is
        // convex.
        for (int clipEdgeIndex = 0; clipEdgeIndex < clipperPointsCount; clipEdgeIndex++) {
            // inputCount is fixed before the inner loop. If an earlier edge left nothing, the loop
            // is skipped and the modulo by zero is never reached.
            int inputCount = output.size();
            List input = v_2.N0(output);
            ArrayList nextOutput = new ArrayList();
            // Edges run from the previous vertex to the current one, wrapping around. With 4
            // clipper vertices, edge 0 is vertex 3 to vertex 0.
            SvPoint clipEdgeVertex0 = clipper.get((clipperPointsCount + clipEdgeIndex - 1) % clipperPointsCount);
            SvPoint clipEdgeVertex1 = clipper.get(clipEdgeIndex);
            for (int vertexIndex = 0; vertexIndex < inputCount; vertexIndex++) {
                SvPoint vertex0 = (SvPoint) input.get((inputCount + vertexIndex - 1) % inputCount);
                SvPoint vertex1 = (SvPoint) input.get(vertexIndex);
                // Inside to inside emits vertex1. Outside to inside emits the crossing, then
                // vertex1. Inside to outside emits only the crossing. Outside to outside emits
                // nothing.
                if (isInside(clipEdgeVertex0, clipEdgeVertex1, vertex1)) {
                    if (!isInside(clipEdgeVertex0, clipEdgeVertex1, vertex0)) {
                        nextOutput.add(intersection(clipEdgeVertex0, clipEdgeVertex1, vertex0, vertex1));
                    }
                    nextOutput.add(vertex1);
                } else if (isInside(clipEdgeVertex0, clipEdgeVertex1, vertex0)) {
                    nextOutput.add(intersection(clipEdgeVertex0, clipEdgeVertex1, vertex0, vertex1));
                }
            }
            output = nextOutput;
        }

        return output;
    }

    /**
     * <em>a1</em> と <em>a2</em> を通る直線と, <em>b1</em> と <em>b2</em> を通る直線の交点の座標を返す
     */
    private final SvPoint intersection(SvPoint a1, SvPoint a2, SvPoint b1, SvPoint b2) {
        // Both lines are written as A*x + B*y = C. Example: a from (0,0) to (2,0) and b from
        // (1,-1) to (1,1) give det = 4 and the point (1,0).
        double aA = a2.getY() - a1.getY();
        double aB = a1.getX() - a2.getX();
        double aC = a1.getY() * aB + a1.getX() * aA;
        double bA = b2.getY() - b1.getY();
        double bB = b1.getX() - b2.getX();
        double bC = b1.getY() * bB + b1.getX() * bA;
        // Callers pass only a segment that goes from one side of the clip line to the other, so
        // the lines are not parallel and det is not zero.
        double det = aA * bB - bA * aB;
        return new SvPoint((bB * aC - aB * bC) / det, (aA * bC - bA * aC) / det);
    }

    /**
     * <em>clipEdgeVertex0</em> と <em>clipEdgeVertex1</em> を通る直線がつくる
     * clip 領域に <em>testVertex</em> が含まれているかどうかを返す.
     */
    private final boolean isInside(SvPoint clipEdgeVertex0, SvPoint clipEdgeVertex1, SvPoint testVertex) {
        // The cross product is positive when testVertex lies left of the directed edge. For edge
        // (0,0)->(1,0), (0,1) is inside. Points on the line count as outside.
        return (clipEdgeVertex0.getX() - testVertex.getX()) * (clipEdgeVertex1.getY() - testVertex.getY()) > (clipEdgeVertex0.getY() - testVertex.getY()) * (clipEdgeVertex1.getX() - testVertex.getX());
    }
}
