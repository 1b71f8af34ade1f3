/*
 * Adapts one Object target to two callback roles: setBannerView treats it as an AdBannerView,
 * stores the given banner as its inner view and notifies the view's listener, cast to
 * OmMeasurementStarter, while zza hands the target, cast to zzdgm, to the argument's o0. The
 * no-arg constructor fills the target with an empty ArrayList instead.
 */
package app.ads;

import com.google.android.gms.internal.ads.ir0;
import com.google.android.gms.internal.ads.yt0;
import com.google.android.gms.internal.ads.zzdgm;

import java.util.ArrayList;

import ads.banner.BannerAdView;
import ads.feedback.AdBannerView;
import ads.feedback.DetailListener;
import app.ads.measurement.OmMeasurementStarter;

public final class BannerAdCallback implements yt0 {
    public final Object target;

    public BannerAdCallback(Object target) {
        this.target = target;
    }

    public void setBannerView(BannerAdView bannerAdView) {
        AdBannerView self = (AdBannerView) this.target;
        self.innerView = bannerAdView;

        // A null banner still notifies the listener, but with null in place of the view, and
        // nothing is added as a child.
        if (bannerAdView == null) {
            DetailListener listener = self.getYjAdBannerListener();
            if (listener != null) {
                ((OmMeasurementStarter) listener).startMeasurement(null);
            }
        } else {
            self.addView(bannerAdView);
            DetailListener listener = self.getYjAdBannerListener();
            if (listener != null) {
                ((OmMeasurementStarter) listener).startMeasurement(self);
            }
        }
    }

    @Override
    public void zza(Object o) {
        ((ir0) o).o0((zzdgm) this.target);
    }

    public BannerAdCallback() {
        this.target = new ArrayList<>();
    }
}
