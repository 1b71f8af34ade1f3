/*
 * Shows the candidate points of a route search so the user can pick between them, then starts a
 * new search with the choices. onCreateView reads the search conditions as JSON, plus the start,
 * goal and via candidate lists, from the arguments. A point with several candidates gets a spinner
 * and a point with one gets plain text. Via candidates are split by their position value into
 * three rows. Both buttons call applySelectedCandidates before they navigate: it copies each
 * visible spinner's choice into conditions and fills a missing ticket from the saved preferences.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;

import app.banner.BaseFragment;
import app.databinding.RouteConditionBaseBinding;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import app.ads.measurement.ScreenLogger;
import app.mimelia.PageViewParam;

public class OtherCandidatesFragment extends BaseFragment {
    public RouteConditionBaseBinding binding;
    /**
     * The three candidate lists are set from the arguments in onCreateView and must be present,
     * because their sizes are read there without a null check.
     */
    public ArrayList<Candidate> startList;
    public ArrayList<Candidate> goalList;
    public ArrayList<Candidate> viaList;
    /**
     * Decoded from the arguments, then changed in place by applySelectedCandidates before the
     * click listeners pass it on.
     */
    public ConditionData conditions;
    public ScreenLogger tracker;
    /**
     * Cached when the view is created and used later as the Context for reading the saved
     * preferences.
     */
    public FragmentActivity activity;

    /**
     * Copies the name, code, coordinates, position and short address of each NaviPointData into a
     * Candidate, in the same order, so the result can travel as a Serializable list. An empty
     * input gives an empty list.
     */
    public static ArrayList<Candidate> toCandidateList(ArrayList<NaviSearchData.NaviPointData> points) {
        final ArrayList<Candidate> candidates = new ArrayList<>(points.size());
        for (NaviSearchData.NaviPointData point : points) {
            final Candidate candidate = new Candidate();
            candidate.stationName = point.stationName;
            candidate.stationCode = point.stationCode;
            candidate.lat = point.lat;
            candidate.lon = point.lon;
            candidate.position = point.position;
            candidate.shortAddress = point.shortAddress;
            candidates.add(candidate);
        }
        return candidates;
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and without attaching; the root is returned at the end for the
        // framework to attach.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_other_candidates, null, false);
        setActionBarTitle(ResourceTimeUtils.getStringRes(R.string.label_other_candidates_title));
        setHomeAsUpIcon(R.drawable.icn_toolbar_transit_back);
        this.activity = getActivity();
        final Bundle arg = getArguments();
        if (arg != null) {
            // The conditions arrive as a JSON string decoded with the shared Gson instance, and
            // the lists arrive as serialized ArrayLists of Candidate.
            this.conditions = GsonProvider.gson.fromJson(arg.getString("KEY_SEARCH_CONDITIONS"), ConditionData.class);
            this.startList = (ArrayList) arg.getSerializable("KEY_START_LIST");
            this.goalList = (ArrayList) arg.getSerializable("KEY_GOAL_LIST");
            this.viaList = (ArrayList) arg.getSerializable("KEY_VIA_LIST");
        }
        // Start row: more than one candidate gets a spinner, exactly one shows its name as text,
        // and none shows the text view without setting its text.
        if (1 < this.startList.size()) {
            CandidateAdapter candidateAdapter = new CandidateAdapter(getActivity(), this.startList);
            this.binding.startSpinner.setAdapter(candidateAdapter);
            this.binding.startSpinner.setSelected(true);
            this.binding.startSpinner.setVisibility(View.VISIBLE);
            this.binding.startText.setVisibility(View.GONE);
        } else if (1 == this.startList.size()) {
            this.binding.startText.setText(this.startList.get(0).stationName);
            this.binding.startSpinner.setVisibility(View.GONE);
            this.binding.startText.setVisibility(View.VISIBLE);
        } else {
            this.binding.startSpinner.setVisibility(View.GONE);
            this.binding.startText.setVisibility(View.VISIBLE);
        }
        // The goal row follows the same three-way rule as the start row.
        if (1 < this.goalList.size()) {
            CandidateAdapter candidateAdapter = new CandidateAdapter(getActivity(), this.goalList);
            this.binding.goalSpinner.setAdapter(candidateAdapter);
            this.binding.goalSpinner.setVisibility(View.VISIBLE);
            this.binding.goalText.setVisibility(View.GONE);
        } else if (1 == this.goalList.size()) {
            this.binding.goalText.setText(this.goalList.get(0).stationName);
            this.binding.goalSpinner.setVisibility(View.GONE);
            this.binding.goalText.setVisibility(View.VISIBLE);
        } else {
            this.binding.goalSpinner.setVisibility(View.GONE);
            this.binding.goalText.setVisibility(View.VISIBLE);
        }

        // Candidates are bucketed by position: 0 goes to the first via row, 1 to the second and 2
        // to the third, and any other value is dropped. For example, positions [2, 0, 2] give one
        // candidate to the first row, none to the second and two to the third.
        final ArrayList<Candidate> viaStart = new ArrayList<>();
        final ArrayList<Candidate> viaGoal = new ArrayList<>();
        final ArrayList<Candidate> viaVia = new ArrayList<>();
        for (int i = 0; i < this.viaList.size(); i++) {
            final Candidate candidate = this.viaList.get(i);
            if (candidate.position == 0) {
                viaStart.add(candidate);
            }
            if (candidate.position == 1) {
                viaGoal.add(candidate);
            }
            if (candidate.position == 2) {
                viaVia.add(candidate);
            }
        }

        // bindCandidateRow leaves a row untouched when its bucket is empty, so that row's layout
        // keeps whatever visibility it already has.
        bindCandidateRow(viaStart, this.binding.via1Layout, this.binding.via1Spinner, this.binding.via1Text);
        bindCandidateRow(viaGoal, this.binding.via2Layout, this.binding.via2Spinner, this.binding.via2Text);
        bindCandidateRow(viaVia, this.binding.via3Layout, this.binding.via3Spinner, this.binding.via3Text);
        // The first via row is set again explicitly. This gives the same spinner or text state as
        // bindCandidateRow, and also sets via1Layout to GONE when there are no candidates.
        if (viaStart.size() == 0) {
            this.binding.via1Layout.setVisibility(View.GONE);
        } else if (1 < viaStart.size()) {
            CandidateAdapter candidateAdapter = new CandidateAdapter(getActivity(), viaStart);
            this.binding.via1Spinner.setAdapter(candidateAdapter);
            this.binding.via1Spinner.setVisibility(View.VISIBLE);
            this.binding.via1Text.setVisibility(View.GONE);
            this.binding.via1Layout.setVisibility(View.VISIBLE);
        } else {
            if (1 == viaStart.size()) {
                this.binding.via1Text.setText(viaStart.get(0).stationName);
            }
            this.binding.via1Spinner.setVisibility(View.GONE);
            this.binding.via1Text.setVisibility(View.VISIBLE);
            this.binding.via1Layout.setVisibility(View.VISIBLE);
        }

        this.binding.searchButton.setOnClickListener(new SearchClickListener(this));
        this.binding.inputButton.setOnClickListener(new ReSearchClickListener(this));
        // The tracker is created here and logs a page view on every onResume, so onResume depends
        // on onCreateView having run.
        this.tracker = new ScreenLogger(getActivity(), PageViewParam.inputSearchSuggest);
        return this.binding.getRoot();
    }

    /**
     * With two or more candidates the spinner is shown; with one, the text shows its name. In both
     * cases the container becomes visible. Zero candidates returns early without changing any
     * visibility.
     */
    public final void bindCandidateRow(ArrayList<Candidate> candidates, LinearLayout container, Spinner spinner, TextView textView) {
        if (candidates.size() == 0) {
            return;
        }
        if (1 < candidates.size()) {
            spinner.setAdapter(new CandidateAdapter(getActivity(), candidates));
            spinner.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        } else {
            if (1 == candidates.size()) {
                textView.setText(candidates.get(0).stationName);
            }
            spinner.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility marks which rows offer a choice. Only a VISIBLE spinner has its selected
     * candidate written into conditions, so rows shown as text keep the values already in
     * conditions.
     */
    public final void applySelectedCandidates() {
        if (this.binding.startSpinner.getVisibility() == View.VISIBLE) {
            final Candidate cand = (Candidate) this.binding.startSpinner.getSelectedItem();
            this.conditions.startName = cand.stationName;
            this.conditions.startLat = cand.lat;
            this.conditions.startLon = cand.lon;
            this.conditions.startCode = cand.stationCode;
        }
        if (this.binding.goalSpinner.getVisibility() == View.VISIBLE) {
            final Candidate cand = (Candidate) this.binding.goalSpinner.getSelectedItem();
            this.conditions.goalName = cand.stationName;
            this.conditions.goalLat = cand.lat;
            this.conditions.goalLon = cand.lon;
            this.conditions.goalCode = cand.stationCode;
        }
        if (this.binding.via1Spinner.getVisibility() == View.VISIBLE) {
            final Candidate cand = (Candidate) this.binding.via1Spinner.getSelectedItem();
            // Via choices overwrite existing entries by index, so viaName and viaCode must already
            // hold an entry at index 0, 1 or 2 for each visible via spinner.
            this.conditions.viaName.set(0, cand.stationName);
            this.conditions.viaCode.set(0, cand.stationCode);
        }
        if (this.binding.via2Spinner.getVisibility() == View.VISIBLE) {
            final Candidate cand = (Candidate) this.binding.via2Spinner.getSelectedItem();
            this.conditions.viaName.set(1, cand.stationName);
            this.conditions.viaCode.set(1, cand.stationCode);
        }
        if (this.binding.via3Spinner.getVisibility() == View.VISIBLE) {
            final Candidate cand = (Candidate) this.binding.via3Spinner.getSelectedItem();
            this.conditions.viaName.set(2, cand.stationName);
            this.conditions.viaCode.set(2, cand.stationCode);
        }
        if (this.conditions.ticket == null) {
            // Fall back to the ticket kept in the saved search conditions
            final Context context = this.activity;
            // The saved conditions are one string under condition_key in the "condition"
            // preferences, made of key=value entries joined by &.
            final SharedPreferences prefs = context.getSharedPreferences("condition", Context.MODE_PRIVATE);
            ConditionData saved = null;
            final String stored = prefs.getString("condition_key", null);
            if (stored != null && !stored.equals("")) {
                final ConditionData parsed = new ConditionData();
                final String[] entries = stored.split("&");
                if (entries.length >= 1) {
                    for (String entry : entries) {
                        // Splitting with limit -1 keeps a trailing empty value, so an entry "k="
                        // yields [k, ""]; boolean keys then read it as false.
                        final String[] pair = entry.split("=", -1);
                        if (pair.length >= 1) {
                            final String key = pair[0];
                            // Keys are matched against resource strings. The walk speed key also
                            // sets totalNaviWalkSpeed, and a total-navi walk speed entry that
                            // comes later in the string overrides that value.
                            if (key.equals(context.getString(R.string.key_condition_use_toll_express))) {
                                parsed.superExpress = Boolean.parseBoolean(pair[1]);
                            } else if (key.equals(context.getString(R.string.key_condition_use_bullet_train))) {
                                parsed.express = Boolean.parseBoolean(pair[1]);
                            } else if (key.equals(context.getString(R.string.key_condition_use_airplane))) {
                                parsed.airplane = Boolean.parseBoolean(pair[1]);
                            } else if (key.equals(context.getString(R.string.key_condition_use_expressway_bus))) {
                                parsed.highwayBus = Boolean.parseBoolean(pair[1]);
                            } else if (key.equals(context.getString(R.string.key_condition_use_route_bus))) {
                                parsed.localBus = Boolean.parseBoolean(pair[1]);
                            } else if (key.equals(context.getString(R.string.key_condition_use_ferry))) {
                                parsed.ferry = Boolean.parseBoolean(pair[1]);
                            } else if (key.equals(context.getString(R.string.key_condition_walk_speed))) {
                                parsed.walkSpeed = Integer.parseInt(pair[1]);
                                parsed.totalNaviWalkSpeed = Integer.parseInt(pair[1]);
                            } else if (key.equals(context.getString(R.string.key_condition_total_navi_walk_speed))) {
                                parsed.totalNaviWalkSpeed = Integer.parseInt(pair[1]);
                            } else if (key.equals(context.getString(R.string.key_condition_seat_kind))) {
                                parsed.seatKind = Integer.parseInt(pair[1]);
                            } else if (key.equals(context.getString(R.string.key_condition_ticket))) {
                                parsed.ticket = pair[1];
                            } else if (key.equals(context.getString(R.string.key_condition_direct_search))) {
                                parsed.directSearchType = Integer.parseInt(pair[1]);
                            } else if (key.equals(context.getString(R.string.key_condition_userpass))) {
                                parsed.userPass = Integer.parseInt(pair[1]);
                            } else if (key.equals(context.getString(R.string.key_condition_express_ticket_jrc))) {
                                parsed.jrcTicketType = Integer.parseInt(pair[1]);
                            } else if (key.equals(context.getString(R.string.key_condition_express_ticket_jre))) {
                                parsed.jreTicketType = Integer.parseInt(pair[1]);
                            }
                        }
                    }
                    // Only the parsed ticket is used below; the other parsed fields are discarded.
                    saved = parsed;
                }
            }
            // When nothing is saved, or the saved string is empty, the ticket stays null.
            if (saved != null) {
                this.conditions.ticket = saved.ticket;
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The toolbar home button posts a new HomeTabFragment. True is returned for every item, so
        // each selection counts as handled.
        if (item.getItemId() == android.R.id.home) {
            HomeTabFragment tab = new HomeTabFragment();
            postCategoryEvent(tab);
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.tracker.logPageView();
    }

    @Override
    public final ViewDataBinding getBinding() {
        return this.binding;
    }

    @Override
    @NonNull
    public final String getScreenName() {
        return "OtherCandidatesF";
    }

    @Override
    public final int getCategory() {
        return R.id.home;
    }

    /**
     * Serializable so that lists of candidates can be passed in the fragment arguments and read
     * back with getSerializable; position picks the via row as described in onCreateView.
     */
    public static final class Candidate implements Serializable {
        public String stationName;
        public String stationCode;
        public String lat;
        public String lon;
        public int position;
        public String shortAddress;
    }

    /**
     * Spinner adapter whose rows show the station name, plus the short address when there is one.
     */
    public final class CandidateAdapter extends ArrayAdapter<Candidate> {
        public final ArrayList items;
        public final LayoutInflater inflater;

        public CandidateAdapter(FragmentActivity context, ArrayList objects) {
            super(context, android.R.layout.simple_spinner_item, objects);
            this.items = objects;
            // Looks up the inflater by the "layout_inflater" system service name, which is the
            // value of Context.LAYOUT_INFLATER_SERVICE.
            this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }

        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated fresh on every call, and convertView is not reused.
            return createRowView(position);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final View view = createRowView(position);
            // The closed spinner view gets a transparent background, while the drop-down rows keep
            // the background of their layout.
            view.setBackgroundColor(OtherCandidatesFragment.this.getResources().getColor(R.color.transparent));
            return view;
        }

        public final View createRowView(int position) {
            final Candidate candidate = (Candidate) this.items.get(position);
            final String name = candidate.stationName;
            final String address = candidate.shortAddress;

            final View view;
            final TextView nameView;
            // Without an address, the root of the simple layout is itself the TextView. With an
            // address, the yomigana layout holds the address in R.id.yomigana and the name in
            // R.id.maintext.
            if (TextUtils.isEmpty(address)) {
                view = this.inflater.inflate(R.layout.list_item_simple, null);
                nameView = (TextView) view;
            } else {
                view = this.inflater.inflate(R.layout.list_item_yomigana, null);
                final TextView addressView = (TextView) view.findViewById(R.id.yomigana);
                addressView.setText(address);
                nameView = (TextView) view.findViewById(R.id.maintext);
            }
            nameView.setText(name);
            return view;
        }
    }
}
