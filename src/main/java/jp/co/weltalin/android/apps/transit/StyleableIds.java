/*
 * Collects int arrays of attribute resource ids, in the form used to read styled attributes.
 * Indexes into the obtained values follow each array's order. The first eight arrays are literal
 * lists, and the last four reuse arrays from R.styleable.
 */
package jp.co.weltalin.android.apps.transit;

public final class StyleableIds {
    public static final int[] attrsSwipe = {2130969221, 2130969832};
    public static final int[] attrsTabs = {2130969005, 2130969009};
    public static final int[] attrsBanner = {2130968769, 2130968984, 2130969825};
    public static final int[] attrsFrame = {2130968785, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969780, 2130969817};
    public static final int[] attrsIcon = {2130968623, 2130969952};
    public static final int[] attrsButton = {2130969238, 2130969245, 2130969246, 2130969887};
    public static final int[] attrsLabel = {2130969950};
    public static final int[] attrsToolbar = {
			2130970019, 2130970057, 2130970065, 2130970066, 2130970067, 2130970072
		};
    /**
     * These fields hold the same array objects as R.styleable, not copies. A write through either
     * name is seen through both.
     */
    public static final int[] naviMapAttrs = R.styleable.YWNaviView;
    public static final int[] mapAttrs = R.styleable.YWMapView;
    public static final int[] routeConnectorView = R.styleable.YWRouteConnectorView;
    public static final int[] routeDetailViewAttrs = R.styleable.YWRouteDetailView;
}
