package app.databinding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.mapbox.maps.R;

import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingInfoActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingInfoActivity.BindingCallback;
import jp.co.weltalin.android.apps.transit.util.CustomTabsLauncher;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.NotificationPermissionUtil;
import jp.co.weltalin.android.apps.transit.util.PushSettingsStore;

/**
 * Binds a SettingInfoActivity.BindingCallback, under variable id 3, to the info settings screen by
 * wiring click and checked listeners only. Dirty bit 0x1 marks a new callback and 0x2 a full
 * invalidation.
 */
public final class SettingInfoBindingImpl extends SettingInfoBinding {

    /**
     * Ids of untagged views, mapped to binding array slots 8 to 13.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.scrollView, 8);
        sparseIntArray.put(jp.co.weltalin.android.apps.transit.R.id.article_list, 9);
        sparseIntArray.put(jp.co.weltalin.android.apps.transit.R.id.article_loading, 10);
        sparseIntArray.put(jp.co.weltalin.android.apps.transit.R.id.article_error, 11);
        sparseIntArray.put(jp.co.weltalin.android.apps.transit.R.id.notification_channel_divider, 12);
        sparseIntArray.put(jp.co.weltalin.android.apps.transit.R.id.subtext, 13);
    }

    public long mDirtyFlags;

    public InfoRefreshClickListener infoRefreshListener;

    public PushSoundCheckedListener pushSoundListener;

    public PushLampCheckedListener pushLampListener;

    public ChannelSettingsClickListener channelSettingsListener;

    public BlogLinkClickListener blogLinkListener;

    public PushVibrationCheckedListener pushVibrationListener;

    public NotificationPermissionCheckedListener notificationPermissionListener;

    /**
     * Takes views that are already resolved and neither clears tags nor invalidates. mDirtyFlags
     * starts at 0, so nothing binds until setInfo or invalidateAll is called.
     */
    public SettingInfoBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final LinearLayout linearLayout, final TextView textView, final LinearLayout linearLayout2, final LinearLayout linearLayout3, final TextView textView2, final LinearLayout linearLayout4, final View view2, final Switch switch1, final Switch switch2, final Switch switch3, final Switch switch4, final ScrollView scrollView) {
        super(dataBindingComponent, view, linearLayout, textView, linearLayout2, linearLayout3, textView2, linearLayout4, view2, switch1, switch2, switch3, switch4, scrollView);
        // Stores this binding on the root, where the base class finds it when the root is attached.
        setRootTag(view);
    }

    @Override
    public void setInfo(@Nullable final SettingInfoActivity.BindingCallback info) {
        this.info = info;
        // Set under the same lock that executeBindings uses to read and clear the flags, so this
        // change is not lost during a pass.
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // 3 is the only variable id that setVariable accepts.
        this.notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The flags are read and cleared in one locked step. Marks made later wait for the
            // next pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final BindingCallback info = this.info;
        // These stay null when info is null, so the pass below detaches every handler.
        InfoRefreshClickListener infoRefreshListener = null;
        PushSoundCheckedListener pushSoundListener = null;
        PushLampCheckedListener pushLampListener = null;
        ChannelSettingsClickListener channelSettingsListener = null;
        BlogLinkClickListener blogLinkListener = null;
        PushVibrationCheckedListener pushVibrationListener = null;
        NotificationPermissionCheckedListener notificationPermissionListener = null;
        // Listeners are reused and only rebound to the current callback
        if ((mDirtyFlags & 0x3L) != 0x0L && info != null) {
            infoRefreshListener = this.infoRefreshListener;
            if (infoRefreshListener == null) {
                infoRefreshListener = new InfoRefreshClickListener();
                this.infoRefreshListener = infoRefreshListener;
            }
            infoRefreshListener.info = info;
            pushSoundListener = this.pushSoundListener;
            if (pushSoundListener == null) {
                pushSoundListener = new PushSoundCheckedListener();
                this.pushSoundListener = pushSoundListener;
            }
            pushSoundListener.info = info;
            pushLampListener = this.pushLampListener;
            if (pushLampListener == null) {
                pushLampListener = new PushLampCheckedListener();
                this.pushLampListener = pushLampListener;
            }
            pushLampListener.info = info;
            channelSettingsListener = this.channelSettingsListener;
            if (channelSettingsListener == null) {
                channelSettingsListener = new ChannelSettingsClickListener();
                this.channelSettingsListener = channelSettingsListener;
            }
            channelSettingsListener.info = info;
            blogLinkListener = this.blogLinkListener;
            if (blogLinkListener == null) {
                blogLinkListener = new BlogLinkClickListener();
                this.blogLinkListener = blogLinkListener;
            }
            blogLinkListener.info = info;
            pushVibrationListener = this.pushVibrationListener;
            if (pushVibrationListener == null) {
                pushVibrationListener = new PushVibrationCheckedListener();
                this.pushVibrationListener = pushVibrationListener;
            }
            pushVibrationListener.info = info;
            notificationPermissionListener = this.notificationPermissionListener;
            if (notificationPermissionListener == null) {
                notificationPermissionListener = new NotificationPermissionCheckedListener();
                this.notificationPermissionListener = notificationPermissionListener;
            }
            notificationPermissionListener.info = info;
        }
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            // The switch names are positional. First is lamp, second is notification permission,
            // third is sound and fourth is vibration. Reordering the layout has to be matched
            // here.
            this.titleText.setOnClickListener(infoRefreshListener);
            this.footerText.setOnClickListener(blogLinkListener);
            this.bottomLayout.setOnClickListener(channelSettingsListener);
            CompoundButtonBindingAdapter.setListeners(this.firstSwitch, pushLampListener, null);
            CompoundButtonBindingAdapter.setListeners(this.secondSwitch, notificationPermissionListener, null);
            CompoundButtonBindingAdapter.setListeners(this.thirdSwitch, pushSoundListener, null);
            CompoundButtonBindingAdapter.setListeners(this.fourthSwitch, pushVibrationListener, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    /**
     * No observable fields are tracked, so field changes never trigger a rebind.
     */
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(int n, @Nullable Object o) {
        boolean b = true;
        if (3 == n) {
            this.setInfo((BindingCallback) o);
        } else {
            b = false;
        }
        return b;
    }

    public static final class InfoRefreshClickListener implements View.OnClickListener {

        public BindingCallback info;

        @Override
        public final void onClick(View view) {
            int i = SettingInfoActivity.DEFAULT_INDEX;
            info.activity.fetchInfoBlog();
        }
    }

    public static final class PushSoundCheckedListener implements CompoundButton.OnCheckedChangeListener {

        public BindingCallback info;

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Mode 0 is a private preferences file, shared here with the lamp and vibration
            // listeners. commit writes synchronously on the calling thread, and its success result
            // is ignored.
            info.activity.getSharedPreferences("push_info", 0).edit().putBoolean("push_sound", checked).commit();
        }
    }

    public static final class PushLampCheckedListener implements CompoundButton.OnCheckedChangeListener {

        public BindingCallback info;

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            info.activity.getSharedPreferences("push_info", 0).edit().putBoolean("push_lamp", checked).commit();
        }
    }

    public static final class ChannelSettingsClickListener implements View.OnClickListener {

        public BindingCallback info;

        @Override
        public final void onClick(View view) {
            // Channel settings screen only exists where notification channels are supported
            if (DateUtils.supportsNotificationChannels()) {
                // Opens the system settings page of a single notification channel belonging to
                // this package.
                Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                Context context = info.activity;
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                // This has to equal the id given when the app creates this channel.
                intent.putExtra("android.provider.extra.CHANNEL_ID", "info_push");
                context.startActivity(intent);
            }
        }
    }

    public static final class BlogLinkClickListener implements View.OnClickListener {

        public BindingCallback info;

        @Override
        public final void onClick(View view) {
            CustomTabsLauncher.openUrl(info.activity, "https://blog.app.example/android/");
        }
    }

    public static final class PushVibrationCheckedListener implements CompoundButton.OnCheckedChangeListener {

        public BindingCallback info;

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            info.activity.getSharedPreferences("push_info", 0).edit().putBoolean("push_vibration", checked).commit();
        }
    }

    public static final class NotificationPermissionCheckedListener implements CompoundButton.OnCheckedChangeListener {

        public BindingCallback info;

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            SettingInfoActivity activity = info.activity;
            // When the check returns true for a new on state, the switch is turned back off.
            // setChecked(false) fires this listener again with false, so the else branch then
            // stores false and updates the screen. The cast holds because this listener is
            // attached only to secondSwitch.
            if (checked && NotificationPermissionUtil.checkNotificationPermission(activity)) {
                ((Switch) compoundButton).setChecked(false);
            } else {
                // The setting is stored first, then the server fetch and the visibility update run
                // with the same value.
                PushSettingsStore.setPushSetting(activity, checked);
                activity.fetchInfoBlogFromServer(checked, true);
                activity.updatePushVisibility(checked);
            }
        }
    }

}
