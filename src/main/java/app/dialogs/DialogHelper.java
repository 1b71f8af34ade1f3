/*
 * Offers static one-call builders for the app's standard dialogs: messages, errors, confirmations,
 * single-choice lists, an image notice and a 24-hour time picker. Each method creates a fresh
 * CustomTitleDialogBuilder on the given context and fills in content, a title style and listeners.
 * The title style is warning, plain, typed or none. Apart from showDeletingDialog's early exit,
 * every method shows the dialog straight away. Nothing is kept between calls, so each call yields
 * an independent dialog. The list and time picker methods wrap the caller's listener in objects
 * that are also handed the list view or the picker.
 */
package app.dialogs;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.dialog.CustomDialogTitle;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import app.navigation.ActivityResolver;
import app.ui.dialog.DialogButtonListener;

public final class DialogHelper {
    /**
     * Shows a warning-style title with a close button that cancels the dialog. Because cancelling
     * also dismisses, the given dismiss listener runs after a close tap as well as after a back
     * press.
     */
    public static void showMessageDialog(Context context, String message, String title, DialogInterface.OnDismissListener onDismissListener) {
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(context);
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setWarningTitle(title);
        customTitleDialogBuilder.setPositiveButton(context.getString(R.string.error_dialog_button_close), (DialogInterface.OnClickListener) new CancelClickListenerAlt()).setOnDismissListener(onDismissListener).show();
    }

    /**
     * The close button forwards to onCancelListener with the dialog, so closing and cancelling
     * share one path. onCancelListener must be non-null, or the close tap throws.
     */
    public static void showConfirmDialog(Context context, String message, String title, String positiveText, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(context);
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setWarningTitle(title);
        customTitleDialogBuilder.setPositiveButton(positiveText, onClickListener).setNegativeButton(R.string.button_close, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                onCancelListener.onCancel(dialogInterface);
            }
        }).setOnCancelListener(onCancelListener).show();
    }

    /**
     * Builds its content by hand as a vertical layout holding a title view, a centred image and
     * the message text. This layout is passed to the builder as a custom view, with no message
     * view set.
     */
    public static void showImageDialog(int imageResId, Context context, String message, String title) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        CustomDialogTitle customDialogTitle = new CustomDialogTitle(context, 0, title);
        customDialogTitle.a();
        // -2 is WRAP_CONTENT for both width and height.
        linearLayout.addView(customDialogTitle, -2, -2);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imageResId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // Gravity 1 is CENTER_HORIZONTAL, which centres the image within the layout.
        layoutParams.gravity = 1;
        linearLayout.addView(imageView, layoutParams);
        TextView textView = new TextView(context);
        textView.setText(message);
        // Unit 0 is COMPLEX_UNIT_PX, so the dimension value is taken as raw pixels.
        textView.setTextSize(0, ResourceTimeUtils.getDimension2(R.dimen.text_size_small));
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.padding_large);
        // Padding is applied on the left, top and right only; the bottom padding is 0.
        textView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, 0);
        linearLayout.addView(textView, -2, -2);
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(context);
        customTitleDialogBuilder.setView(linearLayout).setPositiveButton(context.getString(R.string.button_ok), new CancelClickListener(0)).show();
    }

    /**
     * Same shape as showMessageDialog, but with a plain title and no dismiss listener.
     */
    public static void showErrorMessage(Context context, String message, String title) {
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(context);
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setPlainTitle(title);
        customTitleDialogBuilder.setPositiveButton(context.getString(R.string.error_dialog_button_close), (DialogInterface.OnClickListener) new CancelClickListenerAlt()).show();
    }

    /**
     * Uses setTitleText, the neutral title style, unlike the warning title of the error variants.
     */
    public static void showSingleButtonDialog(Context context, String message, String title, String buttonText, DialogInterface.OnClickListener onClickListener) {
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(context);
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setTitleText(title);
        customTitleDialogBuilder.setPositiveButton(buttonText, onClickListener).show();
    }

    public static void showTwoButtonDialog(Context context, String message, String title, String positiveText, String negativeText, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onNegativeClickListener) {
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(context);
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setTitleText(title);
        customTitleDialogBuilder.setPositiveButton(positiveText, onClickListener).setNegativeButton(negativeText, onNegativeClickListener).show();
    }

    /**
     * Matches showSingleButtonDialog but takes a FragmentActivity and adds a dismiss listener,
     * which runs however the dialog closes.
     */
    public static void showDialogWithDismiss(FragmentActivity fragmentActivity, String message, String title, String buttonText, DialogInterface.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(fragmentActivity);
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setTitleText(title);
        customTitleDialogBuilder.setPositiveButton(buttonText, onClickListener).setOnDismissListener(onDismissListener).show();
    }

    /**
     * No title is set here; the dialog carries just the message and two buttons.
     */
    public static void showChoiceDialog(Context context, String message, String positiveText, String negativeText, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onNegativeClickListener) {
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(context);
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setPositiveButton(positiveText, onClickListener).setNegativeButton(negativeText, onNegativeClickListener).show();
    }

    public static void showOneButtonDialog(FragmentActivity fragmentActivity, String message, String buttonText, DialogInterface.OnClickListener onClickListener) {
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(fragmentActivity);
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setPositiveButton(buttonText, onClickListener).show();
    }

    /**
     * A null or empty message falls back to the stock setting description, so callers can pass
     * null to get the default text.
     */
    public static void showSettingDialog(FragmentActivity fragmentActivity, String message) {
        if (message == null || message.equals("")) {
            message = fragmentActivity.getString(R.string.setting_desc);
        }
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(fragmentActivity);
        customTitleDialogBuilder.setTitleText(fragmentActivity.getString(R.string.setting_desc_title));
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setPositiveButton(fragmentActivity.getString(R.string.button_set), (DialogInterface.OnClickListener) new SettingStationClickListener(fragmentActivity)).setNegativeButton(fragmentActivity.getString(R.string.button_cancel), (DialogInterface.OnClickListener) new CancelClickListener()).show();
    }

    /**
     * Shows the fixed error title string, and the close button cancels the dialog.
     */
    public static void showErrorTitleDialog(Context context, String message) {
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(context);
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setWarningTitle(context.getString(R.string.error_dialog_title));
        customTitleDialogBuilder.setPositiveButton(context.getString(R.string.error_dialog_button_close), (DialogInterface.OnClickListener) new CancelClickListenerAlt()).show();
    }

    /**
     * The caller's listener handles the close tap, while onCancelListener handles back or outside
     * cancels, so the two paths can be told apart.
     */
    public static void showErrorDialogWithCancel(Context context, String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(context);
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setWarningTitle(context.getString(R.string.error_dialog_title));
        customTitleDialogBuilder.setPositiveButton(context.getString(R.string.error_dialog_button_close), onClickListener).setOnCancelListener(onCancelListener).show();
    }

    /**
     * The dismiss listener runs whatever closes the dialog, including the close button.
     */
    public static void showErrorDialogWithDismiss(Context context, String message, DialogInterface.OnDismissListener onDismissListener) {
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(context);
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setWarningTitle(context.getString(R.string.error_dialog_title));
        customTitleDialogBuilder.setPositiveButton(context.getString(R.string.error_dialog_button_close), (DialogInterface.OnClickListener) new DialogButtonListener(1)).setOnDismissListener(onDismissListener).show();
    }

    /**
     * Like showErrorDialogWithCancel, but the warning title is chosen by the caller.
     */
    public static void showMessageWithCancel(Context context, String message, String title, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(context);
        customTitleDialogBuilder.setMessageView(message);
        customTitleDialogBuilder.setWarningTitle(title);
        customTitleDialogBuilder.setPositiveButton(context.getString(R.string.error_dialog_button_close), onClickListener).setOnCancelListener(onCancelListener).show();
    }

    /**
     * Assembles a vertical content layout in this order: an optional description, then the
     * caller's header or a divider, then the single-choice list and a closing divider.
     */
    public static void showListDialog(Context context, String title, int titleType, String description, View headerView, CharSequence[] items, int checkedItem, int positiveTextRes, int negativeTextRes, DialogInterface.OnClickListener onClickListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        // A null or empty description adds nothing, so the content starts at the header or
        // divider.
        if (!TextUtils.isEmpty(description)) {
            View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_contents, null);
            ((TextView) inflate.findViewById(com.mapbox.maps.R.id.message)).setText(description);
            // The pair -1, -2 means MATCH_PARENT width with WRAP_CONTENT height.
            linearLayout.addView(inflate, -1, -2);
        }
        if (headerView != null) {
            linearLayout.addView(headerView, -1, -2);
        } else {
            // Dividers are inflated through the resolved activity's inflater, so context must
            // resolve to an activity.
            linearLayout.addView((ImageView) ActivityResolver.resolveActivity(context).getLayoutInflater().inflate(R.layout.divider_horizontal_line, null));
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter(context, R.layout.list_item_single_choice, items));
        // Choice mode 1 is CHOICE_MODE_SINGLE. checkedItem sets the starting selection; for
        // example, 2 pre-checks the third entry.
        listView.setChoiceMode(1);
        listView.setItemChecked(checkedItem, true);
        listView.setDivider(context.getResources().getDrawable(R.drawable.divider_horizontal_bright));
        linearLayout.addView(listView, -1, -2);
        linearLayout.addView((ImageView) ActivityResolver.resolveActivity(context).getLayoutInflater().inflate(R.layout.divider_horizontal_line, null));
        // Only the positive button receives the caller's listener, wrapped together with the list
        // view. The negative button and cancel use separate listeners that never see it.
        CustomTitleDialogBuilder customTitleDialogBuilder = (CustomTitleDialogBuilder) new CustomTitleDialogBuilder(context).setView(linearLayout).setPositiveButton(positiveTextRes, new CheckedItemClickListener(onClickListener, listView)).setNegativeButton(negativeTextRes, new NoOpClickListener()).setOnCancelListener(new NoOpCancelListener());
        // titleType 0 selects the plain title text. Any other value is passed along with the title
        // to the typed title setter. This happens after the buttons are chained but before show.
        if (titleType == 0) {
            customTitleDialogBuilder.setTitleText(title);
        } else {
            customTitleDialogBuilder.setTitleWithType(titleType, title);
        }
        customTitleDialogBuilder.show();
    }

    /**
     * Convenience form with a plain title, no header and the cancel string on the negative button.
     */
    public static void showListDialogDefault(Context context, String title, String description, CharSequence[] items, int checkedItem, int positiveTextRes, DialogInterface.OnClickListener onClickListener) {
        showListDialog(context, title, 0, description, null, items, checkedItem, positiveTextRes, R.string.button_cancel, onClickListener);
    }

    /**
     * Builds a 24-hour picker with a time label. The submit button's listener is given the
     * resolved activity, the picker and the caller's time listener.
     */
    public static void showTimePickerDialog(Context baseTransitActivity, String title, int hour, int minute, TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(baseTransitActivity).inflate(R.layout.datetime_picker, null);
        TextView textView = (TextView) linearLayout.findViewById(R.id.time_display);
        TimePicker timePicker = (TimePicker) linearLayout.findViewById(R.id.time_picker);
        textView.setVisibility(0);
        timePicker.setVisibility(0);
        // Excludes the picker from its parent's saved hierarchy state, while keeping state saving
        // enabled on the picker itself.
        timePicker.setSaveFromParentEnabled(false);
        timePicker.setSaveEnabled(true);
        // The label uses a full-width colon; hour 7 and minute 5 give 07：05.
        textView.setText(String.format("%02d：%02d", Integer.valueOf(hour), Integer.valueOf(minute)));
        timePicker.setIs24HourView(Boolean.TRUE);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        timePicker.setOnTimeChangedListener(new TimeLabelUpdater(textView));
        // Looks up the platform's own ids for the hour and minute fields so they can be coloured
        // below. A name that is not found gives id 0.
        int identifier = Resources.getSystem().getIdentifier("hour", "id", "android");
        int identifier2 = Resources.getSystem().getIdentifier("minute", "id", "android");
        String model = Build.MODEL;
        // Certain device models and OS versions get a black background on the hour and minute fields
        boolean darkenPicker = true;
        // Models in neither list never darken, and the first list always darkens. Models in the
        // second list darken unless the version check below clears the flag.
        if (!model.equals("SO-03C") && !model.equals("SO-03D")) {
            if (!model.equals("SO-01B") && !model.equals("SO-01C") && !model.equals("SO-02C") && !model.equals("SO-02D") && !model.equals("IS11S") && !model.equals("IS12S")) {
                darkenPicker = false;
            } else {
                // Splits the release string on dots. A non-numeric first part makes
                // Integer.valueOf throw NumberFormatException.
                String[] versionParts = Build.VERSION.RELEASE.split("\\.");
                // The flag is cleared only when the major version is 2 or lower and the minor and
                // patch clauses also hold. For 1.6, the parts are 1 and 6, neither later clause
                // applies, and the flag clears. Any major version above 2 keeps the flag.
                if (2 >= Integer.valueOf(versionParts[0]).intValue()
                        && (2 != versionParts.length || !"2".equals(versionParts[0])
                        || 3 >= androidx.constraintlayout.motion.widget.a_2.a(0, 1, versionParts[1]))
                        && (3 > versionParts.length || !"2".equals(versionParts[0]) || !"3".equals(versionParts[1])
                        || 3 >= androidx.constraintlayout.motion.widget.a_2.a(0, 1, versionParts[2]))) {
                    darkenPicker = false;
                }
            }
        }
        if (darkenPicker) {
            View findViewById = timePicker.findViewById(identifier);
            View findViewById2 = timePicker.findViewById(identifier2);
            // If either field is not found by id, the picker's first child is cast to LinearLayout
            // and blackened as a whole instead.
            if (findViewById == null || findViewById2 == null) {
                ((LinearLayout) timePicker.getChildAt(0)).setBackgroundColor(-16777216);
            } else {
                // -16777216 is 0xFF000000, opaque black.
                findViewById.setBackgroundColor(-16777216);
                findViewById2.setBackgroundColor(-16777216);
            }
        }
        Activity resolveActivity = ActivityResolver.resolveActivity(baseTransitActivity);
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(baseTransitActivity);
        customTitleDialogBuilder.setTitleText(title);
        customTitleDialogBuilder.setView(linearLayout).setPositiveButton(R.string.button_submit, (DialogInterface.OnClickListener) new TimePickerClickListener(resolveActivity, timePicker, onTimeSetListener)).setNegativeButton(R.string.button_cancel, (DialogInterface.OnClickListener) null).show();
    }

    public static void showDeletingDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        // Does nothing when the resolved host activity is already finishing.
        if (ActivityResolver.resolveActivity(context).isFinishing()) {
            return;
        }
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(context);
        customTitleDialogBuilder.setMessageView(message);
        // The cancel button's listener does nothing, and only the positive button runs the
        // caller's listener.
        customTitleDialogBuilder.setNegativeButton(context.getString(R.string.deleting_dialog_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
            }
        }).setPositiveButton(context.getString(R.string.deleting_dialog_button_ok), onClickListener).show();
    }
}
