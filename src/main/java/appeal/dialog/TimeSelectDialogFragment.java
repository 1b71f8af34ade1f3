/*
 * Builds a full-screen dialog with two pickers for choosing an hourly time range between 4:00 and
 * 26:00. The start and end times come from the fragment arguments. The two pickers are linked so
 * the end is never earlier than the start. The set button posts the chosen range and the caller's
 * index on the default EventBus and then dismisses the dialog. Times go in and come out
 * zero-padded in the form HH:00.
 */
package appeal.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;

import app.databinding.TimePickerBinding;

import app.model.IntPairStringsHolder;

/**
 * 時間帯入力ダイアログ
 */
public class TimeSelectDialogFragment extends DialogFragment
{

	// データ
	public TimePickerBinding binding;
	/**
	 * Read from KEY_INDEX and copied unchanged into the posted holder.
	 */
	public int initialIndex = 0;
	/**
	 * Default range, replaced only when both KEY_TIME_START and KEY_TIME_END are present in the
	 * arguments.
	 */
	public Pair<String, String> timeRange = new Pair<>("04:00", "05:00");

	@NonNull
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Arguments must be set before the dialog is created; with none, getInt is called on null
		// and throws.
		Bundle bundle = this.getArguments();
		initialIndex = bundle.getInt("KEY_INDEX", 0);
		if (bundle.getString("KEY_TIME_START") != null && bundle.getString("KEY_TIME_END") != null)
		{
			timeRange = new Pair<>(bundle.getString("KEY_TIME_START"), bundle.getString("KEY_TIME_END"));
		}

		Dialog dialog = new Dialog(getActivity());

		Window window = dialog.getWindow();
		// requestFeature has to run before setContentView below, or the platform throws.
		if (window != null)
		{
			//ステータスバーを非表示にする
			window.requestFeature(Window.FEATURE_NO_TITLE);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_time_select, null, false);
		dialog.setContentView(binding.getRoot());

		List<String> timeList = new ArrayList<>();
		// Builds 23 labels, "4:00" through "26:00", with no leading zero.
		for (int i = 4; i < 27; i++)
		{
			timeList.add(i + ":00");
		}
		String[] hours = timeList.toArray(new String[timeList.size()]);
		// Start choices drop the last label and end choices drop the first, so each list has 22
		// entries and equal indices mean a one-hour range: index 0 is 4:00 to 5:00, and index 21
		// is 25:00 to 26:00.
		String[] startTime = Arrays.copyOfRange(hours, 0, hours.length - 1);
		String[] endTime = Arrays.copyOfRange(hours, 1, hours.length);

		binding.minutePicker.setMinValue(0);
		binding.minutePicker.setMaxValue(startTime.length - 1);
		binding.minutePicker.setDisplayedValues(startTime);
		// Turns off wrapping, so scrolling cannot jump between the first and the last hour.
		binding.minutePicker.setWrapSelectorWheel(false);
		// Keeps the picker's inner text field from taking focus, so values are scrolled rather
		// than typed.
		binding.minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		binding.hourPicker.setMinValue(0);
		binding.hourPicker.setMaxValue(endTime.length - 1);
		binding.hourPicker.setDisplayedValues(endTime);
		binding.hourPicker.setWrapSelectorWheel(false);
		binding.hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		List<String> startTimeList = new ArrayList<>(Arrays.asList(startTime));
		String start = timeRange.first;
		// Arguments use a zero-padded form such as "04:00" but the labels do not, so the first
		// zero is removed: "04:00" becomes "4:00", and "10:00" is left as it is.
		if (start.startsWith("0"))
		{
			start = start.replaceFirst("0", "");
		}
		// A time that is not among the choices, such as a start of "26:00", leaves the picker at
		// its initial index 0.
		if (startTimeList.contains(start))
		{
			binding.minutePicker.setValue(startTimeList.indexOf(start));
		}

		List<String> endTimeList = new ArrayList<>(Arrays.asList(endTime));
		String end = timeRange.second;
		if (end.startsWith("0"))
		{
			end = end.replaceFirst("0", "");
		}
		if (endTimeList.contains(end))
		{
			binding.hourPicker.setValue(endTimeList.indexOf(end));
		}

		// 開始が終了を超えないように連動させる
		binding.minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue)
			{
				// Equal indices already put the end one hour after the start, so raising the end
				// index to match keeps the end later than the start: start index 5 (9:00) with end
				// index 3 (8:00) moves the end to index 5 (10:00).
				if (binding.hourPicker.getValue() < newValue)
				{
					binding.hourPicker.setValue(newValue);
				}
			}
		});

		binding.hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue)
			{
				// In the same way, moving the end below the start pulls the start down to the same
				// index.
				if (binding.minutePicker.getValue() > newValue)
				{
					binding.minutePicker.setValue(newValue);
				}
			}
		});

		// 設定ボタン
		binding.minuteLabel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				IntPairStringsHolder intPairStringsHolder = new IntPairStringsHolder();
				intPairStringsHolder.index = initialIndex;

				String start = binding.minutePicker.getDisplayedValues()[binding.minutePicker.getValue()];
				String end = binding.hourPicker.getDisplayedValues()[binding.hourPicker.getValue()];
				// Four-character labels such as "9:00" get a leading zero to give "09:00"; "10:00"
				// already has five characters.
				if (start.length() == 4)
				{
					start = "0" + start;
				}
				if (end.length() == 4)
				{
					end = "0" + end;
				}

				intPairStringsHolder.range = new Pair<>(start, end);

				// Subscribers to IntPairStringsHolder on the default EventBus receive the index
				// and the padded range.
				de.greenrobot.event.EventBus.getDefault().post(intPairStringsHolder);
				TimeSelectDialogFragment.this.dismiss();
			}
		});

		// キャンセルボタン
		binding.hourLabel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Dismisses without posting, so no range reaches EventBus subscribers.
				TimeSelectDialogFragment.this.dismiss();
			}
		});

		return dialog;
	}
}
