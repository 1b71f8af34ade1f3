/*
 * Lets the user enter a station, bus stop, landmark, rail name or address and hands the chosen
 * place back to the calling screen as an activity result. The user can type with suggestions,
 * speak, or pick from history, registered places or nearby places. onCreate reads the launching
 * intent's extras (search type, list type, target, request code and flags) and uses them to decide
 * which buttons, hints, tabs and tracking beacons appear, then opens either the registered section
 * or history. Four scroll panes (suggest, around, regist, history) and a no-location pane share
 * one area, and the show methods normally reveal one and hide the others. Each pane's content is
 * built once into a cached container field and reused on later switches until that field is
 * nulled. Many public static accessors let separate listener and callback classes read and change
 * this activity's private state, so those fields act as shared state between the activity and its
 * helpers.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.old;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ui.view.old.AutoCompleteSuggestTextView;
import jp.co.weltalin.android.yjvoice.YJVONbestResult;
import jp.co.weltalin.android.yjvoice.YJVORecognizeResult;
import jp.co.weltalin.android.yjvoice.YJVO_FILTER;
import jp.co.weltalin.android.yjvoice.YJVO_TYPE;
import jp.co.weltalin.android.yjvoice.screen.YJVOVRecognizer;
import jp.co.weltalin.cybevio.core.oauth2.BearerToken;

import common.ActionBarHost;
import common.ActionRegistry;
import common.AddressSearchListener;
import common.AnalyticsHelper;
import common.AppContextHolder;
import common.AppKeyHelper;
import common.BeaconSender;
import common.ContextUtil;
import common.CurrentPlaceListener;
import common.DeleteListener;
import common.DetailTextFormatter;
import common.EditorActionListener;
import common.EntryListener;
import common.GoalCallback;
import common.HistoryListener;
import common.HistoryLoader;
import common.ItemClickListener;
import common.LandmarkCallback;
import common.LocationBridge;
import common.LocationCallback;
import common.LocationHelper;
import common.LocationObservable;
import common.LocationPermissionCallback;
import common.LocationSettingListener;
import common.LococlipListener;
import common.LoginListener;
import common.NearbyCallback;
import common.NearbyCallbackB;
import common.NearbyLoader;
import common.NewIdListener;
import common.PermissionSettingListener;
import common.PermissionUtil;
import common.ProgressHelper;
import common.RailPostCallback;
import common.RailPostListener;
import common.RailPostTask;
import common.RegistListener;
import common.ScreenTracker;
import common.StartCallback;
import common.StationClickListener;
import common.StationInfoActivity;
import common.StationSettingActivity;
import common.SubmitListener;
import common.SubscriptionGroup;
import common.SubscriptionHandle;
import common.SubscriptionHolder;
import common.SuggestCallback;
import common.SuggestRequest;
import common.SuggestTouchListener;
import common.TapLogger;
import common.TextChangeListener;
import common.TouchListener;
import common.VoiceInitListener;
import common.VoiceListener;

public class InputSearch extends ActionBarHost
{
    /**
     * Search box that lives in the action bar's custom view; its mode is set from searchType (1,
     * 2, 3 or 6) every time a pane is shown.
     */
    private AutoCompleteSuggestTextView     inputText;
    private Button                          deleteButton;
    private Button                          voiceButton;
    private Button                          historyButton;
    private Button                          registButton;
    private Button                          currentPlaceButton;

    /**
     * suggestListItems is the scroll view that holds suggestListContainer, while suggestList is
     * the outer pane whose visibility is toggled; the other scroll views are the panes themselves.
     */
    private ScrollView                      suggestListItems;
    private ScrollView                      aroundList;
    private ScrollView                      registList;
    private ScrollView                      historyList;
    /**
     * Pane shown instead of results when location is off or permission is missing; its text and
     * button are filled in by showLocationSection.
     */
    private LinearLayout                    noLocationList;

    /**
     * These four containers are built lazily and cached; a non-null value means the pane has
     * already been drawn, and showing the pane again only re-attaches it.
     */
    private LinearLayout                    historyContainer;
    private LinearLayout                    registContainer;
    private LinearLayout                    buttonArea;
    private LinearLayout                    suggestListContainer;
    private LinearLayout                    hereContainer;

    /**
     * Empty string when the intent has no target extra, so the equals checks against it never meet
     * null.
     */
    private String                          target;                   //入力対象
    /**
     * Read from the intent's req_code extra rather than from startActivityForResult, and used
     * throughout to pick tracking ids, labels, history icons and what submitSearch returns.
     */
    private int                             requestCode = 0;
    /**
     * The last station picked from a list; submitSearch returns it as-is only while the typed text
     * still equals its name.
     */
    private StationData                     currentStation;
    private LayoutInflater                  inflater;
    private InputMethodManager              inputMethodManager = null;

    /**
     * When true, submitSearch starts a nearby-station lookup instead of finishing, and
     * onResume/onRequestPermissionsResult close the screen if location cannot be used.
     */
    private boolean                         currentLocationMode;
    private boolean                         forceSuggest = false;
    /**
     * Defaults to 3; addSuggestGroups shows station suggestions unless it is 2 and bus-stop
     * suggestions unless it is 1, while 6 switches the screen to rail-name entry with a single
     * rail suggestion group.
     */
    private int                             searchType;

    /**
     * Set only through setAddressLoaded by outside helpers.
     */
    private boolean                         addressLoaded = false;
    /**
     * Registered stations stored under keys "0", "1", ... up to size-1; stays null until the token
     * session delivers them, which is what triggers a load in loadRegistSection and onCreate.
     */
    private Bundle                          registBundle;
    private Bundle                          nearbyStationBundle = null;
    private Bundle                          nearbyBusStopBundle = null;
    private StationData                     nearbyStation = null;
    private View.OnClickListener            itemClickListener;
    private View.OnTouchListener            touchListener;
    /**
     * Decided once in onCreate; when false the button area is hidden there and selectTab never
     * shows it again.
     */
    private boolean                         showRegist;

    /**
     * Holds only the newest suggestion request so onStop can cancel it.
     */
    private SuggestRequest                  suggestRequest = null;

    private LinearLayout                    suggestList;
    /**
     * Defaults to 1; the value 5 hides the landmark jump, address search, the registered-address
     * rows and the "here" row.
     */
    private int                             listType;
    /**
     * Kept so onStop can cancel whichever nearby lookups showLocationSection started.
     */
    private NearbyLoader                    nearbyStationLoader = null;
    private NearbyLoader                    nearbyBusStopLoader = null;
    private NearbyLoader                    landmarkLoader = null;
    /**
     * The three saved addresses are filled in by helpers; address rows are drawn only once all
     * three are non-null, see applyAddress and showRegistSection.
     */
    private StationData                     homeAddress = null;
    private StationData                     workAddress = null;
    private StationData                     otherAddress = null;
    /**
     * Child index where address rows should be inserted once the addresses arrive; -1 means
     * nothing is waiting.
     */
    private int                             pendingAddressIndex = -1;
    /**
     * Holds the location subscriptions made in onResume; onPause unsubscribes and nulls the group
     * so the next onResume starts a fresh one.
     */
    private SubscriptionHolder              subscriptionHolder = new SubscriptionHolder();
    /**
     * Null means not logged in; initLocationSession refreshes it from ContextUtil, and
     * tokenSession is created only when it is non-null.
     */
    private BearerToken                     bearerToken;
    private RailPostTask                    tokenSession;
    /**
     * Tap-log address chosen in onCreate from searchType (rail search or route search), read by
     * helpers through getSearchUrl.
     */
    private String                          searchUrl = null;

    /**
     * 0 means location usable, -2 means location services are off and -1 means fine-location
     * permission is missing; saved in onSaveInstanceState and restored in onCreate.
     */
    private int                             locationSetting = 0;
    /**
     * Route conditions passed in by the caller; voice input writes start and goal names into it,
     * and it is returned on both submit and cancel.
     */
    private ConditionData                   searchConditions;
    /**
     * Created only when the target is start or goal, so other code must allow for null.
     */
    public YJVOVRecognizer                  voiceRecognizer;

    /**
     * -1 guarantees the first selectTab call is never skipped as a repeat.
     */
    private int                             currentMode = -1;
    /**
     * Tab mode values used by selectTab: busStopMode marks the history button, railMode the
     * current-place button and any other mode except stationMode the regist button; onCreate opens
     * the registered section only for landmarkMode.
     */
    private int                             stationMode = 1;
    private int                             busStopMode = 2;
    private int                             landmarkMode = 3;
    private int                             railMode = 4;

    /**
     * Replaced per screen in onCreate and per tab in selectTab on the timetable top; may stay null
     * when the request code matches none of the cases.
     */
    public BeaconSender                     pageTracker;

    // リスナークラスから呼ばれる処理

    public static void loadRegistSection(InputSearch activity) {
        if (activity.registBundle == null) {
            activity.initLocationSession();
            if (activity.bearerToken != null) {
                activity.tokenSession.load(true);
                return;
            }
        }
        activity.showRegistSection();
    }

    public static String getTarget(InputSearch activity) {
        return activity.target;
    }

    /**
     * Returns null so a caller can clear the field and use the result in one expression.
     */
    public static StationData clearCurrentStation(InputSearch activity) {
        activity.currentStation = null;
        return null;
    }

    public static BearerToken clearBearerToken(InputSearch activity) {
        activity.bearerToken = null;
        return null;
    }

    public static int getLandmarkMode(InputSearch activity) {
        return activity.landmarkMode;
    }

    public static boolean isAddressLoaded(InputSearch activity) {
        return activity.addressLoaded;
    }

    public static Bundle getNearbyStationBundle(InputSearch activity) {
        return activity.nearbyStationBundle;
    }

    public static Bundle getNearbyBusStopBundle(InputSearch activity) {
        return activity.nearbyBusStopBundle;
    }

    public static StationData getNearbyStation(InputSearch activity) {
        return activity.nearbyStation;
    }

    public static StationData getOtherAddress(InputSearch activity) {
        return activity.otherAddress;
    }

    public static Bundle setNearbyBusStopBundle(InputSearch activity, Bundle bundle) {
        activity.nearbyBusStopBundle = bundle;
        return bundle;
    }

    public static StationData getCurrentStation(InputSearch activity) {
        return activity.currentStation;
    }

    public static StationData setNearbyStation(InputSearch activity, StationData station) {
        activity.nearbyStation = station;
        return station;
    }

    /**
     * Persists the chosen tab only when the screen was opened from the timetable top; onCreate
     * reads the same preference back to pick the first tab, with -1 meaning nothing saved.
     */
    public static void saveSelectedButton(InputSearch activity, int selected) {
        if (activity.requestCode == AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
            SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getString(R.string.shared_preferences_name),
                    Context.MODE_PRIVATE).edit();
            editor.putInt(AppContextHolder.getContext().getString(R.string.pref_selected_button_for_timetable_top), selected);
            editor.apply();
        }
    }

    /**
     * Builds the "here" pane once from the nearby results and caches it in hereContainer, so later
     * calls only re-attach it and ignore new bundles.
     */
    public static void showHereList(InputSearch activity, Bundle busStopBundle, Bundle stationBundle, StationData here) {
        if (activity.searchType != 6) {
            activity.inputText.setMode(activity.searchType);
        } else {
            activity.inputText.setMode(6);
        }
        if (activity.hereContainer == null) {
            StationClickListener clickListener = new StationClickListener(activity);
            activity.hereContainer = new LinearLayout(activity);
            activity.hereContainer.setOrientation(LinearLayout.VERTICAL);
            TextView item = (TextView)activity.inflater.inflate(R.layout.list_item_simple, null);
            ImageView dividerLine = (ImageView)activity.inflater.inflate(R.layout.divider_horizontal_line, null);
            // With listType 5 the current-position row and its header are left out and only the
            // nearby station and bus-stop groups are added.
            if (activity.listType != 5) {
                RelativeLayout section = (RelativeLayout)activity.inflater.inflate(R.layout.gray_title, null);
                ((TextView)section.findViewById(R.id.title_text)).setText(activity.getString(R.string.label_here));
                activity.hereContainer.addView(section);
                item.setText(here.getName());
                // The tag carries the StationData that StationClickListener reads when the row is
                // tapped.
                item.setTag(here);
                item.setOnClickListener(clickListener);
                item.setOnTouchListener(activity.touchListener);
                activity.hereContainer.addView(item);
                activity.hereContainer.addView(dividerLine);
            }
            // Both bundles must be non-null, because addNearbyGroup calls size() on them directly.
            activity.addNearbyGroup(stationBundle, activity.getString(R.string.label_here_station), clickListener);
            activity.addNearbyGroup(busStopBundle, activity.getString(R.string.label_here_busstop), clickListener);
        }
        // Hides the keyboard so the nearby list is not covered before the pane swap below.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.inputText.getWindowToken(), 0);
        activity.aroundList.removeAllViews();
        activity.aroundList.addView(activity.hereContainer);
        activity.aroundList.setVisibility(View.VISIBLE);
        activity.suggestList.setVisibility(View.GONE);
        activity.registList.setVisibility(View.GONE);
        activity.historyList.setVisibility(View.GONE);
        activity.noLocationList.setVisibility(View.GONE);
    }

    public static StationData getWorkAddress(InputSearch activity) {
        return activity.workAddress;
    }

    public static SuggestRequest getSuggestRequest(InputSearch activity) {
        return activity.suggestRequest;
    }

    public static int getRailMode(InputSearch activity) {
        return activity.railMode;
    }

    public static StationData getHomeAddress(InputSearch activity) {
        return activity.homeAddress;
    }

    public static Bundle setNearbyStationBundle(InputSearch activity, Bundle bundle) {
        activity.nearbyStationBundle = bundle;
        return bundle;
    }

    public static StationData setHomeAddress(InputSearch activity, StationData station) {
        activity.homeAddress = station;
        return station;
    }

    /**
     * Sends the search tap log only for the timetable-top entry point.
     */
    public static void logTimetableSearchTap(InputSearch activity) {
        if (activity.requestCode == AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
            TapLogger.log("https://clicklog.example/smartphone/app/tap/android/transit/norikae/timetable/select/search/");
        }
    }

    public static void changeTab(InputSearch activity, int selected) {
        activity.selectTab(selected);
    }

    public static void updateInputText(InputSearch activity, String text) {
        activity.setInputText(text);
    }

    /**
     * Turns the first n-best transcription into start and goal names and submits at once; nothing
     * happens unless the result type is NBEST and the transcription is non-empty.
     */
    public static void handleVoiceResult(InputSearch activity) {
        YJVORecognizeResult result = activity.voiceRecognizer.getResult(0);
        if (result.type == YJVO_TYPE.NBEST) {
            String transcribe = ((YJVONbestResult) result.result).getTranscribe(0);
            if (transcribe != null && !transcribe.equals("") && transcribe.length() != 0) {
                List<String> words = Collections.synchronizedList(new ArrayList<String>());
                // Splitting with limit 0 drops trailing empty strings, and copying into a new list
                // allows the removals below, which the fixed-size list from Arrays.asList would
                // reject.
                words.addAll(Arrays.asList(transcribe.split(" ", 0)));
                if (words != null) {
                    // List.remove(Object) removes only the first match, so each loop runs until
                    // every filler word of that kind is gone.
                    while (words.remove(activity.getString(R.string.label_voice_station))) {}
                    while (words.remove(activity.getString(R.string.label_voice_end))) {}
                    String startName = "";
                    String goalName = "";
                    // When the split word is present the words are joined without spaces and cut
                    // at it: "A", split, "B" becomes "A<split>B" and then ["A", "B"], so start is
                    // A and goal is B; "A", split gives only ["A"] because the trailing empty part
                    // is dropped, leaving goal empty.
                    if (words.contains(activity.getString(R.string.label_voice_split))) {
                        String joined = "";
                        for (String word : words) {
                            joined = joined + word;
                        }
                        List<String> parts = Arrays.asList(joined.split(activity.getString(R.string.label_voice_split), 0));
                        if (parts.size() > 0) {
                            // A leading split word yields ["", "B"], so startName is empty and the
                            // check below skips the submit entirely.
                            startName = parts.get(0);
                        }
                        if (parts.size() >= 2) {
                            goalName = parts.get(1);
                        }
                    } else {
                        for (String word : words) {
                            startName = startName + word;
                        }
                    }
                    // Decides which single field a lone spoken name fills and which name is shown
                    // in the box when two names were heard.
                    boolean isStart = activity.target.equals(activity.getString(R.string.value_history_type_start));
                    if (startName != null && !startName.equals("") && startName.length() != 0) {
                        // With one name, only the field matching the target is changed and the
                        // other keeps its earlier value; with two names both fields are
                        // overwritten.
                        if (goalName == null || goalName.equals("") || goalName.length() == 0) {
                            if (isStart) {
                                activity.searchConditions.startName = startName;
                                activity.inputText.setText(startName);
                            } else {
                                activity.searchConditions.goalName = startName;
                                activity.inputText.setText(startName);
                            }
                        } else {
                            activity.searchConditions.startName = startName;
                            activity.searchConditions.goalName = goalName;
                            if (isStart) {
                                activity.inputText.setText(startName);
                            } else {
                                activity.inputText.setText(goalName);
                            }
                        }
                        // Submits right after recognition, so the typed-text comparison in
                        // submitSearch runs against the spoken name just placed in the box.
                        activity.submitSearch();
                    }
                }
            }
        }
    }

    public static int getLocationSetting(InputSearch activity) {
        return activity.locationSetting;
    }

    public static boolean checkStartOrGoal(InputSearch activity) {
        return activity.isStartOrGoal();
    }

    public static StationData setOtherAddress(InputSearch activity, StationData station) {
        activity.otherAddress = station;
        return station;
    }

    public static void submit(InputSearch activity) {
        activity.submitSearch();
    }

    /**
     * Fills the given address entry from a map with "address", "lat" and "lon" string values and
     * sets navi type 128.
     */
    public static void applyAddress(InputSearch activity, StationData station, HashMap address) {
        station.setName((String) address.get("address"));
        station.setAddress((String) address.get("address"));
        station.setLat((String) address.get("lat"));
        station.setLon((String) address.get("lon"));
        station.setNaviType(128);
        // Only the call that completes the set of three addresses inserts the rows, at the index
        // showRegistSection left pending; the index is then reset so the rows are not added twice.
        if (activity.homeAddress != null && activity.workAddress != null && activity.otherAddress != null) {
            activity.addAddressItems(activity.pendingAddressIndex);
            activity.pendingAddressIndex = -1;
        }
    }

    public static boolean setAddressLoaded(InputSearch activity, boolean loaded) {
        activity.addressLoaded = loaded;
        return loaded;
    }

    public static int setLocationSetting(InputSearch activity, int setting) {
        activity.locationSetting = setting;
        return setting;
    }

    public static AutoCompleteSuggestTextView getInputText(InputSearch activity) {
        return activity.inputText;
    }

    /**
     * Creates a new request for each text change and keeps it in the field so onStop cancels the
     * newest one; it asks for 5 results without a progress dialog.
     */
    public static void requestSuggest(InputSearch activity, String text) {
        activity.suggestRequest = new SuggestRequest(activity, new SuggestCallback(activity, text));
        activity.suggestRequest.setOption("false");
        activity.suggestRequest.setSort("hybrid -int_custom02");
        activity.suggestRequest.setQuery(text);
        activity.suggestRequest.resultCount = 5;
        activity.suggestRequest.showDialog = false;
        activity.suggestRequest.execute();
    }

    /**
     * Remembering the station first lets submitSearch return it unchanged while the box still
     * shows its name.
     */
    public static void selectStation(InputSearch activity, StationData station) {
        activity.currentStation = station;
        activity.setInputText(activity.currentStation.getName());
    }

    public static Button getDeleteButton(InputSearch activity) {
        return activity.deleteButton;
    }

    public static Button getVoiceButton(InputSearch activity) {
        return activity.voiceButton;
    }

    public static Bundle setRegistBundle(InputSearch activity, Bundle bundle) {
        activity.registBundle = bundle;
        return bundle;
    }

    public static InputMethodManager getInputMethodManager(InputSearch activity) {
        return activity.inputMethodManager;
    }

    public static StationData setWorkAddress(InputSearch activity, StationData station) {
        activity.workAddress = station;
        return station;
    }

    public static int getBusStopMode(InputSearch activity) {
        return activity.busStopMode;
    }

    public static void openHistory(InputSearch activity) {
        activity.showHistory();
    }

    public static void openRegistSection(InputSearch activity) {
        activity.showRegistSection();
    }

    public static boolean isForceSuggest(InputSearch activity) {
        return activity.forceSuggest;
    }

    public static String getSearchUrl(InputSearch activity) {
        return activity.searchUrl;
    }

    public static ConditionData getSearchConditions(InputSearch activity) {
        return activity.searchConditions;
    }

    public static int getStationMode(InputSearch activity) {
        return activity.stationMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_input);
        // Keeps the soft keyboard open whenever the window has focus, since typing is the main
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        final Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar();
        getSupportActionBar().ˏ(false);
        getSupportActionBar().ˊ();
        // Both services are cached here because the static helpers and show methods use them on
        // every pane switch.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // The start, goal and landmark actions are registered only when listType is not 5, reading
        // the same extra and default as listType below.
        if (getIntent().getIntExtra(getString(R.string.key_list_type), 1) != 5) {
            new ActionRegistry(this, ActionRegistry.START).register(new StartCallback(this));
            new ActionRegistry(this, ActionRegistry.GOAL).register(new GoalCallback(this));
            new ActionRegistry(this, ActionRegistry.LANDMARK).register(new LandmarkCallback(this));
        }

        Intent intent = getIntent();
        searchConditions = (ConditionData)intent.getSerializableExtra(getString(R.string.key_search_conditions));
        // Defaults: searchType 3 (all suggestion groups), listType 1, regist and gps true,
        // current-location mode and forceSuggest off.
        searchType = intent.getIntExtra(getString(R.string.key_search_type), 3);
        listType = intent.getIntExtra(getString(R.string.key_list_type), 1);
        boolean regist = intent.getBooleanExtra(getString(R.string.key_regist), true);
        boolean gps = intent.getBooleanExtra(getString(R.string.key_gps),true);
        requestCode = intent.getIntExtra(getString(R.string.key_req_code), 0);
        currentLocationMode = intent.getBooleanExtra(getString(R.string.key_current), false);
        target = intent.getStringExtra(getString(R.string.key_target));
        forceSuggest = intent.getBooleanExtra(getString(R.string.key_force_suggest), false);
        if(target == null){
            target = "";
        }
        // Restores the location state so onResume can tell whether the user left with location
        // services off.
        if (savedInstanceState != null) {
            locationSetting = savedInstanceState.getInt("KEY_LOCATION_SETTING");
        }

        ActionBar actionBar = getSupportActionBar();
        // Adds the custom-view flag to the current display options instead of replacing them.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

        ActionBar.LayoutParams layoutParam = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT);
        // The inflated custom view holds the finish button, search box, delete button and voice
        // button looked up below.
        actionBar.setCustomView(inflater.inflate(R.layout.menu_input_text, null), layoutParam);

        LinearLayout menuThree = (LinearLayout)actionBar.getCustomView();
        Button search = (Button) menuThree.findViewById(R.id.inputFinish);
        inputText = (AutoCompleteSuggestTextView) menuThree.findViewById(R.id.input_text);
        deleteButton = (Button) menuThree.findViewById(R.id.delete_text);
        voiceButton = (Button)menuThree.findViewById(R.id.voice_btn);

        buttonArea = (LinearLayout)findViewById(R.id.btnArea);
        registButton = (Button)findViewById(R.id.btnRegist);
        historyButton = (Button)findViewById(R.id.btnHistory);
        currentPlaceButton = (Button)findViewById(R.id.button_current_place);

        suggestListItems = (ScrollView)findViewById(R.id.suggestListItems);
        historyList = (ScrollView)findViewById(R.id.historyList);
        registList = (ScrollView)findViewById(R.id.registList);
        aroundList = (ScrollView)findViewById(R.id.aroundList);
        suggestList = (LinearLayout)findViewById(R.id.suggestList);
        noLocationList = (LinearLayout)findViewById(R.id.list_no_location_setting);

        // The box starts empty, so only the voice button may show, and only for start or goal.
        deleteButton.setVisibility(View.GONE);
        if (isStartOrGoal()) {
            voiceButton.setVisibility(View.VISIBLE);
        } else {
            voiceButton.setVisibility(View.GONE);
        }

        int code = requestCode;
        Resources r = this.getResources();
        // Screens other than the timetable top get one fixed beacon chosen by request code; the
        // timetable top gets per-tab beacons in selectTab instead.
        if (requestCode != AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
            // 時刻表トップ以外は画面種別で分岐
            if (code == r.getInteger(R.integer.req_code_for_setting_station)) {
                pageTracker = new BeaconSender(InputSearch.this, "2080425121");
            } else if (code == getResources().getInteger(R.integer.req_code_for_melribex)) {
                pageTracker = new BeaconSender(InputSearch.this, "2080425082");
            } else if (code == getResources().getInteger(R.integer.req_code_for_input_search)) {
                pageTracker = new BeaconSender(InputSearch.this, "2080425135");
            } else if (code == getResources().getInteger(R.integer.req_code_for_map_select)) {
                pageTracker = new BeaconSender(InputSearch.this, "2080427021");
            }
        }

        String hint = intent.getStringExtra(getString(R.string.key_search_hint));
        // A caller-supplied hint wins; otherwise searchType 1 gets the via-station hint, 6 the
        // rail-name hint and anything else the bus hint.
        if(hint == null || hint.equals("") || hint.length() == 0){
            if(searchType == 1){
                inputText.setHint(getString(R.string.hint_via_station));
            } else if (searchType == 6){
                inputText.setHint(getString(R.string.hint_rail_name));
            } else {
                inputText.setHint(getString(R.string.hint_via_bus));
            }
        } else {
            inputText.setHint(hint);
        }
        if (requestCode == AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
            historyButton.setText(AppContextHolder.getContext().getString(R.string.input_search_history));
            registButton.setText(AppContextHolder.getContext().getString(R.string.input_search_register));
        }

        // Sets the custom search box's result count to 10.
        inputText.setResultNum(10);
        itemClickListener = new ItemClickListener(this);
        touchListener = new TouchListener(this);

        // For the input-search request code the keyboard shows a done action and the button reads
        // as submit.
        if(requestCode == getResources().getInteger(R.integer.req_code_for_input_search)){
            inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            search.setText(getString(R.string.submit_btn));
        }

        // Types 1 and 2 hide the anchor area and also the regist button when regist is false; type
        // 6 hides only the anchor area; every other type uses mode 3 with a done action.
        if (searchType == 1) {
            inputText.setMode(1);
            this.findViewById(R.id.anchor_area).setVisibility(View.GONE);
            if(regist == false){
                registButton.setVisibility(View.GONE);
            }
        } else if (searchType == 2) {
            inputText.setMode(2);
            this.findViewById(R.id.anchor_area).setVisibility(View.GONE);
            if(regist == false){
                registButton.setVisibility(View.GONE);
            }
        } else if (searchType == 6) {
            inputText.setMode(6);
            this.findViewById(R.id.anchor_area).setVisibility(View.GONE);
        }else{
            inputText.setMode(3);
            inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            search.setText(getString(R.string.submit_btn));
        }
        // forceSuggest overrides whatever the branch above chose: mode 3, done action, and no
        // finish button.
        if(forceSuggest){
            inputText.setMode(3);
            inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            search.setVisibility(View.GONE);
        }

        if(listType == 5){
            View scrollLandmark = findViewById(R.id.scroll_landmark);
            scrollLandmark.setVisibility(View.GONE);
        }

        // searchType 0 keeps the button area even when regist is false.
        if(regist || searchType == 0) {
            showRegist = true;
        } else {
            showRegist = false;
            buttonArea.setVisibility(View.GONE);
        }

        if (searchType == 6) {
            searchUrl = "https://clicklog.example/smartphone/app/tap/android/transit/norikae/unkou/searchjp/";
        } else {
            searchUrl = "https://clicklog.example/smartphone/app/tap/android/transit/norikae/routesearch/input/";
        }

        // Without regist the regist button keeps no click listener; it may still be visible,
        // because only types 1 and 2 hide it above.
        if(regist) {
            registButton.setOnClickListener(new RegistListener(this));
        }
        if(gps) {
            currentPlaceButton.setOnClickListener(new CurrentPlaceListener(this));
        } else {
            currentPlaceButton.setVisibility(View.GONE);
        }
        search.setOnClickListener(new SubmitListener(this));
        deleteButton.setOnClickListener(new DeleteListener(this));

        // Voice input is offered only when editing start or goal; if any step throws, the
        // exception is ignored and voiceRecognizer keeps whatever was assigned before the failure.
        if (isStartOrGoal()) {
            voiceButton.setOnClickListener(new VoiceListener(this,this));
            try {
                // インスタンスの作成
                voiceRecognizer = new YJVOVRecognizer();

                // 初期化
                voiceRecognizer.init(new VoiceInitListener(this),this);

                // プロンプトのセット(リソースから取得)
                voiceRecognizer.setPrompt(getString(R.string.label_voice_prompt));

                // オンライン音声認識用のアプリケーション情報設定
                voiceRecognizer.setApplicationData(
                        getString(R.string.yjvoice_appname),
                        AppKeyHelper.getAppKey(this));

                // フィルタの設定(数字のみ)
                voiceRecognizer.setFilter(YJVO_FILTER.NUMBER);
            } catch (Exception e) {
            }
        }

        historyButton.setOnClickListener(new HistoryListener(this));
        inputText.textChangeListener = new TextChangeListener(this);
        inputText.setOnEditorActionListener(new EditorActionListener(this));

        // Address search is hidden for listType 5 and otherwise offered only for start, goal and
        // road-map targets or targets starting with the "other" prefix.
        LinearLayout addressLayout = (LinearLayout)findViewById(R.id.address_search_button);
        if(listType == 5) {
            addressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
        } else {
            if(target.equals(getString(R.string.value_history_type_start)) || target.equals(getString(R.string.value_history_type_goal)) || target.equals(getString(R.string.value_history_type_road_map)) || target.startsWith(getString(R.string.value_history_type_other))) {
                addressLayout.setOnClickListener(new AddressSearchListener(this));
            } else {
                addressLayout.setVisibility(View.GONE);
            }
        }

        // Every screen except the timetable top opens on busStopMode, which selects the history
        // button; the timetable top restores the saved tab and falls back to busStopMode when the
        // preference holds -1.
        int initialTabIndex;
        if(requestCode != AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
            initialTabIndex = busStopMode;
        } else {
            SharedPreferences preferences = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
            initialTabIndex = preferences.getInt(AppContextHolder.getContext().getString(R.string.pref_selected_button_for_timetable_top), -1);
            if (initialTabIndex == -1) {
                initialTabIndex = busStopMode;
            }
        }
        selectTab(initialTabIndex);

        // landmarkMode opens the registered section; with a login token and no cached bundle this
        // starts the asynchronous load and returns, so history is not shown meanwhile.
        if(initialTabIndex == landmarkMode) {

            if (registBundle == null) {
                initLocationSession();
                if(bearerToken != null){
                    tokenSession.load(true);
                    return;
                }
            }
            showRegistSection();
        } else {
            showHistory();
        }
    }

    /**
     * ログイン時の登録情報取得処理の初期化
     */
    private void initLocationSession() {
        //トークン取得
        bearerToken = ContextUtil.getBearerToken(this);
        // With no token, tokenSession is not replaced, so callers check bearerToken before calling
        // load on it.
        if (bearerToken != null) {
            tokenSession = new RailPostTask(this, bearerToken,
                new RailPostCallback(this));
            tokenSession.setListener(new RailPostListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own; the result comes from the parent class.
        boolean result = super.onCreateOptionsMenu(menu);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
        // The up button finishes without calling setResult, so unlike cancelSearch the search
        // conditions are not sent back.
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the nearby pane, which needs location services and fine-location permission; when the
     * pane is already built it is simply revealed.
     */
    public final void showLocationSection() {
        if(hereContainer != null){
            aroundList.setVisibility(View.VISIBLE);
            suggestList.setVisibility(View.GONE);
            registList.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
            noLocationList.setVisibility(View.GONE);
            return;
        }

        // Recomputes the state each time: services off (-2) is checked before permission (-1), so
        // a device with both problems reports -2.
        locationSetting = 0;
        if (!LocationHelper.isLocationEnabled()) {
            locationSetting = -2;
        } else if (PermissionUtil.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            locationSetting = -1;
        }

        // All three lookups share one callback and start at once; visibility is not changed here,
        // so the pane switch happens later once results are shown.
        if(locationSetting == 0) {
            NearbyCallback callback = new NearbyCallback(this);
            nearbyStationLoader = new NearbyLoader(this,callback);
            nearbyStationLoader.showDialog = false;
            // The station lookup has no query text and does not use cached results.
            nearbyStationLoader.query = null;
            nearbyStationLoader.useCache = false;
            nearbyStationLoader.stationSearch = true;
            nearbyStationLoader.execute();

            nearbyBusStopLoader = new NearbyLoader(this,callback);
            Bundle busConditionsBundle = new Bundle();
            // Bus stops and landmarks use the same conditions: distance value 10, sorted by
            // distance, starting at result 1, at most 5 results.
            busConditionsBundle.putString(getString(R.string.key_dist), Integer.toString(10));
            busConditionsBundle.putString(getString(R.string.key_condition_sort), "dist");
            busConditionsBundle.putString(getString(R.string.key_start_count), "1");
            busConditionsBundle.putString(getString(R.string.key_result_count), "5");
            nearbyBusStopLoader.conditions = busConditionsBundle;
            nearbyBusStopLoader.busStopSearch = true;
            nearbyBusStopLoader.execute();

            landmarkLoader = new NearbyLoader(this,callback);
            Bundle placeConditionsBundle = new Bundle();
            placeConditionsBundle.putString(getString(R.string.key_dist), Integer.toString(10));
            placeConditionsBundle.putString(getString(R.string.key_condition_sort), "dist");
            placeConditionsBundle.putString(getString(R.string.key_start_count), "1");
            placeConditionsBundle.putString(getString(R.string.key_result_count), "5");
            landmarkLoader.conditions = placeConditionsBundle;
            landmarkLoader.landmarkSearch = true;
            landmarkLoader.execute();
        } else if(locationSetting == -2) {
            TextView text = (TextView)findViewById(R.id.text_local_setting);
            text.setText(AppContextHolder.getContext().getString(R.string.turn_on_gps));
            findViewById(R.id.location_setting_btn).setOnClickListener(new LocationSettingListener(this,this));
            aroundList.setVisibility(View.GONE);
            suggestList.setVisibility(View.GONE);
            registList.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
            noLocationList.setVisibility(View.VISIBLE);
        } else if(locationSetting == -1) {
            TextView text = (TextView)findViewById(R.id.text_local_setting);
            text.setText(AppContextHolder.getContext().getString(R.string.turn_on_gps_permission));
            findViewById(R.id.location_setting_btn).setOnClickListener(new PermissionSettingListener(this,this));
            aroundList.setVisibility(View.GONE);
            suggestList.setVisibility(View.GONE);
            registList.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
            noLocationList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the registered-places pane and builds it once; later calls only re-attach the cached
     * container, until onActivityResult clears it after a login.
     */
    private void showRegistSection(){
        if(searchType != 6) {
            inputText.setMode(searchType);
        } else {
            inputText.setMode(6);
        }
        if(registContainer == null){
            registContainer = new LinearLayout(this);
            registContainer.setOrientation(LinearLayout.VERTICAL);

            // Counts rows added before the address block, so address rows arriving later are
            // inserted just below the lococlip row instead of at the end.
            int index = 0;
            if(bearerToken != null && listType != 5){
                LinearLayout addressLayout = (LinearLayout)inflater.inflate(R.layout.list_item_image, null);
                ImageView iv = (ImageView)addressLayout.findViewById(R.id.link_image);
                iv.setImageResource(R.drawable.icn_lococlip_list);
                TextView tv = (TextView)addressLayout.findViewById(R.id.link_text);
                tv.setText(getString(R.string.input_lococlip));
                iv = (ImageView)addressLayout.findViewById(R.id.link_sub_image);
                iv.setImageResource(R.drawable.arrow_right06);
                addressLayout.setOnClickListener(new LococlipListener(this));
                registContainer.addView(addressLayout);
                index++;
            }

            if(listType != 5){
                // If any address is still missing, the insert position is parked in
                // pendingAddressIndex for applyAddress to use later.
                if(homeAddress != null && workAddress != null && otherAddress != null){
                    addAddressItems(index);
                } else {
                    pendingAddressIndex = index;
                }
            }


            // Three cases: registered stations exist, not logged in (login and new-id prompt), or
            // logged in with none (empty message and entry link); the header is omitted on the
            // timetable top.
            if(registBundle != null && registBundle.size() > 0){

                if (requestCode != AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
                    RelativeLayout section = (RelativeLayout)inflater.inflate(R.layout.gray_title, null);
                    TextView tv = (TextView)section.findViewById(R.id.title_text);
                    tv.setText(getString(R.string.regist_station));
                    registContainer.addView(section);
                }

                for(int i=0;i<registBundle.size();i++){
                    ImageView dividerLine = (ImageView)inflater.inflate(R.layout.divider_horizontal_line, null);
                    // Keys are the decimal indexes "0" to size-1; a missing or non-station value
                    // comes back null and that row is skipped.
                    StationData station = (StationData)registBundle.getSerializable(Integer.toString(i));
                    if(station != null) {
                        TextView item = (TextView)inflater.inflate(R.layout.list_item_simple, null);
                        item.setText(station.getName());
                        item.setTag(station);
                        item.setOnClickListener(itemClickListener);
                        item.setOnTouchListener(touchListener);
                        registContainer.addView(item);
                        registContainer.addView(dividerLine);
                    }
                }
            } else if(bearerToken == null) {
                LinearLayout notice = (LinearLayout)inflater.inflate(R.layout.regist_station_nologin, null);
                Button loginBtn = (Button)notice.findViewById(R.id.login_button);
                loginBtn.setOnClickListener(new LoginListener(this));
                View newId = notice.findViewById(R.id.link_get_newid);
                newId.setOnClickListener(new NewIdListener(this));
                registContainer.addView(notice);
            } else {
                if (requestCode != AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
                    RelativeLayout section = (RelativeLayout)inflater.inflate(R.layout.gray_title, null);
                    TextView tv = (TextView)section.findViewById(R.id.title_text);
                    tv.setText(getString(R.string.regist_station));
                    registContainer.addView(section);
                }
                LinearLayout notice = (LinearLayout)inflater.inflate(R.layout.list_item_twoline, null);
                TextView nextTo = (TextView)notice.findViewById(R.id.bottomline);
                nextTo.setText(getString(R.string.label_entry_station));
                TextView topLine = (TextView)notice.findViewById(R.id.topline);
                topLine.setText(getString(R.string.err_msg_no_regist_station));
                nextTo.setOnClickListener(new EntryListener(this));
                registContainer.addView(notice);
            }
        }

        // The container is detached from any previous parent before being added again, since a
        // view may have only one parent.
        registList.removeAllViews();
        registList.addView(registContainer);

        registList.setVisibility(View.VISIBLE);
        suggestList.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        aroundList.setVisibility(View.GONE);
        noLocationList.setVisibility(View.GONE);
    }

    /**
     * Inserts a header and one row per saved address with a non-empty name, at consecutive child
     * indexes from startIndex, so they land above any station rows added later; all three
     * addresses must be non-null.
     */
    private void addAddressItems(int startIndex){

        if(registContainer == null){
            return;
        }

        String homeAddressName = homeAddress.getName();
        // Bails out only when all three names are null or empty, so the header never appears
        // without at least one row.
        if(homeAddressName == null || homeAddressName.equals("") || homeAddressName.length() == 0){
            String workAddressName = workAddress.getName();
            if(workAddressName == null || workAddressName.equals("") || workAddressName.length() == 0){
                String otherAddressName = otherAddress.getName();
                if(otherAddressName == null || otherAddressName.equals("") || otherAddressName.length() == 0){
                    return;
                }
            }
        }

        RelativeLayout section = (RelativeLayout)inflater.inflate(R.layout.gray_title, null);
        TextView tv = (TextView)section.findViewById(R.id.title_text);
        tv.setText(getString(R.string.label_others_address));
        int index = startIndex;
        // Example with startIndex 1 and all three names present: header at 1, home and its divider
        // at 2 and 3, work at 4 and 5, other at 6 and 7.
        registContainer.addView(section, index++);

        homeAddressName = homeAddress.getName();
        if(homeAddressName != null && !homeAddressName.equals("") && homeAddressName.length() != 0){
            ImageView dividerLine = (ImageView)inflater.inflate(R.layout.divider_horizontal_line, null);
            LinearLayout item = (LinearLayout)inflater.inflate(R.layout.list_item_yomigana_icon, null);
            TextView mainText = (TextView)item.findViewById(R.id.maintext);
            mainText.setText(getString(R.string.label_address_home));
            ImageView iv = (ImageView)item.findViewById(R.id.link_image);
            iv.setImageResource(R.drawable.icn_myhome);
            TextView subText = (TextView)item.findViewById(R.id.subtext);
            subText.setText(homeAddress.getName());
            item.setTag(homeAddress);
            item.setOnClickListener(itemClickListener);
            item.setOnTouchListener(touchListener);
            registContainer.addView(item,index++);
            registContainer.addView(dividerLine, index++);
        }

        String workAddressName = workAddress.getName();
        if(workAddressName != null && !workAddressName.equals("") && workAddressName.length() != 0){
            ImageView dividerLine = (ImageView)inflater.inflate(R.layout.divider_horizontal_line, null);
            LinearLayout item = (LinearLayout)inflater.inflate(R.layout.list_item_yomigana_icon, null);
            TextView mainText = (TextView)item.findViewById(R.id.maintext);
            mainText.setText(getString(R.string.label_address_work));
            ImageView iv = (ImageView)item.findViewById(R.id.link_image);
            iv.setImageResource(R.drawable.icn_myoffice);
            TextView subText = (TextView)item.findViewById(R.id.subtext);
            subText.setText(workAddress.getName());
            item.setTag(workAddress);
            item.setOnClickListener(itemClickListener);
            item.setOnTouchListener(touchListener);
            registContainer.addView(item,index++);
            registContainer.addView(dividerLine, index++);
        }

        String otherAddressName = otherAddress.getName();
        if(otherAddressName != null && !otherAddressName.equals("") && otherAddressName.length() != 0){
            ImageView dividerLine = (ImageView)inflater.inflate(R.layout.divider_horizontal_line, null);
            LinearLayout item = (LinearLayout)inflater.inflate(R.layout.list_item_yomigana_icon, null);
            TextView mainText = (TextView)item.findViewById(R.id.maintext);
            mainText.setText(getString(R.string.label_address_other));
            ImageView iv = (ImageView)item.findViewById(R.id.link_image);
            iv.setImageResource(R.drawable.icn_myother);
            TextView subText = (TextView)item.findViewById(R.id.subtext);
            subText.setText(otherAddress.getName());
            item.setTag(otherAddress);
            item.setOnClickListener(itemClickListener);
            item.setOnTouchListener(touchListener);
            registContainer.addView(item,index++);
            registContainer.addView(dividerLine, index);
        }
    }

    /**
     * Appends a titled group with one tappable row per StationData read from keys "0" to size-1;
     * every key must hold a station, since getName is called on each without a null check.
     */
    private void addNearbyGroup(Bundle stationBundle, String title, StationClickListener clickListener) {
        RelativeLayout section = (RelativeLayout)inflater.inflate(R.layout.gray_title, null);
        TextView tv = (TextView)section.findViewById(R.id.title_text);
        tv.setText(title);
        hereContainer.addView(section);

        for(int i=0;i<stationBundle.size();i++){
            StationData station = (StationData)stationBundle.getSerializable(Integer.toString(i));
            ImageView dividerLine = (ImageView)inflater.inflate(R.layout.divider_horizontal_line, null);
            TextView item = (TextView)inflater.inflate(R.layout.list_item_simple, null);
            item.setText(station.getName());
            item.setTag(station);
            item.setOnClickListener(clickListener);
            item.setOnTouchListener(touchListener);
            hereContainer.addView(item);
            hereContainer.addView(dividerLine);
        }
    }

    /**
     * Shows the history pane, loading history once into the layout's history_container; rail
     * search (type 6) shows an empty rail suggestion list instead.
     */
    private void showHistory() {

        if(searchType != 6) {
            inputText.setMode(searchType);
        } else {
            inputText.setMode(6);
        }
        if(historyContainer == null){
            historyContainer = (LinearLayout)findViewById(R.id.history_container);

            if (requestCode != AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
                RelativeLayout section = (RelativeLayout)inflater.inflate(R.layout.gray_title, null);
                TextView tv = (TextView)section.findViewById(R.id.title_text);
                tv.setText(R.string.input_search_history);
                historyContainer.addView(section);
            }

            List<StationData> historyList = null;
            try {
                HistoryLoader loader = new HistoryLoader(this);
                // History kind passed to the loader: type 3 uses 0, or 5 when listType is 5; type
                // 7 uses 5; any other type passes its own value.
                if(searchType == 3){
                    if(listType == 5){
                        historyList = loader.load(listType);
                    } else {
                        historyList = loader.load(0);
                    }
                } else if (searchType == 7){
                    historyList = loader.load(5);
                } else {
                    historyList = loader.load(searchType);
                }
                if(historyList != null){
                    for (StationData station : historyList) {
                        ImageView dividerLine = (ImageView)inflater.inflate(R.layout.divider_horizontal_line, null);
                        TextView item = (TextView)inflater.inflate(R.layout.list_item_simple, null);
                        item.setText(station.getName());
                        applyHistoryIcon(item, station);
                        item.setTag(station);
                        item.setOnClickListener(itemClickListener);
                        item.setOnTouchListener(touchListener);
                        historyContainer.addView(item);
                        historyContainer.addView(dividerLine);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The "no history" message is shown only on the timetable top and only when the list
            // is null or empty.
            if (historyList != null && historyList.size() != 0 || requestCode != AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
                findViewById(R.id.no_history).setVisibility(View.GONE);
            } else {
                findViewById(R.id.no_history).setVisibility(View.VISIBLE);
            }
        }

        if(searchType != 6) {
            // historyList here is the scroll-view field, because the loaded list above is a local
            // declared inside the build block.
            historyList.setVisibility(View.VISIBLE);
            suggestList.setVisibility(View.GONE);
        } else {
            historyList.setVisibility(View.GONE);
            // Passing null makes addSuggestGroup draw the rail header with the "no suggestions"
            // message.
            showSuggestList((ArrayList<StationData>)null);
            suggestList.setVisibility(View.VISIBLE);
        }

        registList.setVisibility(View.GONE);
        aroundList.setVisibility(View.GONE);
        noLocationList.setVisibility(View.GONE);

    }

    /**
     * Rebuilds the suggestion pane from a new result list; the container is reused and emptied,
     * and its touch listener is attached only the first time.
     */
    public final void showSuggestList(ArrayList<StationData> suggestResult){

        if(suggestListContainer == null){
            suggestListContainer = new LinearLayout(this);
            suggestListContainer.setOrientation(LinearLayout.VERTICAL);
            suggestListItems.setOnTouchListener(new SuggestTouchListener(this));
        } else {
            suggestListContainer.removeAllViews();
        }

        if(searchType == 6) {
            addSuggestGroup(suggestResult, getString(R.string.label_rail), 6);
        } else {
            addSuggestGroups(suggestResult);
        }

        suggestListItems.removeAllViews();
        suggestListItems.addView(suggestListContainer);

        suggestList.setVisibility(View.VISIBLE);
        aroundList.setVisibility(View.GONE);
        registList.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        noLocationList.setVisibility(View.GONE);
    }

    /**
     * Adds a header whose view id equals the type, which scrollStation, scrollBusStop and
     * scrollLandmark look up, then the rows of that type.
     */
    private void addSuggestGroup(ArrayList<StationData> suggestResult, String title, int type) {

        RelativeLayout section = (RelativeLayout)inflater.inflate(R.layout.gray_title, null);
        TextView tv = (TextView)section.findViewById(R.id.title_text);
        tv.setText(title);
        section.setId(type);
        suggestListContainer.addView(section);

        int resultCount = 0;
        if(suggestResult != null && suggestResult.size() > 0){
            for(StationData suggest : suggestResult){
                if(suggest.getType() == type){

                    // Groups other than rail stop at 10 rows: with 12 station results the loop
                    // breaks after the tenth, while rail (type 6) has no cap.
                    if(type != 6 && resultCount>=10){
                        // 種別毎に最大件数を超えたら中断
                        break;
                    } else {
                        resultCount++;

                        LinearLayout item = (LinearLayout)inflater.inflate(R.layout.list_item_yomigana, null);
                        ImageView dividerLine = (ImageView)inflater.inflate(R.layout.divider_horizontal_line, null);
                        // Rail rows hide the kana line; the other groups show getKananame there.
                        if(type != 6) {
                            ((TextView)item.findViewById(R.id.hurigana)).setVisibility(View.VISIBLE);
                            ((TextView)item.findViewById(R.id.hurigana)).setText(suggest.getKananame());
                        } else {
                            ((TextView)item.findViewById(R.id.hurigana)).setVisibility(View.GONE);
                        }
                        ((TextView)item.findViewById(R.id.maintext)).setText(suggest.getName());
                        ((TextView)item.findViewById(R.id.yomigana)).setText(suggest.getAddress());
                        item.setOnClickListener(itemClickListener);
                        item.setOnTouchListener(touchListener);
                        item.setTag(suggest);

                        suggestListContainer.addView(item);
                        suggestListContainer.addView(dividerLine);
                    }

                }
            }
            // The empty message appears when the list has no row of this type, as well as when the
            // whole list is null or empty in the branch below.
            if (resultCount == 0) {
                TextView suggest = (TextView)inflater.inflate(R.layout.list_item_min, null);
                suggest.setText(getString(R.string.err_msg_no_suggest));
                suggestListContainer.addView(suggest);
            }
        } else {
            TextView suggest = (TextView)inflater.inflate(R.layout.list_item_min, null);
            suggest.setText(getString(R.string.err_msg_no_suggest));
            suggestListContainer.addView(suggest);
        }
    }

    /**
     * Scrolls the suggestion list to the station header (id 1); the method does nothing when that
     * group was not built, for example with searchType 2.
     */
    public void scrollStation(View v) {
        RelativeLayout section = (RelativeLayout)suggestList.findViewById(1);
        if(section == null){
            return;
        }
        suggestListItems.smoothScrollTo(0, section.getTop());
    }

    /**
     * Same as scrollStation, for the bus-stop header (id 2).
     */
    public void scrollBusStop(View v) {
        RelativeLayout section = (RelativeLayout)suggestList.findViewById(2);
        if(section == null){
            return;
        }
        suggestListItems.smoothScrollTo(0, section.getTop());
    }

    /**
     * Same again for the landmark header (id 3), which exists only for searchType 3 outside
     * listType 5.
     */
    public void scrollLandmark(View v) {
        RelativeLayout section = (RelativeLayout)suggestList.findViewById(3);
        if(section == null){
            return;
        }
        suggestListItems.smoothScrollTo(0, section.getTop());
    }

    /**
     * Switches tab state; repeating the current mode does nothing, so a beacon is sent only on a
     * real change.
     */
    private void selectTab(int selected) {

        if (currentMode == selected) {
            // 変化なし
            return;
        }

        currentMode = selected;
        // On the timetable top each tab gets its own beacon, replacing the per-screen one from
        // onCreate.
        if (requestCode == AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
            // 時刻表トップの場合だけ
            if (currentMode == stationMode) {
                pageTracker = new BeaconSender(this, "2080505289");
            } else if (currentMode == busStopMode) {
                pageTracker = new BeaconSender(this, "2080505095");
            } else {
                pageTracker = new BeaconSender(this, "2080505097");
            }
        }

        // パーツの表示・非表示切替
        if (selected == stationMode) {
            // stationMode hides the button area and returns before any button is marked selected.
            if (showRegist) {
                buttonArea.setVisibility(View.GONE);
            }

            if (pageTracker != null) {
                pageTracker.send();
            }
            return;
        }

        if (showRegist) {
            buttonArea.setVisibility(View.VISIBLE);
        }

        if (pageTracker != null) {
            pageTracker.send();
        }

        // ボタン選択状態の切り替え
        if (selected == railMode) {
            historyButton.setSelected(false);
            registButton.setSelected(false);
            currentPlaceButton.setSelected(true);
        } else if (selected == busStopMode) {
            historyButton.setSelected(true);
            registButton.setSelected(false);
            currentPlaceButton.setSelected(false);
        } else {
            historyButton.setSelected(false);
            registButton.setSelected(true);
            currentPlaceButton.setSelected(false);
        }

        String currentText = inputText.getEditableText().toString();
        if (currentText != null) {
            currentText.equals("");
        }
    }

    /**
     * Puts text in the box and sets the buttons: empty text hides delete and shows voice for
     * start/goal, non-empty shows delete and hides voice.
     */
    private void setInputText(String text){
        inputText.setStop();
        inputText.setText(text);
        inputText.setStart();
        if(text == null || text.equals("") || text.length() ==0){
            deleteButton.setVisibility(View.GONE);
            if (isStartOrGoal()) {
                voiceButton.setVisibility(View.VISIBLE);
            }
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
        }
        // Moves the cursor to the end so further typing appends to the chosen name.
        inputText.setSelection(inputText.getText().length());
    }

    /**
     * Finishes the input in one of three ways chosen by requestCode: station setting opens a
     * follow-up screen, melribex checks for usable input first, and every other request code
     * returns the place.
     */
    private void submitSearch(){
        Intent intent = new Intent();
        String inputName = inputText.getText().toString();
        inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        //Activityによって返却値が変化
        if(requestCode == getResources().getInteger(R.integer.req_code_for_setting_station)){
            // The picked station must have a non-null name, and target must parse as an integer in
            // this branch, because Integer.parseInt is called on it.
            if(currentStation!=null && currentStation.getName().equals(inputName)){
                Intent rail = new Intent(this, StationSettingActivity.class);
                rail.putExtra(getString(R.string.key_target_activity_code), requestCode);
                rail.putExtra(getString(R.string.key_type), Integer.parseInt(target));
                final String railKey = getString(R.string.key_station);
                // The next screen expects the timer package's StationData, so only the id and name
                // are copied into one.
                jp.co.weltalin.android.apps.transit.timer.api.data.StationData timerStation
                        = new jp.co.weltalin.android.apps.transit.timer.api.data.StationData();
                timerStation.setStationId(currentStation.getId());
                timerStation.setName(currentStation.getName());
                rail.putExtra(railKey, timerStation);
                startActivityForResult(rail,getResources().getInteger(R.integer.req_code_for_rail_direction));
                return;
            }
            String option = DetailTextFormatter.format(inputName);//検索文字列成形
            // Text that formats to empty cancels the whole screen instead of opening station info.
            if(option == null || option.equals("") || option.length() ==0){
                cancelSearch();
            } else {
                Bundle conditions = new Bundle();
                conditions.putString(getString(R.string.key_station_name), option);
                conditions.putString(getString(R.string.key_condition_sort), "hybrid -int_custom02");
                Intent station = new Intent(this, StationInfoActivity.class);
                station.putExtra(getString(R.string.key_target_activity_code), requestCode);
                station.putExtra(getString(R.string.key_type), Integer.parseInt(target));
                station.putExtra(getString(R.string.key_search_conditions),conditions);
                startActivityForResult(station,getResources().getInteger(R.integer.req_code_for_station_info));
            }
            return;
        } else if(requestCode == getResources().getInteger(R.integer.req_code_for_melribex)){
            // inputName is replaced by the formatted text here, so the name comparison further
            // down uses the formatted form for this request code.
            inputName = DetailTextFormatter.format(inputName);//検索文字列成形
            List<StationData> stationList = inputText.suggestResult.stations;
            if(inputName == null || inputName.equals("") || inputName.length() ==0){
                cancelSearch();
                return;
            } else if(stationList == null || stationList.size() == 0) {
                setResult(99,intent);
                finish();
                return;
            }
        }

        intent.putExtra(getString(R.string.key_target), target);
        // A picked station is returned unchanged with user_input false; otherwise a new
        // StationData holding only the formatted name is returned with user_input true.
        if(currentStation != null && currentStation.getName().equals(inputName)){
            intent.putExtra(getString(R.string.key_station), currentStation);
            intent.putExtra(getString(R.string.key_user_input), false);
        } else {
            String option = DetailTextFormatter.format(inputName);//検索文字列成形
            // When the formatted text is empty no station extra is added and the result still goes
            // out with the target and conditions.
            if(option == null || option.equals("") || option.length() ==0){
                //空の場合何もせず送出
            } else {
                currentStation = new StationData();
                currentStation.setName(option);
                intent.putExtra(getString(R.string.key_station), currentStation);
                intent.putExtra(getString(R.string.key_user_input), true);
            }
        }
        intent.putExtra(getString(R.string.key_search_conditions),searchConditions);
        // In current-location mode the activity does not finish here; a nearby station lookup
        // starts instead, and only when a station is set.
        if(currentLocationMode){
            if(currentStation != null){
                NearbyLoader finder = new NearbyLoader(this, new NearbyCallbackB(this));
                finder.stationSearch = true;
                finder.execute();
            }
        }else{
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // cancelSearch sets RESULT_CANCELED and calls finish before the parent class handles the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //戻るキーで検索画面を完全にキャンセル
            cancelSearch();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the keyboard, returns the conditions when present and closes the screen as cancelled.
     */
    private void cancelSearch(){
        Intent back = new Intent();
        inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        if(searchConditions!=null){
            back.putExtra(getString(R.string.key_search_conditions),searchConditions);
        }
        setResult(RESULT_CANCELED, back);
        finish();
    }


    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent it) {
        super.onActivityResult(reqCode, resultCode, it);
        if(reqCode == 1000 && ContextUtil.isLoggedIn()){
            this.registContainer = null;
            initLocationSession();
            tokenSession.load(true);
        }
        // This tests the field requestCode, the code this screen was opened with, not reqCode, so
        // when the screen serves station setting every child result ends here and a cancelled
        // child cancels this screen too.
        if(requestCode == getResources().getInteger(R.integer.req_code_for_setting_station)){
            if (resultCode == RESULT_CANCELED) {
                cancelSearch();
            }
            return;
        } else if(reqCode == getResources().getInteger(R.integer.req_code_for_lococlip)
            || reqCode == getResources().getInteger(R.integer.req_code_for_address)){
            if (RESULT_OK == resultCode) {
                //選択結果の取得
                ConditionData conditions = (ConditionData) it.getSerializableExtra(getString(R.string.key_search_conditions));
                // Conditions from the child replace the current ones only when present, so a child
                // that omits them leaves the current ones in place.
                if (conditions != null) {
                    searchConditions = conditions;
                }
                StationData station = (StationData) it.getSerializableExtra(getString(R.string.key_station));
                String voiceTarget = it.getStringExtra(getString(R.string.key_target));

                // 検索画面へ戻す
                Intent back = new Intent();
                // Whatever the lococlip or address screen picked is passed straight back to this
                // screen's caller.
                back.putExtra(getString(R.string.key_search_conditions), searchConditions);
                back.putExtra(getString(R.string.key_target), voiceTarget);
                back.putExtra(getString(R.string.key_station), station);
                setResult(RESULT_OK, back);
                finish();
            }
            return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the launching intent each time the screen becomes visible.
        BeaconSender.logIntent(this, getIntent());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (suggestRequest != null) {
            suggestRequest.cancel();
        }
        if (nearbyBusStopLoader != null) {
            nearbyBusStopLoader.cancel();
        }
        if (nearbyStationLoader != null) {
            nearbyStationLoader.cancel();
        }
        if (landmarkLoader != null) {
            landmarkLoader.cancel();
        }

        // 配布種別を投げる
        SharedPreferences pref = getSharedPreferences("distribution", MODE_PRIVATE);
        // An empty string is reported when no distribution type has been saved.
        String preinType = pref.getString("prein_type", "");
        AnalyticsHelper.setValue("app", preinType);
    }

    /**
     * True only when the target is the start or goal history type; this gates the voice button and
     * the recognizer.
     */
    private boolean isStartOrGoal() {
        return target.equals(
                getString(R.string.value_history_type_start)) // 編集中の出発
                || target.equals(getString(R.string.value_history_type_goal) // 編集中の到着
        );
    }

    @Override
    protected void onPause(){
        // Cancels any recognition in progress before the parent's onPause runs.
        if(voiceRecognizer != null){
            //処理キャンセル
            voiceRecognizer.recognizeCancel();
        }
        super.onPause();
        // Nulling the group lets onResume build a fresh one on return.
        if (subscriptionHolder.subscriptions != null) {
            subscriptionHolder.subscriptions.unsubscribe();
            subscriptionHolder.subscriptions = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenTracker.track(this, getIntent());

        // 現在地の取得
        LocationCallback locationCallback = new LocationCallback(this);
        // A cached position is used when both coordinates are non-zero, so a stored value of
        // exactly 0.0 counts as unknown and a fresh fix is requested.
        if (LocationHelper.latitude != 0.0 && LocationHelper.longitude != 0.0) {
            locationCallback.onNext(new double[]{LocationHelper.latitude, LocationHelper.longitude});
            locationCallback.onCompleted();
        } else if (LocationHelper.checkLocationSetting(this, null) != 0) {
            locationCallback.onError(new Exception("Location setting or permission is off."));
        } else {
            LocationObservable.Builder builder = new LocationObservable.Builder();
            LocationObservable observable = new LocationObservable(builder.priority, builder.interval,
                    builder.fastestInterval, builder.timeout);
            // Connects the location client only when needed, and wasConnected = false records that
            // this code opened the connection.
            if (!observable.client.isConnected()) {
                observable.client.connect();
                observable.wasConnected = false;
            }
            SubscriptionHandle subscription = observable.observe().subscribe(new LocationBridge(observable, locationCallback));
            if (subscriptionHolder.subscriptions == null) {
                subscriptionHolder.subscriptions = new SubscriptionGroup();
            }
            subscriptionHolder.subscriptions.add(subscription);
        }

        if (currentLocationMode) {
            // In current-location mode the screen closes if location services are still off after
            // the user was sent to settings; otherwise the state is rechecked with a permission
            // callback.
            if (locationSetting == -2 && !LocationHelper.isLocationEnabled()) {
                finish();
            } else {
                locationSetting = LocationHelper.checkLocationSetting(this, new LocationPermissionCallback(this));
            }
        } else {
            // A user coming back from settings with services now on gets the nearby pane rebuilt.
            if (locationSetting == -2 && LocationHelper.isLocationEnabled()) {
                showLocationSection();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the -2/-1/0 location state under the key onCreate reads back.
        outState.putInt("KEY_LOCATION_SETTING", locationSetting);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 2 is audio: recognition starts only if exactly one grant came back for
        // RECORD_AUDIO and the recognizer exists and is idle.
        if (requestCode == 2) {
            boolean audioGranted =
                 grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && permissions[0].equals(Manifest.permission.RECORD_AUDIO);
            if (audioGranted) {
                if (voiceRecognizer != null && !voiceRecognizer.isRecognizing()) {
                    voiceRecognizer.recognizeStart();
                }
            }
        } else if (requestCode == 1) {
            boolean locationGranted =
                 grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION);
            // In current-location mode a grant needs no action here and a refusal closes the
            // screen.
            if (currentLocationMode && locationGranted) {
                return;
            } else if (currentLocationMode && !locationGranted) {
                finish();
            } else {
                if (locationGranted) {
                    showLocationSection();
                } else {
                    // The toast appears only when the rationale check returns false.
                    if (!ProgressHelper.shouldShowRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        Toast.makeText(this, AppContextHolder.getContext().getString(R.string.request_gps_permission), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Adds history icons only on the timetable top: type 1 gets the station icon and type 2 the
     * bus icon; any other type gets none but is still cut to one line.
     */
    private void applyHistoryIcon(TextView target, StationData station) {
        if (requestCode != AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
            // 時刻表トップ以外は非対応
            return;
        }
        if (station.getType() == 1) {
            // 鉄道駅
            target.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_history_station, 0, 0, 0);
            target.setCompoundDrawablePadding(10);
        } else if (station.getType() == 2) {
            target.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_history_bus, 0, 0, 0);
            target.setCompoundDrawablePadding(10);
        }
        target.setSingleLine(true);
        target.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Adds groups in a fixed order, station then bus stop then landmark, which fixes the order of
     * the headers that the scroll methods jump to; the timetable top uses the "candidate" labels.
     */
    private void addSuggestGroups(ArrayList<StationData> suggestResult) {
        // suggestグループの追加
        if(searchType != 2) {
            if (requestCode != AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
                addSuggestGroup(suggestResult, getString(R.string.label_station), 1);
            } else {
                addSuggestGroup(suggestResult, getString(R.string.label_station_candidate), 1);
            }
        }
        if(searchType != 1) {
            if (requestCode != AppContextHolder.getContext().getResources().getInteger(R.integer.req_code_for_timetable_top)) {
                addSuggestGroup(suggestResult, getString(R.string.label_busstop), 2);
            } else {
                addSuggestGroup(suggestResult, getString(R.string.label_busstop_candidate), 2);
            }
        }
        // Landmarks are suggested only for searchType 3 and never with listType 5, matching the
        // landmark jump hidden in onCreate.
        if(searchType == 3 && listType != 5){
            addSuggestGroup(suggestResult, getString(R.string.label_landmark), 3);
        }
    }

}
