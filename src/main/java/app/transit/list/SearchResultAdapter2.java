/*
 * Shows search results as one list in three sections, placed in this order: stations, bus stops,
 * then spots. getItemViewType splits positions using stationCount and busStopCount. Each section
 * reads its own source list, stations, nearbyStations or poiSearchData.features, at the position
 * minus the sizes of the sections before it. itemCount is returned as it is and not worked out
 * here, so callers must keep it, the counts and the lists consistent. Station rows are clicked
 * through ClipClickListener, bus stop rows through TimetableClickListener, and spot rows with an
 * address through PoiClickListener.
 */
package app.transit.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import collection.CollectionUtils;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.RailInfoData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils;
import app.timer.ui2.TimetableClickListener;

public final class SearchResultAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    /**
     * StationData entries for the station section, read at the adapter position itself.
     */
    public ArrayList stations;
    /**
     * StationData entries for the bus stop section, read at the position minus stationCount.
     */
    public ArrayList nearbyStations;
    public PoiSearchData poiSearchData;
    public FragmentActivity activity;

    /**
     * Section sizes that decide each position's view type and the offset into each source list.
     */
    public int stationCount;
    public int busStopCount;
    public int extraCount;
    /**
     * Positions past stationCount plus busStopCount read from features, so a value larger than the
     * sum of the counts and the feature count makes binding throw.
     */
    public int itemCount;

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.inflater;
        View view;
        // Type 0 builds a station row, 2 a bus stop row, and any other value a spot row.
        if (viewType != 0) {
            if (viewType == 2) {
                view = inflater.inflate(R.layout.list_item_railstation, parent, false);
                // Bus stop rows reuse the station layout, but show the bus stop label and are
                // given a TimetableClickListener built with this adapter and 1.
                view.setOnClickListener(new TimetableClickListener(this, 1));
                StationViewHolder vh = new StationViewHolder(view, R.string.label_busstop);
                view.setTag(vh);
                return vh;
            }
            // Spot rows get no click listener here; onBindViewHolder sets or clears one on each
            // bind, depending on the feature's address.
            view = inflater.inflate(R.layout.list_item_lococlip, parent, false);
            PoiViewHolder poiHolder = new PoiViewHolder(view);
            poiHolder.clipImage = (ImageView) view.findViewById(R.id.clipImage);
            poiHolder.clipName = (TextView) view.findViewById(R.id.clipName);
            poiHolder.genreText = (TextView) view.findViewById(R.id.clipGenre);
            poiHolder.addressText = (TextView) view.findViewById(R.id.clipAddress);
            poiHolder.reviewCountText = (TextView) view.findViewById(R.id.clipReviewCount);
            poiHolder.spotLabel = (GrayTitleBar) view.findViewById(R.id.spotLabel);
            poiHolder.reviewLabel = (TextView) view.findViewById(R.id.clipReviewCountLabel);
            poiHolder.reviewIcon = (ImageView) view.findViewById(R.id.clipReviewCountIcn);
            // Holders are stored as view tags because the click listeners read them back from the
            // clicked view.
            view.setTag(poiHolder);
            return poiHolder;
        }
        view = inflater.inflate(R.layout.list_item_railstation, parent, false);
        // Station rows post their station through ClipClickListener, which reads it from this tag.
        view.setOnClickListener(new ClipClickListener());
        StationViewHolder vh = new StationViewHolder(view, R.string.label_station_airport);
        view.setTag(vh);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        LayoutInflater inflater = this.inflater;

        switch (viewType) {
            case 0:
                // Station positions map straight into stations with no offset.
                StationData datum = (StationData) stations.get(position);
                StationViewHolder stationHolder = (StationViewHolder) holder;
                // A null entry hides the title bar and rail list, clears the name, and skips the
                // rest of the bind.
                if (datum == null) {
                    stationHolder.titleBar.setVisibility(View.GONE);
                    stationHolder.nameText.setText("");
                    stationHolder.railList.setVisibility(View.GONE);
                    break;
                }
                stationHolder.station = datum;

                View titleBar = stationHolder.titleBar;
                // Only position 0 shows the section title bar.
                if (position == 1 - 1) {
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setVisibility(View.GONE);
                }

                TextView nameText = stationHolder.nameText;
                if (!TextUtils.isEmpty(datum.getName())) {
                    nameText.setText(datum.getName());
                } else {
                    nameText.setText("");
                }

                // With no rail info, the spacer is shown in place of the rail list.
                boolean noRailInfo = CollectionUtils.isEmpty(datum.getRailInfo());
                LinearLayout railList = stationHolder.railList;

                if (noRailInfo) {
                    railList.setVisibility(View.GONE);
                    stationHolder.spacer.setVisibility(View.VISIBLE);

                } else {
                    // Old rail rows are removed first because holders are reused. Names already
                    // added are skipped, so rail entries named A, B, A produce only the rows A and
                    // B.
                    railList.removeAllViews();
                    List<String> railNameList = new ArrayList<>();
                    for (RailInfoData railInfo : datum.getRailInfo()) {
                        if (railNameList.contains(railInfo.getName())) {
                            continue;
                        }
                        railNameList.add(railInfo.getName());
                        LinearLayout sublayout = (LinearLayout) inflater.inflate(R.layout.list_item_rail, null);
                        TextView name = sublayout.findViewById(R.id.rail_name);

                        NaviRouteUtils.setRailIcon(
                                railInfo,
                                sublayout.findViewById(R.id.rail_icon));

                        // A rail with an empty name keeps its icon but hides the text.
                        if (!TextUtils.isEmpty(railInfo.getName())) {
                            name.setText(railInfo.getName());
                        } else {
                            name.setVisibility(View.GONE);
                        }
                        railList.addView(sublayout);

                    }

                    railList.setVisibility(View.VISIBLE);
                    stationHolder.spacer.setVisibility(View.GONE);

                }
                break;
            case 1:

                // With 3 stations and 2 bus stops, position 6 maps to feature 1.
                int poiIndex = position - stationCount - busStopCount;

                Feature feature = poiSearchData.features.get(poiIndex);

                PoiViewHolder poiHolder = (PoiViewHolder) holder;

                // A null feature resets every part of the recycled row, cancels any pending image
                // load and removes the click listener, so the row no longer opens a previous
                // feature.
                if (feature == null) {
                    Picasso.get().cancelRequest(poiHolder.clipImage);
                    poiHolder.clipImage.setImageResource(R.drawable.noimage_clip_poi);
                    poiHolder.genreText.setVisibility(View.GONE);
                    poiHolder.addressText.setText("");
                    poiHolder.clipName.setText("");
                    poiHolder.reviewCountText.setVisibility(View.GONE);
                    poiHolder.reviewLabel.setVisibility(View.GONE);
                    poiHolder.reviewIcon.setVisibility(View.GONE);
                    poiHolder.spotLabel.setVisibility(View.GONE);
                    poiHolder.featureId = null;
                    holder.itemView.setOnClickListener(null);
                } else {

                    Feature.TransitSearchInfo transitSearchInfo = feature.transitSearchInfo;
                    // The reduced-quality lead image is loaded only when the lead image is
                    // present, with the no-image drawable as placeholder. Otherwise any pending
                    // load is cancelled, so a recycled row does not later receive another spot's
                    // picture.
                    if (transitSearchInfo != null
                            && transitSearchInfo.property != null
                            && !TextUtils.isEmpty(transitSearchInfo.property.leadImage)
                    ) {

                        RequestCreator requestCreator =
                                Picasso
                                        .get()
                                        .load(feature.transitSearchInfo.property.getLeadImageQualityDown());
                        requestCreator.placeholder(R.drawable.noimage_clip_poi);
                        requestCreator.into(poiHolder.clipImage, null);
                    } else {
                        Picasso.get().cancelRequest(poiHolder.clipImage);
                        poiHolder.clipImage.setImageResource(R.drawable.noimage_clip_poi);
                    }

                    // Only the first genre is shown; the loop stops after one entry.
                    if (!CollectionUtils.isEmpty(feature.genreInfo)) {
                        for (Feature.GenreInfo genreInfo : feature.genreInfo) {
                            poiHolder.genreText.setText(genreInfo.name);
                            poiHolder.genreText.setVisibility(View.VISIBLE);
                            break;
                        }
                    } else {
                        poiHolder.genreText.setVisibility(View.GONE);
                    }

                    poiHolder.clipName.setText(feature.name);

                    // A spot with an address is clickable and drawn in primary text on a selector
                    // background. Without an address, the row shows the label_delete_clip string
                    // in secondary text on a plain surface and takes no clicks.
                    if (!TextUtils.isEmpty(feature.address)) {
                        poiHolder.clipName.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_primary));
                        poiHolder.addressText.setText(feature.address);
                        holder.itemView.setBackgroundResource(R.drawable.list_blue_background_selector);
                        holder.itemView.setOnClickListener(new PoiClickListener(poiIndex));
                    } else {
                        poiHolder.clipName.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_secondary));
                        poiHolder.addressText.setText(activity.getString(R.string.label_delete_clip));
                        holder.itemView.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary));
                        holder.itemView.setOnClickListener(null);
                    }

                    // featureId is the value PoiClickListener posts.
                    poiHolder.featureId = feature.gid;

                    Feature.Score score = feature.score;
                    ImageView reviewIcon = poiHolder.reviewIcon;
                    View reviewLabel = poiHolder.reviewLabel;
                    TextView reviewCount = poiHolder.reviewCountText;


                    // The review count, label and icon are shown together, and only when the count
                    // is non-null and not zero.
                    if (score != null && score.reviewCount != null && score.reviewCount != 0) {
                        reviewCount.setText(String.valueOf(feature.score.reviewCount));
                        reviewCount.setVisibility(View.VISIBLE);
                        reviewLabel.setVisibility(View.VISIBLE);
                        reviewIcon.setVisibility(View.VISIBLE);

                    } else {
                        reviewCount.setVisibility(View.GONE);
                        reviewLabel.setVisibility(View.GONE);
                        reviewIcon.setVisibility(View.GONE);
                    }


                    View spotLabel = poiHolder.spotLabel;
                    // The spot title bar appears only on feature index 0.
                    if (poiIndex == 1 - 1) {
                        spotLabel.setVisibility(View.VISIBLE);
                    } else {
                        spotLabel.setVisibility(View.GONE);
                    }
                }
                break;

            case 2:
                // Bus stops read nearbyStations at the position minus stationCount, and this
                // branch mirrors the station case, with the title bar shown on bus stop index 0.
                int index = position - stationCount;
                StationData busStation =
                        (StationData) nearbyStations.get(index);

                StationViewHolder busHolder = (StationViewHolder) holder;

                if (busStation == null) {
                    busHolder.titleBar.setVisibility(View.GONE);
                    busHolder.nameText.setText("");
                    busHolder.railList.setVisibility(View.GONE);
                    break;
                }

                busHolder.station = busStation;

                View busTitleBar = busHolder.titleBar;
                if (index == 1 - 1) {
                    busTitleBar.setVisibility(View.VISIBLE);
                } else {
                    busTitleBar.setVisibility(View.GONE);
                }

                TextView busNameText = busHolder.nameText;
                if (!TextUtils.isEmpty(busStation.getName())) {
                    busNameText.setText(busStation.getName());
                } else {
                    busNameText.setText("");
                }

                boolean noBusRailInfo = CollectionUtils.isEmpty(busStation.getRailInfo());
                LinearLayout busRailList = busHolder.railList;

                if (noBusRailInfo) {
                    busRailList.setVisibility(View.GONE);
                    busHolder.spacer.setVisibility(View.VISIBLE);

                } else {
                    busRailList.removeAllViews();
                    List<String> railNameList = new ArrayList<>();
                    for (RailInfoData railInfo : busStation.getRailInfo()) {
                        if (railNameList.contains(railInfo.getName())) {
                            continue;
                        }
                        railNameList.add(railInfo.getName());
                        LinearLayout sublayout = (LinearLayout) inflater.inflate(R.layout.list_item_rail, null);
                        TextView name = sublayout.findViewById(R.id.rail_name);

                        NaviRouteUtils.setRailIcon(
                                railInfo,
                                sublayout.findViewById(R.id.rail_icon));

                        if (!TextUtils.isEmpty(railInfo.getName())) {
                            name.setText(railInfo.getName());
                        } else {
                            name.setVisibility(View.GONE);
                        }
                        busRailList.addView(sublayout);
                    }
                    busRailList.setVisibility(View.VISIBLE);
                    busHolder.spacer.setVisibility(View.GONE);

                }

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 駅 → バス停 → スポットの順に並ぶ
        if (position < stationCount) {
            return 0;
        }

        // With stationCount 3 and busStopCount 2, positions 0 to 2 are type 0, positions 3 and 4
        // are type 2, and position 5 onward is type 1.
        if (position < stationCount + busStopCount) {
            return 2;
        }

        return 1;
    }



    /**
     * Holds the views of a station or bus stop row; the section title is set once, at creation,
     * from labelStringId.
     */
    public static final class StationViewHolder extends RecyclerView.ViewHolder {

        public final GrayTitleBar titleBar;
        public final TextView nameText;
        public final LinearLayout railList;
        public final Space spacer;
        /**
         * Set on bind and read back by ClipClickListener when the row is clicked.
         */
        public StationData station;

        public StationViewHolder(final View view, final int labelStringId) {
            super(view);
            nameText = view.findViewById(R.id.stationName);
            railList = view.findViewById(R.id.railList);
            titleBar = view.findViewById(R.id.stationLabel);
            titleBar.setTitle(ResourceTimeUtils.getStringRes(labelStringId));
            spacer = view.findViewById(R.id.space);
        }
    }

    /**
     * Spot row views are filled in by onCreateViewHolder; featureId is null after a null feature
     * is bound.
     */
    public final class PoiViewHolder extends RecyclerView.ViewHolder {

        public ImageView clipImage;
        public TextView clipName;
        public TextView genreText;
        public TextView addressText;
        public GrayTitleBar spotLabel;
        public TextView reviewCountText;
        public ImageView reviewIcon;
        public TextView reviewLabel;

        public String featureId;

        public PoiViewHolder(final View view) {
            super(view);
        }
    }
}
