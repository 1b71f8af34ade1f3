/*
 * Holds an immutable x/y coordinate pair. Points are equal only when both coordinates match
 * exactly, with no tolerance. hashCode mixes the bit patterns of both coordinates, and toWKT
 * writes the pair as POINT (x y).
 */
package jp.co.weltalin.android.haas.storevisit.polygon.geometry;

public final class SvPoint extends SvGeometry {
  private double area;

  private final double x;

  private final double y;

  public SvPoint(double d, double d2) {
    this.x = d;
    this.y = d2;
  }

  public boolean equals(Object obj) {
    if (obj instanceof SvPoint) {
      double d = this.x;
      SvPoint svPoint = (SvPoint)obj;
      if (d == svPoint.x && this.y == svPoint.y) return true; 
    } 
    return false;
  }

  /**
   * Always 0.0, since area keeps its default value and is never assigned.
   */
  public double getArea() {
    return this.area;
  }

  public final double getX() {
    return this.x;
  }

  public final double getY() {
    return this.y;
  }

  public int hashCode() {
    double d = this.x;
    long l = Double.doubleToLongBits(d);
    // The 64-bit pattern is folded to 32 bits by XOR-ing its high and low halves. It is then
    // combined with the y hash using the multiplier 31.
    int i = (int)(l ^ l >>> 32L);
    d = this.y;
    l = Double.doubleToLongBits(d);
    return (i * 31 + (int)(l ^ l >>> 32L));
  }
  
  public String toWKT() {
    return "POINT (" + getWkt$haas_sdk_storevisit_release(this.x) + ' ' + getWkt$haas_sdk_storevisit_release(this.y) + ')';
  }
}
