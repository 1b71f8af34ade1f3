package jp.co.weltalin.android.forceupdate.vo;

import androidx.annotation.Nullable;

import java.util.List;

import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType;
import state.ForceUpdateState;

/**
 * One update notice: the dialog's title, message and buttons, and the area it was served for.
 */
public class UpdateInfo {

    @Nullable
    public final String title;
    @Nullable
    public final String message;
    @Nullable
    public final List<Button> buttons;
    @Nullable
    public final AreaType areaType;
    /** The app and OS versions the notice is for, and its period (epoch ms); null means any. */
    @Nullable
    public final App app;
    @Nullable
    public final Os os;
    @Nullable
    public final Long start;
    @Nullable
    public final Long end;

    public UpdateInfo(@Nullable String title, @Nullable String message, @Nullable List<Button> buttons, @Nullable AreaType areaType,
                      @Nullable App app, @Nullable Os os, @Nullable Long start, @Nullable Long end) {
        this.title = title;
        this.message = message;
        this.buttons = buttons;
        this.areaType = areaType;
        this.app = app;
        this.os = os;
        this.start = start;
        this.end = end;
    }

    /** True when the installed app and OS versions and the time fall in this notice's ranges. */
    public boolean matches(ForceUpdateState state, long now) {
        return (app == null || inRange(app.min, app.max, app.versionList, state.appVersion))
                && (os == null || inRange(os.min, os.max, os.versionList, state.osVersion))
                && (start == null || now >= start) && (end == null || now < end);
    }

    private static boolean inRange(Integer min, Integer max, List<?> versionList, int version) {
        if (versionList != null && !versionList.isEmpty()) {
            return versionList.contains(version);
        }
        return (min == null || version >= min) && (max == null || version <= max);
    }

    /**
     * A dialog button: type "link" opens url, type "dismiss" closes the dialog.
     */
    public static class Button {
        @Nullable
        public final String type;
        @Nullable
        public final String text;
        @Nullable
        public final String url;

        public Button(@Nullable String type, @Nullable String text, @Nullable String url) {
            this.type = type;
            this.text = text;
            this.url = url;
        }
    }
}
