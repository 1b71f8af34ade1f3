/*
 * Click handler for the emergency banner's action button. When the fragment is still usable, it
 * opens the banner's webUrl with a VIEW intent and posts a CustomLoggerTargetHolder for
 * BANNER_EMG_BUTTON on the default EventBus.
 */
package app.banner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.api.data.BannerData;
import jp.co.weltalin.android.apps.transit.constant.CustomLoggerTarget;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

import app.model.CustomLoggerTargetHolder;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerFragment fragment;
    public final BannerData banner;

    public BannerClickListener(BannerFragment bannerFragment, BannerData bannerData) {
        this.fragment = bannerFragment;
        this.banner = bannerData;
    }

    @Override
    public final void onClick(View view) {
        HashMap<String, Integer> list = BannerFragment.designIcons;
        BannerFragment fragment = this.fragment;
        fragment.getClass();
        // Both the intent and the log event are skipped when DateUtils.isFragmentInvalid is true,
        // because a fragment can only call startActivity while it is attached to a host.
        if (!DateUtils.isFragmentInvalid(fragment)) {
            Uri parse = Uri.parse(banner.webUrl);
            fragment.startActivity(new Intent("android.intent.action.VIEW", parse));
            CustomLoggerTargetHolder holder = new CustomLoggerTargetHolder(CustomLoggerTarget.BANNER_EMG_BUTTON);
            de.greenrobot.event.EventBus.getDefault().post(holder);
        }
    }
}
