/*
 * Screen that lists info-blog articles and toggles the infoBlog push topic. onCreate renders
 * InfoBlogData passed in the intent, or else calls fetchInfoBlog, which enqueues a Retrofit call
 * and records it in subscriptions. Three layouts signal the state: footerLayout while loading,
 * contentLayout for the list and topLayout when there is nothing to show. onPause cancels pending
 * calls and remembers whether a load was in flight, so onResume can restart it.
 * fetchInfoBlogFromServer updates the topic subscription and reports back through
 * PushChangeSubscriber, which reads progressDialog3.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import app.dialogs.SafeProgressDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.mimelia.PageViewParam;
import app.api.client.CallRegistry;
import app.api.client.CallbackWrapper;
import app.databinding.SettingInfoBinding;
import app.ads.measurement.ScreenLogger;
import push.OtherAuthPushRegistration;
import push.PermissionChecker2;
import rx.subscriptions.CompositeSubscription;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.InfoBlogData;
import jp.co.weltalin.android.apps.transit.api.util.InfoBlogRssReader;
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;
import jp.co.weltalin.android.apps.transit.util.CustomTabsLauncher;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.PushRegistrationCallback;
import jp.co.weltalin.android.apps.transit.util.PushSettingsStore;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/**
 * お知らせ記事一覧とプッシュ通知設定を表示する画面
 */
public class SettingInfoActivity extends BaseToolbarActivity {
    /**
     * Used as the x coordinate (0) in smoothScrollTo, so only vertical scrolling changes.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds the push-change subscriptions. It is cleared on pause and on dialog cancel, and
     * replaced on each fetchInfoBlogFromServer call.
     */
    public CompositeSubscription apiRequest;
    /**
     * Created only for progress-showing push changes; PushChangeSubscriber dismisses it.
     */
    public SafeProgressDialog progressDialog3;
    public SettingInfoBinding binding;
    /**
     * Collects enqueued Retrofit calls so that onPause can cancel them all at once.
     */
    public CallRegistry subscriptions;
    /**
     * Set in onPause when a load was still showing its footer; onResume consumes it and refetches.
     */
    private boolean fetchCancelled;

    /**
     * Passed to the layout through binding.setInfo, giving binding expressions a reference to this
     * activity.
     */
    public final class BindingCallback {
        public final SettingInfoActivity activity = SettingInfoActivity.this;
    }

    //region lifecycle events

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_info);

        // Binding needs the inflated content view, so it must follow setContentView.
        binding = DataBindingUtil.bind(getContentView());
        binding.setInfo(new BindingCallback());

        setTitle(getString(R.string.info));
        super.lifecycleHelper = new ScreenLogger(this, PageViewParam.listSettingBlog);

        apiRequest = new CompositeSubscription();
        subscriptions = new CallRegistry();

        // Data handed over by the caller avoids a network fetch; without it, the list is loaded
        // here.
        InfoBlogData infoBlogData =
                (InfoBlogData) getIntent().getSerializableExtra("info_blog_data");
        if (infoBlogData == null) {
            fetchInfoBlog();
        } else {
            showInfoBlogItems(infoBlogData);
        }

        // Tablets show the divider and bottomLayout and hide the three phone switches, and phones
        // do the reverse. updatePushVisibility then narrows this by the stored push state.
        if (DateUtils.isTablet()) {
            binding.divider.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.fourthSwitch.setVisibility(View.GONE);
            binding.thirdSwitch.setVisibility(View.GONE);
            binding.firstSwitch.setVisibility(View.GONE);
        } else {
            binding.divider.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
            binding.fourthSwitch.setVisibility(View.VISIBLE);
            binding.thirdSwitch.setVisibility(View.VISIBLE);
            binding.firstSwitch.setVisibility(View.VISIBLE);
        }

        boolean pushEnable = PushSettingsStore.isPushSettingEnabled(SettingInfoActivity.this);
        binding.secondSwitch.setChecked(pushEnable);
        updatePushVisibility(pushEnable);

        // The registration object is created only to attach the error-message callback and is not
        // kept.
        new OtherAuthPushRegistration(0).setErrorMessageCallback(new ErrorMessageProvider(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (apiRequest != null) {
            apiRequest.clear();
        }
        if (subscriptions != null) {
            // The footer is visible only while a fetch is loading. The flag is captured before
            // cancelling, so the interrupted load is retried on resume.
            fetchCancelled = binding.footerLayout.getVisibility() == View.VISIBLE;
            subscriptions.cancelAll();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (fetchCancelled) {
            // The flag is reset before fetching so that a later resume doesn't start a second
            // load.
            fetchCancelled = false;
            fetchInfoBlog();
        }
    }

    //endregion

    public final void fetchInfoBlog() {
        if (subscriptions == null) {
            subscriptions = new CallRegistry();
        }
        // Shows the loading footer and hides the list and empty views; showInfoBlogItems switches
        // them back.
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
        binding.topLayout.setVisibility(View.GONE);

        InfoBlogRssReader infoBlogRssReader = new InfoBlogRssReader();
        final retrofit2.Call call = ((InfoBlogRssReader.InfoBlogRssService) infoBlogRssReader.apiService.getValue())
                .get("xml");
        call.enqueue(new CallbackWrapper<>(new InfoBlogInfoCallback(this, infoBlogRssReader)));
        // Tracking the call lets onPause's cancelAll stop it if the screen leaves.
        subscriptions.calls.add(call);
    }

    /**
     * 記事一覧パース処理
     * @param infoBlogData パースデータ
     */
    public final void showInfoBlogItems(InfoBlogData infoBlogData) {
        // A null, item-less or empty feed shows topLayout as the empty state instead of a list.
        if (infoBlogData == null || infoBlogData.items == null || infoBlogData.items.size() < 1) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);
            binding.topLayout.setVisibility(View.VISIBLE);
            return;
        }

        final List<InfoBlogData.Item> rssList = infoBlogData.items;
        LinkedHashMap<String, Boolean> readFlagList = PushSettingsStore.getReadFlagList(this);
        ArrayList<String> readFromPushList = PushSettingsStore.getReadFromPushList(this);
        // Walking from last to first inserts unseen links in reverse list order. The first list
        // item therefore lands last in the insertion-ordered map and is trimmed last.
        for (int i = rssList.size() - 1; i >= 0; i--) {
            InfoBlogData.Item item = rssList.get(i);
            // Items without a title or link, or with pubDate -1, are skipped here and again when
            // rows are built.
            if (!TextUtils.isEmpty(item.title)
                && item.pubDate != -1L
                && !TextUtils.isEmpty(item.link)) {
                String linkUrl = item.link;
                // A known unread link flips to read if it was opened from a push, and a stored
                // read flag never flips back. An unseen link starts as read only if it was opened
                // from a push.
                if (readFlagList.containsKey(linkUrl)) {
                    boolean isRead = readFlagList.get(linkUrl);
                    if (!isRead && readFromPushList.contains(linkUrl)) {
                        readFlagList.put(linkUrl, true);
                    }
                } else {
                    readFlagList.put(linkUrl, readFromPushList.contains(linkUrl));
                }
                // Push-opened links found in this feed are consumed. The saved list keeps only
                // links that have not yet appeared.
                if (readFromPushList.contains(linkUrl)) {
                    readFromPushList.remove(linkUrl);
                }
            }
        }
        // 既読フラグは最大10件まで保持し、古いものから削除
        if (readFlagList.size() > 10) {
            String[] keys = new String[readFlagList.size()];
            keys = readFlagList.keySet().toArray(keys);
            for (int j = 0; j < keys.length; j++) {
                if (readFlagList.size() > 10) {
                    readFlagList.remove(keys[j]);
                } else {
                    break;
                }
            }
        }
        // Both merged lists are serialized with Gson and written synchronously with commit before
        // any rows are built.
        SharedPreferences.Editor editor = getSharedPreferences(
                "push_info", Context.MODE_PRIVATE).edit();
        Gson gson = GsonProvider.gson;
        editor.putString("read_flag_list", gson.toJson(readFlagList));
        editor.putString("read_from_push_list", gson.toJson(readFromPushList));
        editor.commit();
        // index counts rows and dividers alike, so each item takes two child slots, starting at
        // position 0 of contentLayout.
        int index = 0;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final InfoBlogData.Item list : infoBlogData.items) {
            if (TextUtils.isEmpty(list.title)
                || list.pubDate == -1L
                || TextUtils.isEmpty(list.link)) {
                continue;
            }
            RelativeLayout countryLayout = (RelativeLayout) inflater.inflate(
                    R.layout.list_item_article, null);
            final String linkUrl = list.link;
            // A link missing from the map counts as read. With 12 valid items, the two trimmed
            // links appear in normal weight.
            boolean isRead = true;
            if (readFlagList.containsKey(linkUrl)) {
                isRead = readFlagList.get(linkUrl);
            }
            final TextView contentCountry = (TextView) countryLayout.findViewById(R.id.maintext);
            contentCountry.setText(list.title);
            if (!isRead) {
                contentCountry.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // pubDate is treated as epoch milliseconds and formatted with the Japanese locale,
            // using a resource pattern.
            Date parser = new Date(list.pubDate);
            DateFormat formatter = new SimpleDateFormat(getString(R.string.format_date_jp_article),
                                                        Locale.JAPAN);
            final TextView dateText = (TextView) countryLayout.findViewById(R.id.subtext);
            dateText.setText(formatter.format(parser));
            ImageView image = (ImageView) countryLayout.findViewById(R.id.image);
            // A null or unrecognised label falls back to the info icon.
            if (list.label != null) {
                switch (list.label) {
                    case "trouble":
                        image.setImageResource(R.drawable.icn_category_trouble);
                        break;
                    case "tips":
                        image.setImageResource(R.drawable.icn_category_tips);
                        break;
                    case "column":
                        image.setImageResource(R.drawable.icn_category_column);
                        break;
                    default:
                        image.setImageResource(R.drawable.icn_category_info);
                        break;
                }
            } else {
                image.setImageResource(R.drawable.icn_category_info);
            }
            final String itemUrl = list.link;
            countryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click opens the link in a custom tab, un-bolds the title at once and
                    // records it as read, so it renders normally on the next build.
                    CustomTabsLauncher.openUrl(SettingInfoActivity.this, itemUrl);
                    contentCountry.setTypeface(Typeface.DEFAULT);
                    PushSettingsStore.markPushRead(SettingInfoActivity.this, linkUrl);

                }
            });
            binding.contentLayout.addView(countryLayout, index++);
            ImageView divider = new ImageView(this);
            divider.setImageResource(R.drawable.divider_horizontal_list);
            // Each row is followed by a full-width divider whose height comes from the
            // divider_height dimension.
            divider.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ResourceTimeUtils.getDimensionPixelSize2(R.dimen.divider_height)));
            binding.contentLayout.addView(divider, index++);
        }
        // Shown only after every row is added, replacing the loading footer.
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.footerLayout.setVisibility(View.GONE);
        binding.topLayout.setVisibility(View.GONE);
    }

    /**
     * プッシュ受信ON/OFFに伴って表示項目を変更
     *
     * @param enabled true:ON false:OFF
     */
    public final void updatePushVisibility(boolean enabled) {
        if (enabled) {
            // When enabling, the view scrolls to the revealed section only if it was hidden. The
            // scroll is posted so it runs after layout, when getTop is valid.
            if (DateUtils.isTablet()) {
                //タブレットの場合はすべてを表示
                if (binding.bottomLayout.getVisibility() == View.GONE) {
                    binding.scrollContainer.post(new Runnable() {
                        public void run() {
                            binding.scrollContainer.smoothScrollTo(DEFAULT_INDEX,
                                    binding.bottomLayout.getTop());
                        }
                    });
                }
                binding.divider.setVisibility(View.VISIBLE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                // On phones, the three switches are reloaded from their stored flags each time
                // push is enabled.
                binding.fourthSwitch.setChecked(
                        PushSettingsStore.isPushFlagEnabled(this,
                                "push_vibration"));
                binding.thirdSwitch.setChecked(
                        PushSettingsStore.isPushFlagEnabled(this,
                                "push_sound"));
                binding.firstSwitch.setChecked(
                        PushSettingsStore.isPushFlagEnabled(this,
                                "push_lamp"));

                binding.fourthSwitch.setVisibility(View.VISIBLE);
                if (binding.thirdSwitch.getVisibility() == View.GONE) {
                    binding.scrollContainer.post(new Runnable() {
                        public void run() {
                            binding.scrollContainer.smoothScrollTo(DEFAULT_INDEX,
                                    binding.thirdSwitch.getTop());
                        }
                    });
                }
                binding.thirdSwitch.setVisibility(View.VISIBLE);
                binding.firstSwitch.setVisibility(View.VISIBLE);
            }
        } else {
            // Disabling hides the same controls that enabling reveals, keeping each layout's
            // split.
            if (DateUtils.isTablet()) {
                binding.divider.setVisibility(View.GONE);
                binding.bottomLayout.setVisibility(View.GONE);
            } else {
                binding.fourthSwitch.setVisibility(View.GONE);
                binding.thirdSwitch.setVisibility(View.GONE);
                binding.firstSwitch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * バックグラウンド通知の設定値を変更
     *
     * @param showProgress progressdialog flag
     */
    public final void fetchInfoBlogFromServer(final boolean pushEnabled, final boolean showProgress) {
        // If the permission check fails, the method returns before any dialog or push change.
        if (!PermissionChecker2.checkGooglePlayPermission(SettingInfoActivity.this, true)) {
            return;
        }

        if (showProgress) {
            progressDialog3 = new SafeProgressDialog(this);
            progressDialog3.setTitle(R.string.mypage_loading_text);
            progressDialog3.setMessage(
                    ResourceTimeUtils.getStringRes(R.string.search_msg_api));
            // Cancelling the dialog clears apiRequest, unsubscribing whatever has been added to
            // it.
            progressDialog3.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    apiRequest.clear();
                }
            });
            progressDialog3.show();
        }

        if (apiRequest != null) {
            // The previous composite is unsubscribed and replaced, so earlier push changes stop
            // reporting. The cancel listener reads the field at cancel time, so it reaches the new
            // composite.
            apiRequest.unsubscribe();
        }
        apiRequest = new CompositeSubscription();

        OtherAuthPushRegistration pushRegister = new OtherAuthPushRegistration(0);
        // Only the single "infoBlog" topic is switched on or off.
        ArrayList<String> channelNameList = new ArrayList<>(Collections.singletonList("infoBlog"));

        // PushChangeSubscriber receives showProgress, so it dismisses the dialog and shows a
        // result only if one was opened above.
        PushRegistrationCallback pushCallback = new PushRegistrationCallback(apiRequest,
                SettingInfoActivity.this, pushEnabled,
                new PushChangeSubscriber(this, showProgress));
        pushRegister.updateTopics(channelNameList, pushEnabled, pushCallback);
    }
}
