package jp.co.weltalin.android.haas.storevisit;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int ic_baseline_store = 2131231370;
    private drawable() {}
  }

  // The SDK's own R held only the drawable; these names are the app's resources, read from its R.
  public static final class id {
    public static final int addMyspotConstraintLayout = jp.co.weltalin.android.apps.transit.R.id.addMyspotConstraintLayout;
    public static final int addMyspotText = jp.co.weltalin.android.apps.transit.R.id.addMyspotText;
    public static final int constraintLayout = jp.co.weltalin.android.apps.transit.R.id.constraintLayout;
    public static final int deleteAllButton = jp.co.weltalin.android.apps.transit.R.id.deleteAllButton;
    public static final int lastUpdated = jp.co.weltalin.android.apps.transit.R.id.lastUpdated;
    public static final int lastUpdatedConstraintLayout = jp.co.weltalin.android.apps.transit.R.id.lastUpdatedConstraintLayout;
    public static final int lastUpdatedText = jp.co.weltalin.android.apps.transit.R.id.lastUpdatedText;
    public static final int myspotAddButton = jp.co.weltalin.android.apps.transit.R.id.myspotAddButton;
    public static final int myspotButton = jp.co.weltalin.android.apps.transit.R.id.myspotButton;
    public static final int myspotLatEdit = jp.co.weltalin.android.apps.transit.R.id.myspotLatEdit;
    public static final int myspotList = jp.co.weltalin.android.apps.transit.R.id.myspotList;
    public static final int myspotListConstraintLayout = jp.co.weltalin.android.apps.transit.R.id.myspotListConstraintLayout;
    public static final int myspotListText = jp.co.weltalin.android.apps.transit.R.id.myspotListText;
    public static final int myspotLonEdit = jp.co.weltalin.android.apps.transit.R.id.myspotLonEdit;
    public static final int myspotThresholdEdit = jp.co.weltalin.android.apps.transit.R.id.myspotThresholdEdit;
    private id() {}
  }

  public static final class layout {
    public static final int dialog_myspot = jp.co.weltalin.android.apps.transit.R.layout.dialog_myspot;
    private layout() {}
  }

  public static final class string {
    public static final int gps_polygon = jp.co.weltalin.android.apps.transit.R.string.gps_polygon;
    public static final int haas_sdk_add = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_add;
    public static final int haas_sdk_cancel = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_cancel;
    public static final int haas_sdk_confirm_add_myspot = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_confirm_add_myspot;
    public static final int haas_sdk_confirm_delete_myspot = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_confirm_delete_myspot;
    public static final int haas_sdk_confirm_disable_myspot = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_confirm_disable_myspot;
    public static final int haas_sdk_confirm_disable_myspot_desc = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_confirm_disable_myspot_desc;
    public static final int haas_sdk_confirm_enable_myspot = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_confirm_enable_myspot;
    public static final int haas_sdk_confirm_enable_myspot_desc = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_confirm_enable_myspot_desc;
    public static final int haas_sdk_disable_myspot = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_disable_myspot;
    public static final int haas_sdk_enable_myspot = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_enable_myspot;
    public static final int haas_sdk_gps_polygon = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_gps_polygon;
    public static final int haas_sdk_myspot_input_error_msg = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_myspot_input_error_msg;
    public static final int haas_sdk_ok = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_ok;
    public static final int haas_sdk_success_add_myspot = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_success_add_myspot;
    public static final int haas_sdk_success_delete_myspot = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_success_delete_myspot;
    public static final int haas_sdk_success_disable_myspot = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_success_disable_myspot;
    public static final int haas_sdk_success_enable_myspot = jp.co.weltalin.android.apps.transit.R.string.haas_sdk_success_enable_myspot;
    private string() {}
  }
}
