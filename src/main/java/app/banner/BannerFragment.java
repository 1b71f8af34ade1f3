/*
 * Shows one remote banner. Type 2 is a promo banner and any other type is an emergency banner,
 * chosen from the KEY_BANNER_TYPE argument. onCreateView inflates the matching layout, caches its
 * views, hides the content and registers on the default EventBus. loadBanner runs on every resume
 * and whenever a CountHolder with count 0 arrives. Each load fetches BannerData through
 * JsonReader, and the callback fills and shows the views only when today falls inside the banner's
 * start and end dates. It posts logging events and, for promos, a FlagHolder2 saying whether a
 * banner is shown. onPause cancels pending calls and clears the loading flag.
 */
package app.banner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.api.client.CallRegistry;
import app.api.client.CallbackWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.BannerData;
import jp.co.weltalin.android.apps.transit.api.util.JsonReader;
import jp.co.weltalin.android.apps.transit.constant.CustomLoggerTarget;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

import app.model.CountHolder;
import app.model.CustomLoggerTargetWrapper;
import app.model.FlagHolder2;

public class BannerFragment extends Fragment {
    /**
     * Maps a designType string to an icon drawable and holds only keys "1" and "2"; any other
     * designType falls back to "1" in onResponse.
     */
    public static final HashMap<String, Integer> designIcons = new HashMap<>();
    /**
     * Colour resources keyed the same way as designIcons. onResponse uses a key only when both
     * maps contain it, so the two maps must keep the same keys.
     */
    public static final HashMap<String, Integer> designColors;
    public Button actionButton;
    public View bottomLine;
    public TextView bodyView;
    /**
     * 2 means promo; 1 and every other value are loaded and drawn as emergency. It stays 0 when
     * the fragment has no arguments.
     */
    public int bannerType;
    public View contentView;
    public ImageView iconView;
    /**
     * True while a fetch is in flight. loadBanner returns at once while it is set, so a resume and
     * a CountHolder event arriving together start only one request; both callbacks and onPause
     * clear it.
     */
    public boolean loading = false;
    /**
     * Collects enqueued calls so onPause can cancel them. It is created in onCreate, or lazily in
     * loadBanner when arguments were missing.
     */
    public CallRegistry requestGroup;
    public TextView titleView;
    public View topLine;

    static {
        HashMap<String, Integer> hashMap = designIcons;
        hashMap.put("1", R.drawable.icn_urgency_error);
        hashMap.put("2", R.drawable.icn_urgency_recover);
        designColors = new HashMap<>();
        HashMap<String, Integer> hashMap2 = designColors;
        // デザイン種別ごとの色を登録する
        hashMap2.put("1", R.color.banner_emg_1);
        hashMap2.put("2", R.color.banner_emg_2);
    }

    /**
     * True only when the data is non-null, start and end are both non-empty, and today's yyyyMMdd
     * string lies between them inclusive. Fixed-width digit strings sort like calendar dates under
     * compareTo, so a banner whose start and end both equal today counts as in period.
     */
    public static boolean isWithinPeriod(@Nullable BannerData bannerData) {
        if (bannerData == null) {
            return false;
        }
        if (!TextUtils.isEmpty(bannerData.start) && !TextUtils.isEmpty(bannerData.end)) {
            // Today's date is formatted in the device's default time zone; the locale has no
            // effect on an all-digit pattern.
            String format = new SimpleDateFormat("yyyyMMdd", Locale.JAPANESE).format(new Date());
            if (format.compareTo(bannerData.start) >= 0 && bannerData.end.compareTo(format) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts one banner fetch for the current bannerType unless one is already running. All view
     * work happens in the callback, so the views cached by onCreateView must exist before it runs.
     */
    public final void loadBanner() {
        retrofit2.Call<BannerData> promoBanner;
        if (this.loading) {
            return;
        }
        this.loading = true;
        // Covers the case where onCreate returned early for missing arguments and so never created
        // the registry.
        if (this.requestGroup == null) {
            this.requestGroup = new CallRegistry();
        }
        JsonReader jsonReader = new JsonReader();
        int i = this.bannerType;
        // Type 2 reads the promo JSON; type 1 and any other value read the emergency JSON.
        if (i != 1) {
            if (i != 2) {
                promoBanner = jsonReader.api().getBannerData("/dl/transit/conf/appBanner/android_emg_banner.json");
            } else {
                promoBanner = jsonReader.api().getBannerData("/dl/transit/conf/appBanner/android_promo_banner.json");
            }
        } else {
            promoBanner = jsonReader.api().getBannerData("/dl/transit/conf/appBanner/android_emg_banner.json");
        }
        // The call runs asynchronously, and views are touched only inside the callback methods
        // below.
        promoBanner.enqueue(new CallbackWrapper<>(new retrofit2.Callback<BannerData>() {
            @Override
            public final void onFailure(retrofit2.Call<BannerData> call, Throwable th) {
                // A failed fetch leaves the views as they were and clears loading, so the next
                // resume or CountHolder event can retry.
                th.printStackTrace();
                HashMap<String, Integer> hashMap = BannerFragment.designIcons;
                BannerFragment bannerFragment = BannerFragment.this;
                if (bannerFragment.loading) {
                    bannerFragment.loading = false;
                }
                int i = bannerFragment.bannerType;
                // Only promo banners report a failure, with FlagHolder2(false); emergency failures
                // post nothing.
                if (i == 2) {
                    de.greenrobot.event.EventBus.getDefault().post(new FlagHolder2(false));
                }
            }

            @Override
            public final void onResponse(retrofit2.Call<BannerData> call, retrofit2.Response<BannerData> response) {
                BannerFragment bannerFragment = BannerFragment.this;
                String designKey;
                int i = bannerFragment.bannerType;
                // Promo path. A null body fails isWithinPeriod, so it hides the content and posts
                // FlagHolder2(false) like any out-of-period banner.
                if (i == 2) {
                    BannerData bannerData2 = response.body();
                    if (!BannerFragment.isWithinPeriod(bannerData2)) {
                        bannerFragment.contentView.setVisibility(8);
                        de.greenrobot.event.EventBus.getDefault().post(new FlagHolder2(false));
                    } else if (!TextUtils.isEmpty(bannerData2.title) && !TextUtils.isEmpty(bannerData2.webUrl)) {
                        bannerFragment.titleView.setText(bannerData2.title);
                        bannerFragment.titleView.setOnClickListener(new ActionClickListener(0, bannerFragment, bannerData2));
                        bannerFragment.contentView.setVisibility(0);
                        CustomLoggerTargetWrapper customLoggerTargetWrapper = new CustomLoggerTargetWrapper(CustomLoggerTarget.BANNER_PROMO);
                        de.greenrobot.event.EventBus.getDefault().post(customLoggerTargetWrapper);
                        de.greenrobot.event.EventBus.getDefault().post(new FlagHolder2(true));
                    } else {
                        bannerFragment.contentView.setVisibility(8);
                        de.greenrobot.event.EventBus.getDefault().post(new FlagHolder2(false));
                    }
                } else {
                    BannerData bannerData3 = response.body();
                    // Emergency path. An out-of-period or null body hides the content and posts no
                    // event.
                    if (!BannerFragment.isWithinPeriod(bannerData3)) {
                        bannerFragment.contentView.setVisibility(8);
                    } else {
                        // The action button appears only when both buttonText and webUrl are
                        // present. The posted log target is BANNER_EMG_BUTTON with a button and
                        // BANNER_EMG_BANNER without one.
                        if (!TextUtils.isEmpty(bannerData3.buttonText) && !TextUtils.isEmpty(bannerData3.webUrl)) {
                            bannerFragment.actionButton.setText(bannerData3.buttonText);
                            bannerFragment.actionButton.setVisibility(0);
                            bannerFragment.actionButton.setOnClickListener(new BannerClickListener(bannerFragment, bannerData3));
                            de.greenrobot.event.EventBus.getDefault().post(new CustomLoggerTargetWrapper(CustomLoggerTarget.BANNER_EMG_BUTTON));
                        } else {
                            bannerFragment.actionButton.setVisibility(8);
                            de.greenrobot.event.EventBus.getDefault().post(new CustomLoggerTargetWrapper(CustomLoggerTarget.BANNER_EMG_BANNER));
                        }
                        // Falls back to design "1" unless designType is a key of both maps, so
                        // neither get below can return null and fail on unboxing. For example,
                        // designType "3" or an empty string takes the "1" icon and colour.
                        if (TextUtils.isEmpty(bannerData3.designType) || !BannerFragment.designIcons.containsKey(bannerData3.designType) || !BannerFragment.designColors.containsKey(bannerData3.designType)) {
                            designKey = "1";
                        } else {
                            designKey = bannerData3.designType;
                        }
                        bannerFragment.iconView.setImageResource(BannerFragment.designIcons.get(designKey).intValue());
                        // The one resolved colour tints the title, the body and both divider
                        // lines.
                        int color = ResourceTimeUtils.getColor2(BannerFragment.designColors.get(designKey).intValue());
                        bannerFragment.titleView.setText(bannerData3.title);
                        bannerFragment.titleView.setTextColor(color);
                        bannerFragment.bodyView.setText(bannerData3.text);
                        bannerFragment.bodyView.setTextColor(color);
                        bannerFragment.topLine.setBackgroundColor(color);
                        bannerFragment.bottomLine.setBackgroundColor(color);
                        bannerFragment.contentView.setVisibility(0);
                    }
                }
                // Cleared on every response outcome, so the next trigger can fetch again.
                if (bannerFragment.loading) {
                    bannerFragment.loading = false;
                }
            }
        }));
        // Registered after enqueue so that cancelAll in onPause reaches this call.
        this.requestGroup.calls.add(promoBanner);
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, bannerType stays 0 (drawn as emergency) and requestGroup is left for
        // loadBanner to create.
        if (getArguments() == null) {
            return;
        }
        // Defaults to 1 (emergency) when the key is absent.
        this.bannerType = getArguments().getInt("KEY_BANNER_TYPE", 1);
        this.requestGroup = new CallRegistry();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root;
        ViewDataBinding inflate;
        // Only the emergency layout supplies the button, icon, body and divider views. For promos
        // those fields stay null, and onResponse uses them only when bannerType is not 2.
        if (this.bannerType != 2) {
            inflate = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_banner_emg_module, viewGroup, false);
            root = inflate.getRoot();
            this.actionButton = (Button) root.findViewById(R.id.button);
            this.iconView = (ImageView) root.findViewById(androidx.media.R.id.icon);
            this.bodyView = (TextView) root.findViewById(androidx.media.R.id.text);
            this.topLine = root.findViewById(androidx.media.R.id.line1);
            this.bottomLine = root.findViewById(R.id.line2);
        } else {
            inflate = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_banner_promo_module, viewGroup, false);
            root = inflate.getRoot();
        }
        this.contentView = root.findViewById(com.mapbox.maps.R.id.content);
        this.titleView = (TextView) root.findViewById(androidx.media.R.id.title);
        // Registered here and unregistered in onDestroyView, so CountHolder events reach
        // onEventMainThread only while the view exists.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Stays hidden until a response that is in period makes it visible.
        this.contentView.setVisibility(8);
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. A count of exactly 0 triggers a reload; any other
     * count is ignored.
     */
    public void onEventMainThread(CountHolder countHolder) {
        if (countHolder.count == 0) {
            loadBanner();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        CallRegistry callRegistry = this.requestGroup;
        if (callRegistry != null) {
            // Cancels in-flight fetches so a paused fragment's views are not updated, and resets
            // loading so onResume can start a fresh fetch.
            callRegistry.cancelAll();
        }
        if (this.loading) {
            this.loading = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume refetches, so the period check is re-run against the current date.
        loadBanner();
    }
}
