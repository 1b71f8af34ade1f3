package jp.co.weltalin.android.forceupdate.vo;

import androidx.annotation.Nullable;

import java.util.List;

import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType;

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

    public UpdateInfo(@Nullable String title, @Nullable String message, @Nullable List<Button> buttons, @Nullable AreaType areaType) {
        this.title = title;
        this.message = message;
        this.buttons = buttons;
        this.areaType = areaType;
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
