/*
 * Builds the content view for one riding-position tab. The tab tag is parsed back into the car
 * index the fragment gave it. A new RidingPositionResultView is stored in the fragment's
 * resultView and filled with the fragment's direction and riding-position list.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

import java.util.List;

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;
import jp.co.weltalin.android.apps.transit.ui.view.ridingposition.RidingPositionResultView;

public final class RidingPositionTabFactory implements TabHost.TabContentFactory {
    @Override
    public final View createTabContent(String str) {
        RidingPositionFragment ridingPositionFragment = this.fragment;
        Context context = ridingPositionFragment.getContext();
        // Each call replaces the fragment's resultView, so the field ends up holding the last tab
        // view built.
        ridingPositionFragment.resultView = new RidingPositionResultView(context);
        RidingPositionResultView ridingPositionResultView = ridingPositionFragment.resultView;
        int i = ridingPositionFragment.direction;
        List<Feature.RouteInfo.Edge.Property.RidingPosition> list = ridingPositionFragment.ridingPositions;
        // Tag "2" becomes car index 2. The fragment creates tags with Integer.toString, so they
        // parse as numbers.
        ridingPositionResultView.setData(i, Integer.valueOf(str), list);
        return ridingPositionFragment.resultView;
    }

    public RidingPositionTabFactory(RidingPositionFragment packageName) {
        this.fragment = packageName;
    }

    public final RidingPositionFragment fragment;
}
