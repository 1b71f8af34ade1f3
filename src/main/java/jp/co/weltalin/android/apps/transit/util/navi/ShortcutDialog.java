/*
 * Builds and shows the dialog for adding a shortcut for a search condition. showShortcutDialog
 * inflates the shortcut layout, fills in the start, goal and via lines, and sets a default
 * shortcut name. It shows how the search starts either as fixed text or, for the result screen, as
 * a preselected radio group. The OK button hands this object, the condition, the radio group, the
 * name field and the runnable to ShortcutCreateClickListener, and Cancel only dismisses.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.uy0;

import app.dialogs.CustomTitleDialogBuilder;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.util.ConditionUtil;
import jp.co.weltalin.android.apps.transit.util.TextUtil;

/**
 * "ショートカット追加"で利用するためのダイアログ
 */
public final class ShortcutDialog {

    /**
     * 実行中のActivity
     */
    public final FragmentActivity activity;

    public boolean enabled = true;

    public boolean dirty = false;

    /** Set when the dialog is shown for a route that a push notice brought. */
    public boolean isFromPush = false;

    /**
     * コンストラクタは、Activityを受け取り保存する
     *
     * @param activity 実行中のActivity
     */
    public ShortcutDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * ショートカット追加ダイアログを表示する
     */
    public final void showShortcutDialog(ConditionData condition, final uy0 runnable, boolean isResultScreenShortcut) {
        // The running activity serves as the context for inflation, strings, resources and the
        // dialog builder.
        Context context = activity;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent gives a detached view tree that the dialog builder later
        // takes as its content.
        ScrollView dialogView = (ScrollView) layoutInflater.inflate(R.layout.shortcut_dialog,
                null);
        LinearLayout dialogRootView = (LinearLayout) dialogView.findViewById(
                R.id.dialog_root_view);
        TextView routeStartText = (TextView) dialogRootView.findViewById(R.id.route_start);
        TextView routeGoalText = (TextView) dialogRootView.findViewById(R.id.route_goal);
        TextView routeViaText = (TextView) dialogRootView.findViewById(R.id.route_via);
        TextView startActionText = (TextView) dialogRootView.findViewById(R.id.start_action);
        RadioGroup startActionRadioGroup = (RadioGroup) dialogRootView.findViewById(R.id.start_action_radio_group);
        // On the result screen the start mode becomes selectable: the fixed text line is hidden
        // and the radio group is shown.
        if (isResultScreenShortcut) {
            startActionText.setVisibility(View.GONE);
            startActionRadioGroup.setVisibility(View.VISIBLE);
            // radio_nowtime is the fallback when condition.type matches none of the six search
            // type integers, and start and goal both map to the setting-time radio; for example, a
            // type equal to search_type_last checks radio_last.
            int radioId = R.id.radio_nowtime;
            int type = condition.type;
            Resources resources = context.getResources();
            if (type == resources.getInteger(R.integer.search_type_current_start)) {
                radioId = R.id.radio_nowtime;
            } else if (type == resources.getInteger(R.integer.search_type_start) || type == resources.getInteger(R.integer.search_type_goal)) {
                radioId = R.id.radio_setting_time;
            } else if (type == resources.getInteger(R.integer.search_type_first)) {
                radioId = R.id.radio_first;
            } else if (type == resources.getInteger(R.integer.search_type_last)) {
                radioId = R.id.radio_last;
            } else if (type == resources.getInteger(R.integer.search_type_average)) {
                radioId = R.id.radio_average;
            }

            startActionRadioGroup.check(radioId);

            // When the setting-time radio is chosen, its label becomes the condition's hour and
            // minute in the template plus one of two fixed suffixes picked by whether the type is
            // start or goal; for other modes that radio is hidden because there is no time to
            // show.
            if (radioId == R.id.radio_setting_time) {
                // NOTE: Change text.
                RadioButton settingRadio = (RadioButton) startActionRadioGroup.findViewById(startActionRadioGroup.getCheckedRadioButtonId());
                Resources res = context.getResources();
                String timeType;
                String preText = "";

                if (condition.type == res.getInteger(R.integer.search_type_start) || condition.type == res.getInteger(R.integer.search_type_goal)) {
                    timeType = condition.type == res.getInteger(R.integer.search_type_start) ? "\u767a" : "\u7740";
                    preText = res.getString(R.string.label_search_on_setting_time_template, condition.hour, condition.minite, timeType);
                }
                settingRadio.setText(preText);
            } else {
                // 時間を表さない選択は時間指定ラジオ選択肢は不要
                startActionRadioGroup.findViewById(R.id.radio_setting_time).setVisibility(View.GONE);
            }
        }

        final String startLabel = context.getString(R.string.label_start_name_colon);
        final String goalLabel = context.getString(R.string.label_goal_name_colon);
        final String viaLabel = context.getString(R.string.label_via_colon);


        final String startName, goalName;
        // searchType values 2 to 6 replace one or both ends with fixed labels: the start is here
        // for 2, 4, 5 and 6, the goal is here for 3, and the goals for 4, 5 and 6 are the home,
        // work and other labels; any other value uses the names stored in the condition.
        if (condition.searchType == 2) {
            startName = context.getString(R.string.label_here);
            goalName = condition.goalName;
        } else if (condition.searchType == 3) {
            startName = condition.startName;
            goalName = context.getString(R.string.label_here);
        } else if (condition.searchType == 4) {
            startName = context.getString(R.string.label_here);
            goalName = context.getString(R.string.label_home);
        } else if (condition.searchType == 5) {
            startName = context.getString(R.string.label_here);
            goalName = context.getString(R.string.label_work);
        } else if (condition.searchType == 6) {
            startName = context.getString(R.string.label_here);
            goalName = context.getString(R.string.label_other);
        } else {
            startName = condition.startName;
            goalName = condition.goalName;
        }


        // Outside the result screen the start mode is shown as text only, and a type matching none
        // of the six leaves the text as inflated.
        if (!isResultScreenShortcut) {
            // 検索条件の発着指定をテキストで表示する
            if (condition.type == context.getResources().getInteger(R.integer.search_type_current_start)) {
                startActionText.setText(context.getString(R.string.label_search_on_nowtime));
            } else if (condition.type == context.getResources().getInteger(R.integer.search_type_start)) {
                StringBuilder startTimeStr = new StringBuilder();
                // Hour and minute are zero-padded to two digits between fixed unit characters, so
                // hour 7 and minute 5 give 07 and 05.
                startTimeStr.append(String.format("%02d\u6642%02d\u5206", condition.hour, condition.minite));
                startTimeStr.append(context.getString(R.string.label_search_type_start));
                startTimeStr.append(context.getString(R.string.label_and_search));
                startActionText.setText(startTimeStr.toString());
            } else if (condition.type == context.getResources().getInteger(R.integer.search_type_goal)) {
                StringBuilder goalTimeStr = new StringBuilder();
                goalTimeStr.append(String.format("%02d\u6642%02d\u5206", condition.hour, condition.minite));
                goalTimeStr.append(context.getString(R.string.label_search_type_goal));
                goalTimeStr.append(context.getString(R.string.label_and_search));
                startActionText.setText(goalTimeStr.toString());
            } else if (condition.type == context.getResources().getInteger(R.integer.search_type_first)) {
                startActionText.setText(context.getString(R.string.label_search_on_first));
            } else if (condition.type == context.getResources().getInteger(R.integer.search_type_last)) {
                startActionText.setText(context.getString(R.string.label_search_on_last));
            } else if (condition.type == context.getResources().getInteger(R.integer.search_type_average)) {
                startActionText.setText(context.getString(R.string.label_seach_on_average));
            }
        } else {
            // This runs after the preselection above, so for a condition that isConditionReset
            // rejects it overrides that choice and leaves only the average option, checked.
            if (!ConditionUtil.isConditionReset(condition)) {
                // 平均以外の選択肢を隠す
                dialogView.findViewById(R.id.radio_nowtime).setVisibility(View.GONE);
                dialogView.findViewById(R.id.radio_setting_time).setVisibility(View.GONE);
                dialogView.findViewById(R.id.radio_last).setVisibility(View.GONE);
                dialogView.findViewById(R.id.radio_first).setVisibility(View.GONE);
                // 平均のみ選択
                ((RadioButton) dialogView.findViewById(R.id.radio_average)).setChecked(true);
            }
        }


        // Each line is its label followed by the resolved name, so searchType 2 shows the here
        // label as the start.
        String start = startLabel + startName;
        routeStartText.setText(start);
        String goal = goalLabel + goalName;
        routeGoalText.setText(goal);

        // The via line is shown only when the list has at least one name, joined through
        // TextUtil.join with a comma separator; otherwise the line is hidden.
        if (condition.viaName != null && condition.viaName.size() > 0) {
            String via = viaLabel + TextUtil.join(",", condition.viaName);
            routeViaText.setText(via);
        } else {
            routeViaText.setVisibility(View.GONE);
        }

        // The default shortcut name is the start and goal around a fixed separator character, and
        // the user can edit it before pressing OK.
        String shortcutName = startName + "\uff5e" + goalName;
        final EditText shortcutNameEditText = (EditText) dialogRootView.findViewById(
                R.id.shortcut_name);
        shortcutNameEditText.setText(shortcutName);

        final boolean isSettingTimeForResultActivity = isResultScreenShortcut;


        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(context);
        builder.setTitleText(context.getString(R.string.label_shorcut_title));
        // The create listener gets the radio group and the edit text themselves rather than their
        // current values, so their state at the moment OK is pressed is available to it, along
        // with the result-screen flag.
        builder.setView(dialogView)
                .setPositiveButton(context.getString(R.string.button_ok), new ShortcutCreateClickListener(ShortcutDialog.this, isSettingTimeForResultActivity, condition, startActionRadioGroup, shortcutNameEditText, runnable))
                .setNegativeButton(context.getString(R.string.button_cancel),
                        new DismissClickListener())
                .show();
    }
}
