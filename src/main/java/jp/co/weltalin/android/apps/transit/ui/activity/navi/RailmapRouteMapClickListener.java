/*
 * List-dialog handler that turns the chosen item index into coordinates from two parallel string
 * arrays, moves the map camera there and updates the shown address for that point.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.content.DialogInterface;

import com.mapbox.geojson.Point;

import jp.co.weltalin.android.apps.transit.R;

public final class RailmapRouteMapClickListener implements DialogInterface.OnClickListener {

  /** 親アクティビティ. */
  public final RailmapActivity mActivity;

  /**
   * コンストラクタ.
   * @param activity 親アクティビティ
   */
  public RailmapRouteMapClickListener(final RailmapActivity activity) {
    mActivity = activity;
  }

  /**
   * ボタンクリック時の処理.
   * @param dialog   ダイアログ
   * @param which    クリックボタンの種類
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // 路線図座標の緯度経度を配列より取得
    String[] list_routemap_lat =
      mActivity.getResources().getStringArray(R.array.list_routemap_lat);
    // Both arrays are indexed by the same value of which, so they must match the dialog's items in
    // length and order. A shorter array throws ArrayIndexOutOfBoundsException, and a non-numeric
    // entry throws NumberFormatException.
    String[] list_routemap_lon =
      mActivity.getResources().getStringArray(R.array.list_routemap_lon);

    // fromLngLat takes longitude first, so the lon array value comes before the lat value.
    Point point = Point.fromLngLat(
      Double.parseDouble(list_routemap_lon[which]),
      Double.parseDouble(list_routemap_lat[which])
    );

    // 地図の表示位置を、ダイアログで選択した路線図の位置に移動
    mActivity.binding.mapView.moveCamera(point, false);
    // 路線図の住所を変更
    mActivity.updateAddress(point);
  }
}
