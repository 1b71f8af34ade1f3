/*
 * Shows a taxi button and banner, plus a campaign notice that is visible only while today falls
 * inside the campaign's date range. A campaign can be cached in the "taxi_campaign" preferences
 * along with a save time in whole hours, and loadCachedCampaign returns it only while fewer than
 * 24 of those hours have passed. Clicks go to listener objects built with this view, and static
 * accessors expose the stored ButtonListener and bindCampaign. The nested interfaces declare
 * request paths and parameters, and the nested classes hold response fields, each tied by a cnu
 * annotation to its key string.
 */
package jp.co.weltalin.android.apps.transit.ui.view.navi;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;

import common.ContextHolder;
import common.JapanTaxiViewBinding;
import common.PackageUtils;
import common.TaxiBannerClickListener;
import common.TaxiButtonClickListener;
import common.TaxiCampaignTypeToken;
import o.cna;
import o.cnu;
import o.gic;
import o.gje;
import o.gjv;

public class JapanTaxiView extends LinearLayout {
  /**
   * The package name comes from a string resource read through ContextHolder's context, while the
   * context passed in goes to PackageUtils.
   */
  public static boolean isJapanTaxiInstalled(Context context) {
    return PackageUtils.isInstalled(context, ContextHolder.getContext().getString(R.string.app_pkg_name_japantaxi));
  }

  /**
   * Public so the click listeners and other callers can reach the inflated child views.
   */
  public JapanTaxiViewBinding binding;

  private ButtonListener btnListener;
  public void setBtnListener(ButtonListener btnListener) {
    this.btnListener = btnListener;
  }

  public static ButtonListener getBtnListener(JapanTaxiView view) {
    return view.btnListener;
  }

  public static void showCampaign(JapanTaxiView view, TaxiCampaign campaign) {
    view.bindCampaign(campaign);
  }

  /**
   * Inflates nothing and sets no listeners, so binding stays null with this constructor.
   */
  public JapanTaxiView(Context context) {
    super(context);
  }

  public JapanTaxiView(final Context context, AttributeSet attrs) {
    super(context, attrs);

    setOrientation(LinearLayout.VERTICAL);
    binding = JapanTaxiViewBinding.inflate(
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this);
    binding.taxiButton.setOnClickListener(new TaxiButtonClickListener(this, context));
    binding.taxiBanner.setOnClickListener(new TaxiBannerClickListener(this, context));
  }

  /**
   * The campaign's start and end must parse as integers, since isCampaignActive parses them
   * directly; an inactive campaign just hides the text.
   */
  public final void bindCampaign(TaxiCampaign campaign) {
    if (isCampaignActive(campaign)) {
      // A 2dp border converted to pixels and truncated; at density 2.625 it is 5.25, cast to 5.
      int pxBorderThickness = (int) (2 * getContext().getResources().getDisplayMetrics().density);

      GradientDrawable border = new GradientDrawable();
      border.setStroke(
          pxBorderThickness, ContextHolder.getContext().getResources()
              .getColor(R.color.search_result_list_other_border));
      border.setColor(Color.parseColor("#FFFDF6E2"));

      LayerDrawable outerBorder = new LayerDrawable(new Drawable[] {border});
      // Negative left and right insets push the stroke outside the view's bounds on those sides,
      // so only the top and bottom borders show.
      outerBorder.setLayerInset(0, -pxBorderThickness, 0, -pxBorderThickness, 0);
      binding.campaignText.setBackground(outerBorder);
      binding.campaignText.setText(campaign.title);
      binding.campaignText.setVisibility(View.VISIBLE);
    } else {
      binding.campaignText.setVisibility(View.GONE);
    }
  }

  public final TaxiCampaign loadCachedCampaign() {
    SharedPreferences preferences = getContext().getSharedPreferences("taxi_campaign", Context.MODE_PRIVATE);
    // Milliseconds divided down to whole hours since the epoch, the same unit saveCampaign stores.
    long timeNowHour = new Date().getTime() / 1000 / 60 / 60;
    // Defaults to 0 when nothing was saved, which makes the difference far above 24, so the cache
    // counts as expired.
    long timeLastHour = preferences.getLong("last_update", 0);

    // A campaign saved at hour 480000 and read at hour 480023 gives 23 and is returned; at hour
    // 480024 the difference is 24 and null is returned.
    if (timeNowHour - timeLastHour < 24) {
      // Any failure while reading or converting the JSON is printed and treated as no cached
      // campaign.
      try {
        String json = preferences.getString("taxi_json", "");
        // An empty string, the default for a missing key, also gives null.
        if (!json.isEmpty()) {
          cna gson = new cna();
          Type type = new TaxiCampaignTypeToken(this).ॱ;
          return (TaxiCampaign) (json == null ? null : gson.ˋ(new StringReader(json), type));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  private static boolean isCampaignActive(TaxiCampaign campaign) {
    // Formats today as yyyyMMdd, so later days give larger integers and the range check is a plain
    // integer comparison.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    int now = Integer.parseInt(dateFormat.format(new Date()));
    int start = Integer.parseInt(campaign.startDate);
    // Both ends of the range are inclusive.
    return start <= now && now <= Integer.parseInt(campaign.endDate);
  }

  /**
   * Both keys are written in one edit; apply updates the in-memory preferences at once and writes
   * to disk in the background.
   */
  public static void saveCampaign(JapanTaxiView view, TaxiCampaign campaign) {
    long timeNowHour = new Date().getTime() / 1000 / 60 / 60;
    SharedPreferences preferences = view.getContext().getSharedPreferences("taxi_campaign", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    // Stored as the string made by cna's ˎ method, which loadCachedCampaign reads back with ˋ and
    // the TaxiCampaign type.
    editor.putString("taxi_json", new cna().ˎ(campaign));
    editor.putLong("last_update", timeNowHour);
    editor.apply();
  }

  /**
   * Each parameter carries a gjv annotation naming its key, and the method carries a gje
   * annotation holding its path.
   */
  public static interface TotalNaviDetailService {
    @gje(ˏ = "/navi/v1/totalnavi/detail/car")
    gic<NaviDetailResponse> request(
        @gjv(ˎ = "appid") String appId,
        @gjv(ˎ = "from") String from,
        @gjv(ˎ = "to") String to,
        @gjv(ˎ = "output") String output,
        @gjv(ˎ = "course_index") int courseIndex,
        @gjv(ˎ = "detail") int detail);
  }

  /**
   * Returns a gic of AppSetting, whose japanTaxi field has the TaxiCampaign type that bindCampaign
   * shows.
   */
  public static interface AppSettingService {
    @gje(ˏ = "/dl/transit/conf/ios/app_setting.json")
    gic<AppSetting> getAppSetting();
  }

  public static interface ButtonListener {
    void onClick();
  }

  /**
   * These are inner classes, not static ones, so each instance is tied to an enclosing
   * JapanTaxiView.
   */
  public class NaviDetailResponse {
    @cnu(ॱ = "route")
    public List<RouteOption> routes;

    @cnu(ॱ = "landmark")
    public List<Object> landmarks;
  }

  public class RouteOption {
    @cnu(ॱ = "routing_query")
    public String routingQuery;

    @cnu(ॱ = "sections_summary")
    public List<RouteSection> sections;

    @cnu(ॱ = "taxifare_night")
    public int taxiFareNight;

    @cnu(ॱ = "arrival_datetime")
    public long arrivalDatetime;

    @cnu(ॱ = "departure_datetime")
    public long departureDatetime;

    @cnu(ॱ = "time")
    public double totalTime;

    @cnu(ॱ = "taxifare_basic")
    public int taxiFareBasic;

    @cnu(ॱ = "transfer_count")
    public int transferCount;

    @cnu(ॱ = "walkengine")
    public int walkEngine;

    @cnu(ॱ = "description")
    public String description;

    @cnu(ॱ = "sort")
    public int sort;

    @cnu(ॱ = "time_walk")
    public double timeWalk;

    @cnu(ॱ = "distance")
    public double distance;

    @cnu(ॱ = "time_other")
    public double timeOther;

    @cnu(ॱ = "distance_walk")
    public double distanceWalk;

    @cnu(ॱ = "traffic_flag")
    public int trafficFlag;

    @cnu(ॱ = "total_price")
    public int totalPrice;

    @cnu(ॱ = "time_boarding")
    public double timeBoarding;

    @cnu(ॱ = "taxifare")
    public int taxiFare;

    @cnu(ॱ = "time_drive")
    public double timeDrive;

    @cnu(ॱ = "category")
    public int category;
  }

  public class RouteSection {
    @cnu(ॱ = "name")
    public String lineName;

    @cnu(ॱ = "rail_name")
    public String railName;

    @cnu(ॱ = "color")
    public String color;

    @cnu(ॱ = "transfer_on_id")
    public String transferOnId;

    @cnu(ॱ = "transfer_off_id")
    public String transferOffId;

    @cnu(ॱ = "time")
    public double time;

    @cnu(ॱ = "destination")
    public String destination;

    @cnu(ॱ = "traffic_flag")
    public int trafficFlag;
  }

  /**
   * startDate and endDate must be yyyyMMdd digit strings for isCampaignActive, and title is the
   * text shown while the campaign is active.
   */
  public class TaxiCampaign {
    /**
     * 開始日
     */
    @cnu(ॱ = "start")
    public String startDate;

    /**
     * 終了日
     */
    @cnu(ॱ = "end")
    public String endDate;

    /**
     * キャンペーン内容
     */
    @cnu(ॱ = "title")
    public String title;
  }

  public class AppSetting {
    @cnu(ॱ = "forceZeroTapLogin")
    public boolean forceZeroTapLogin;

    @cnu(ॱ = "requestStoreReview")
    public boolean requestStoreReview;

    /**
     * Japan taxi
     */
    @cnu(ॱ = "japanTaxi")
    public TaxiCampaign japanTaxi;
  }

}
