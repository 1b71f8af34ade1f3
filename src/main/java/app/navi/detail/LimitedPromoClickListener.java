/*
 * Opens a limited promotion's request URL in whatever activity handles ACTION_VIEW, starting it
 * from the logo view's context. It then posts a CustomLoggerTargetHolder event for the promotion's
 * logger target.
 */
package app.navi.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;
import jp.co.weltalin.android.apps.transit.constant.CustomLoggerTarget;

import app.model.CustomLoggerTargetHolder;

import eventbus.EventBus;

public final class LimitedPromoClickListener implements View.OnClickListener {
    public final Feature.RouteInfo.Property.LimitedPromo limitedPromotion;
    public final ImageView logoView;

    public LimitedPromoClickListener(Feature.RouteInfo.Property.LimitedPromo limitedPromotion, ImageView logoView) {
        this.limitedPromotion = limitedPromotion;
        this.logoView = logoView;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(this.limitedPromotion.requestInfo.requestUrl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // If no activity can handle the intent, startActivity throws ActivityNotFoundException and
        // the logger event below is never posted.
        this.logoView.getContext().startActivity(intent);

        EventBus.getInstance().post(
                new CustomLoggerTargetHolder(CustomLoggerTarget.KEIKYU_AD));
    }
}
