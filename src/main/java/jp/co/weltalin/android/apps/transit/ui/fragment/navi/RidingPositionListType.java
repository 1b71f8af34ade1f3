/*
 * Gson TypeToken subclass carrying the full type List of RidingPosition, so JSON arrays parse into
 * typed elements.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;

class RidingPositionListType extends TypeToken<List<Feature.RouteInfo.Edge.Property.RidingPosition>> {}
