/*
 * Shows a route search's date condition as one line of text in a clickable horizontal row. bind
 * takes the numeric search type from ConditionData, looks up the matching SearchDateType in a
 * static table, and lets that constant write the label text. Clickability is set from the same
 * data first. The label is found in the layout that the constructors inflate, so it is in place
 * before any bind call.
 */
package jp.co.weltalin.android.apps.transit.ui.view.navi.top;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.ConditionDataUtil;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.util.AppStatus;

public class SearchDateStateView extends LinearLayout {
    /**
     * Each constant builds its label text in its own way; START_TIME, GOAL_TIME, FIRST and LAST
     * begin with the formatted date, followed by two spaces.
     */
    public enum SearchDateType {
        CURRENT_DATE_TIME {
            @Override
            public void fillLabel(TextView label, ConditionData data) {
                label.setText(ResourceTimeUtils.getStringRes(R.string.label_search_type) + "  " + ResourceTimeUtils.getStringRes(R.string.label_search_type_current_start));
            }
        },
        START_TIME {
            @Override
            public void fillLabel(TextView label, ConditionData data) {
                // Hour and minite go as two arguments to the colon time format, and the start
                // suffix is appended with no space between.
                label.setText(formatDate(data) + "  " + ResourceTimeUtils.formatString(R.string.format_time_with_colon, data.hour, data.minite) + ResourceTimeUtils.getStringRes(R.string.label_search_type_start));
            }
        },
        GOAL_TIME {
            @Override
            public void fillLabel(TextView label, ConditionData data) {
                label.setText(formatDate(data) + "  " + ResourceTimeUtils.formatString(R.string.format_time_with_colon, data.hour, data.minite) + ResourceTimeUtils.getStringRes(R.string.label_search_type_goal));
            }
        },
        FIRST {
            @Override
            public void fillLabel(TextView label, ConditionData data) {
                label.setText(formatDate(data) + "  " + ResourceTimeUtils.getStringRes(R.string.label_search_type_first));
            }
        },
        LAST {
            @Override
            public void fillLabel(TextView label, ConditionData data) {
                label.setText(formatDate(data) + "  " + ResourceTimeUtils.getStringRes(R.string.label_search_type_last));
            }
        },
        AVERAGE {
            @Override
            public void fillLabel(TextView label, ConditionData data) {
                // The date-less detour label appears only when the data counts as an average
                // detour and the average date is not set to be shown; otherwise the date and the
                // average label are joined by a single space.
                if (ConditionDataUtil.isAverageDetour(data) && !AppStatus.isAverageDateShown()) {
                    label.setText(ResourceTimeUtils.getStringRes(R.string.label_search_type_average_detour));
                } else {
                    label.setText(formatDate(data) + " " + ResourceTimeUtils.getStringRes(R.string.label_search_type_average));
                }
            }
        };

        /**
         * The weekday name comes from the same year, month and day, so the date format receives
         * four arguments.
         */
        public String formatDate(ConditionData data) {
            return ResourceTimeUtils.formatString(R.string.format_date_jp, data.year, data.month, data.day, ResourceTimeUtils.getWeekdayName(data.year, data.month, data.day));
        }

        public abstract void fillLabel(TextView label, ConditionData data);
    }

    /**
     * Maps ConditionData.type codes to label styles; for example, type 4 selects GOAL_TIME and
     * type 99 selects CURRENT_DATE_TIME. A code not in the table gets null from get, so bind
     * expects only these six codes.
     */
    public static final SparseArray<SearchDateType> stateByType = new SparseArray<>();
    static {
        stateByType.put(99, SearchDateType.CURRENT_DATE_TIME);
        stateByType.put(1, SearchDateType.START_TIME);
        stateByType.put(4, SearchDateType.GOAL_TIME);
        stateByType.put(3, SearchDateType.FIRST);
        stateByType.put(2, SearchDateType.LAST);
        stateByType.put(5, SearchDateType.AVERAGE);
    }

    /**
     * Set once by the constructor and rewritten on each bind.
     */
    public TextView label;

    public SearchDateStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void bind(@NonNull ConditionData data) {
        // Clickability is set on every bind, so a reused view does not keep the previous data's
        // state.
        if (!ConditionDataUtil.isClickable(data)) {
            setClickable(false);
        } else {
            setClickable(true);
        }
        SearchDateType state = stateByType.get(data.type);
        state.fillLabel(label, data);
    }

    public SearchDateStateView(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children to this view and returns
        // this, so findViewById searches the new children.
        label = LayoutInflater.from(context).inflate(R.layout.view_date_state, this).findViewById(R.id.label_condition);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.bg_home_detail_selector);
    }
}
