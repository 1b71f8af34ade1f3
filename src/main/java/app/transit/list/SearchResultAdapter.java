/*
 * Renders saved route searches as read-only rows. Each item is a Bundle holding a ConditionData
 * and a NaviSearchData under keys taken from string resources. A row shows a title from the start
 * and goal names, a date line, an arrival time and a fare summary, all drawn from the first route.
 * Each bind first makes every view visible, then the try block fills and hides views case by case.
 * Any exception while reading the bundle switches the row to showErrorState. The checkbox is
 * hidden in every outcome and toggleCheck does nothing, so rows here cannot be selected.
 */
package app.transit.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData;
import jp.co.weltalin.android.apps.transit.util.ConditionUtil;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class SearchResultAdapter extends SelectableListAdapter<RecyclerView.ViewHolder> {
	public static final class SearchResultViewHolder extends RecyclerView.ViewHolder {
		public final TextView titleText;
		public final TextView subtitleText1;
		public final TextView subtitleText2;
		public final TextView summaryText;
		public final ImageView subImage;
		public final TextView errorText;
		public final CheckBox checkBox;
		public final ImageView cloudSyncButton;
		public final ImageView noCloudIcon;

		public SearchResultViewHolder(View v) {
			super(v);
			titleText      = v.findViewById(R.id.item_text);
			subtitleText1  = v.findViewById(R.id.item_sub_text1);
			subtitleText2  = v.findViewById(R.id.item_sub_text2);
			summaryText    = v.findViewById(R.id.item_sub_text);
			subImage       = v.findViewById(R.id.item_sub_image);
			errorText      = v.findViewById(R.id.item_error_text);
			checkBox       = v.findViewById(R.id.item_check);
			cloudSyncButton = v.findViewById(R.id.cloud_sync_button);
			noCloudIcon    = v.findViewById(R.id.no_cloud);
		}
	}

	public SearchResultAdapter(Context c, boolean selectionMode, ArrayList items) {
		super(c, selectionMode, items);
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		SearchResultViewHolder vh = (SearchResultViewHolder) holder;
		final Bundle item = items.get(position);
		vh.itemView.setTag(vh);

		final View itemView = vh.itemView;
		final Context c = context;
		final CheckBox checkBox = vh.checkBox;
		final TextView titleText = vh.titleText;
		final TextView subtitleText1 = vh.subtitleText1;
		final TextView subtitleText2 = vh.subtitleText2;
		final TextView summaryText = vh.summaryText;
		final ImageView subImage = vh.subImage;
		final ImageView cloudSync = vh.cloudSyncButton;
		final ImageView noCloud = vh.noCloudIcon;

		// The reset is needed because holders are recycled, and an earlier bind may have hidden
		// views or shown the error state.
		titleText.setVisibility(View.VISIBLE);
		subtitleText1.setVisibility(View.VISIBLE);
		subtitleText2.setVisibility(View.VISIBLE);
		summaryText.setVisibility(View.VISIBLE);
		subImage.setVisibility(View.VISIBLE);
		cloudSync.setVisibility(View.VISIBLE);
		noCloud.setVisibility(View.VISIBLE);
		vh.errorText.setVisibility(View.GONE);
		itemView.setBackgroundResource(R.drawable.list_blue_background_selector);

		try {
			ConditionData cond = (ConditionData) item.getSerializable(c.getString(R.string.key_search_conditions));
			NaviSearchData naviData = (NaviSearchData) item.getSerializable(c.getString(R.string.key_search_results));
			// Only the first route is used; an empty routes list throws and the row shows the
			// error state.
			NaviSearchData.NaviRouteData routeData = naviData.routes.get(0);

			String dateStr;
			// For every type except the average search, the date line uses the route's start time
			// in a Japanese-locale pattern.
			if (cond.type != c.getResources().getInteger(R.integer.search_type_average)) {
				Calendar calendar = DateUtils.toCalendar(routeData.startTime);
				SimpleDateFormat sdf1 = new SimpleDateFormat("M\u6708d\u65e5(E) HH:mm", Locale.JAPANESE);
				dateStr = calendar.get(Calendar.YEAR) + "\u5e74" + sdf1.format(calendar.getTime());
				// The arrival time joins characters 8–9 and 10–11 of goalTime with a colon; a
				// goalTime shorter than 12 characters throws and leads to the error state.
				subtitleText2.setText(routeData.goalTime.substring(8, 10) + ":" + routeData.goalTime.substring(10, 12));
			} else {
				// Average searches show the search date with the total travel time instead of a clock time
				Calendar calendar = Calendar.getInstance();
				// Calendar months are zero-based, so cond.month 4 becomes 3.
				calendar.set(cond.year, cond.month - 1, cond.day, cond.hour, cond.minite);
				SimpleDateFormat sdf1 = new SimpleDateFormat("M\u6708d\u65e5(E) ", Locale.JAPANESE);
				dateStr = calendar.get(Calendar.YEAR) + "\u5e74"
						+ sdf1.format(calendar.getTime()) + ResourceTimeUtils.formatMinutes(routeData.totaltime);
				subImage.setVisibility(View.GONE);
				subtitleText2.setVisibility(View.GONE);
			}

			subtitleText1.setText(dateStr);
			String name = cond.startName + "\u2192" + cond.goalName;
			// When ConditionUtil.hasIrFilter is true, a detour label is appended to the title.
			if (ConditionUtil.hasIrFilter(cond)) {
				name += c.getString(R.string.mypage_detour);
			}

			titleText.setText(name);

			String ticketLabel = "";
			// A null ticket gives the one-way indicator, a ticket equal to value_ticket_ic gives
			// the IC label, and any other value gives the normal label.
			if (cond.ticket == null) {
				ticketLabel = c.getString(R.string.label_one_way_indicator);
			} else if (!cond.ticket.equals(c.getString(R.string.value_ticket_ic))) {
				ticketLabel = c.getString(R.string.label_search_result_ticket_normal);
			} else {
				ticketLabel = c.getString(R.string.label_search_result_ticket_ic);
			}

			String syrorexLabel = "";
			ArrayList<NaviSearchData.Price> ePrices = routeData.edgePrice;
			ArrayList<NaviSearchData.Price> eePrices = routeData.edgeExpPrice;

			// Plain edge prices are scanned first, and the first price with withSyrorex stops the
			// scan.
			if (ePrices != null) {
				Iterator<NaviSearchData.Price> it = ePrices.iterator();
				while (it.hasNext()) {
					if (it.next().withSyrorex) {
						syrorexLabel = c.getString(R.string.label_syrorex_name) + "+";
						break;
					}
				}
			}

			// Express prices are checked only when no plain price carried syrorex, so the syrorex
			// prefix is added at most once.
			if (eePrices != null && (syrorexLabel.length() == 0 || syrorexLabel.equals(""))) {
				Iterator<NaviSearchData.Price> it = eePrices.iterator();
				while (it.hasNext()) {
					if (it.next().withSyrorex) {
						syrorexLabel = c.getString(R.string.label_syrorex_name) + "+";
						break;
					}
				}
			}

			// Distance is divided by 10.0 for display, so a totaldistance of 123 is shown as
			// "12.3".
			summaryText.setText(c.getString(R.string.search_memo_item_total, ticketLabel,
					syrorexLabel + routeData.totalPrice + "\u5186", String.valueOf(routeData.totaldistance / 10.0)));
			// The cloud icons stay hidden on the error path too, because showErrorState also hides
			// them.
			cloudSync.setVisibility(View.GONE);
			noCloud.setVisibility(View.GONE);
		} catch (Exception e) {
			showErrorState(itemView, vh);
		} finally {
			// In finally, so the checkbox is hidden whether the bind succeeded or threw.
			checkBox.setVisibility(View.GONE);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = inflater.inflate(R.layout.list_item_check_memo, parent, false);
		return new SearchResultViewHolder(view);
	}

	@Override
	public final void toggleCheck(View item) {
	}

	@Override
	public final Bundle getItemBundle(View item) {
		((SearchResultViewHolder) item.getTag()).getClass();
		return null;
	}

	/**
	 * Leaves only errorText visible on a gray background; the checkbox is left to the finally
	 * block in onBindViewHolder.
	 */
	public final void showErrorState(View itemView, SearchResultViewHolder vh) {
		vh.titleText.setVisibility(View.GONE);
		vh.subtitleText1.setVisibility(View.GONE);
		vh.subtitleText2.setVisibility(View.GONE);
		vh.summaryText.setVisibility(View.GONE);
		vh.subImage.setVisibility(View.GONE);
		vh.cloudSyncButton.setVisibility(View.GONE);
		vh.noCloudIcon.setVisibility(View.GONE);
		vh.errorText.setVisibility(View.VISIBLE);
		itemView.setBackgroundColor(context.getResources().getColor(R.color.gray_background));
	}
}
