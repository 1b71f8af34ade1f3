/*
 * Shows one level of an address directory passed in through intent extras as a list grouped into
 * kana-row sections, and returns a chosen address to the caller as a StationData result. onCreate
 * reads the extras, then initList builds the sections from directoryData through buildSections,
 * findKanaIndex and isNewSection. Tapping an entry that has an AreaCode hands it to an
 * AreaDirectoryLoader for the next level; tapping one without it, or confirming the title row
 * through a dialog, builds the result in returnStation and finishes. onActivityResult passes a
 * RESULT_OK result from a launched activity straight back to this activity's own caller.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.old;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.banner.AdBanner;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.loader.AreaDirectoryLoader;
import jp.co.weltalin.android.apps.transit.ui.adapter.list.KanaIndexAdapter;
import jp.co.weltalin.android.apps.transit.util.old.StringUtil;

/**
 * 路線検索_住所一覧アクティビティ
 * 
 */
public class AddressDirectoryListActivity extends BaseActivity {

    /**
     * 検索する住所の名前
     */
    String areaName;

    /**
     * Replaced with a new loader on every loadDirectory call; its callbacks go to an
     * AreaLoadListener bound to this activity.
     */
    AreaDirectoryLoader loader;

    /**
     * Holds the sections built in initList; ItemClickListener looks up the tapped Bundle through
     * it.
     */
    KanaIndexAdapter adapter;

    /** 履歴種別 */
    String target;

    /** 入力条件 */
    ConditionData searchConditions;

    /** ListView */
    private ListView listView;

    /** ディレクトリ */
    private Bundle directoryData;

    /** 検索する場所の座標 */
    String coordinates;

    /** 広告用 */
    private AdBanner adBanner;

    /**
     * First kana of each row, in ascending char order; findKanaIndex and isNewSection compare
     * chars against these bounds, so the order must be kept.
     */
    private static final char[] KANA_INDEX_CHARS = { 'あ', 'か', 'さ', 'た',
            'な', 'は', 'ま', 'や', 'ら', 'わ' };

    /** 文字index */
    private int findKanaIndex(char c, int hint) {
        // Scans upward from hint and keeps the last row whose first kana is not above c, so 'き'
        // with hint 0 gives 1 ('か') and 'を' gives 9 ('わ').
        int index = 0;
        for (int i = hint; i < KANA_INDEX_CHARS.length; i++) {
            if (c >= KANA_INDEX_CHARS[i]) {
                index = i;
            } else {
                break;
            }
        }
        return index;
    }

    private void loadDirectory(Bundle b) {

        // 住所ディレクトリ取得
        loader = new AreaDirectoryLoader(this, new AreaLoadListener(this));
        // The AreaCode is always sent; the AzaCode is set only when the entry's value is not the
        // empty string.
        loader.setAreaCode(b.getString("AreaCode"));
        String azaCode = b.getString("AzaCode");
        if (!azaCode.equals("")) {
            loader.setAzaCode(azaCode);
        }
        loader.load();
    }

    private void handleTitleClick(View v, Bundle b) {
        String name = ((TextView) v.findViewById(R.id.link_text)).getText()
                .toString();
        // Copied into a local so the suffix added below does not change the field.
        String areaName = this.areaName;

        // 数字で終わっていたら-をつける
        try {
            // Only the last character is parsed: "本町3" gains a dash, so row text "5" yields
            // "本町3-5", while "本町" plus "一丁目" yields "本町一丁目".
            int sIndex = areaName.length() - 1;
            Integer.parseInt(areaName.substring(sIndex));
            areaName += "-";
        } catch (NumberFormatException e) {
        }

        name = areaName + name;
        // The Coordinates string is split on commas; returnStation reads index 0 as longitude and
        // index 1 as latitude.
        String[] latlon = b.getString("Coordinates").split(",");
        this.returnStation(name, latlon);
    }

    private void returnStation(final String name, final String latlon[]) {
        Intent i = new Intent();
        StationData stationData = new StationData();
        stationData.setnNaviType(128);
        stationData.setName(name);
        stationData.setLat(latlon[1]);
        stationData.setLon(latlon[0]);

        i.putExtra(getString(R.string.key_station), (StationData) stationData);
        i.putExtra(getString(R.string.key_target), target);
        // Search conditions go into the result only when target is the start or goal history type;
        // otherwise only the station and target are returned.
        if (!StringUtil
                .isEmpty(target)
                && (target.equals(getString(R.string.value_history_type_start)) || target
                        .equals(getString(R.string.value_history_type_goal)))) {
            i.putExtra(getString(R.string.key_search_conditions),
                    (ConditionData) searchConditions);
        }

        // Setting the result before finish makes it reach the activity that started this one.
        AddressDirectoryListActivity.this.setResult(Activity.RESULT_OK, i);
        AddressDirectoryListActivity.this.finish();
    }

    private void buildSections(List<String> keyList,
            List<List<Bundle>> listOfListOfBundle) {
        List<Bundle> charList = null;
        // -1 means no kana section has been opened yet, which isNewSection treats as always new.
        int kanaIndex = -1;
        for (int i = 0; i < directoryData.size(); i++) {

            // Entries are stored under the keys "0" to size-1 and read in that order, so the list
            // keeps the directory's order.
            Bundle adb = directoryData.getBundle(Integer.toString(i));
            String kana = adb.getString("Kana");
            boolean kanaIsEmpty = kana.equals("");

            boolean wordHasKana = !kanaIsEmpty;
            char c = wordHasKana ? kana.charAt(0) : 0;

            if (kanaIsEmpty) {
                // A "その他" section is created only when no section exists yet; an entry with empty
                // kana after that joins whatever section is current.
                if (keyList.size() == 0) {
                    keyList.add("その他");
                    charList = new ArrayList<Bundle>();
                    listOfListOfBundle.add(charList);
                }
            } else if (isNewSection(c, kanaIndex)) {
                // The search starts one row past the current one, so sections only move forward:
                // "あおば", "かみ", "きた" give あ行 [あおば] and か行 [かみ, きた].
                kanaIndex = findKanaIndex(c, kanaIndex + 1);
                keyList.add(KANA_INDEX_CHARS[kanaIndex] + "行");
                charList = new ArrayList<Bundle>();
                listOfListOfBundle.add(charList);
            }
            charList.add(adb);
        }
    }

    private boolean isNewSection(char c, int indexOfIndex) {
        if (indexOfIndex == -1) {
            return true;
        }

        // Once the current row is 'わ' there is no upper bound, so every later entry stays in that
        // section.
        if (indexOfIndex + 1 >= KANA_INDEX_CHARS.length) {
            return false;
        }

        // c belongs to the current row when it lies from that row's first kana up to, but not
        // including, the next row's first kana.
        if (KANA_INDEX_CHARS[indexOfIndex] <= c
                && c < KANA_INDEX_CHARS[indexOfIndex + 1]) {
            return false;
        }

        return true;
    }

    private void initList() {
        listView = (ListView) findViewById(R.id.addr_list);

        List<String> keyList = new ArrayList<String>();
        List<List<Bundle>> listOfListOfBundle = new ArrayList<List<Bundle>>();

        buildSections(keyList, listOfListOfBundle);

        adapter = new KanaIndexAdapter(this, keyList, listOfListOfBundle);
        // The adapter gets the header view and the list's scroll events so it can update the
        // header while scrolling.
        adapter.setHeaderView(findViewById(R.id.header_title));
        listView.setOnScrollListener(adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code leaves this activity open on the current directory level.
        if (RESULT_OK == resultCode) {
            StationData in_station = (StationData) data
                    .getSerializableExtra(getString(R.string.key_station));
            String target = data.getStringExtra(getString(R.string.key_target));
            // Replaces the field so the conditions from the returned data are the ones passed on.
            searchConditions = (ConditionData) data
                    .getSerializableExtra(getString(R.string.key_search_conditions));

            Intent i = new Intent();
            i.putExtra(getString(R.string.key_target), target);
            i.putExtra(getString(R.string.key_station), in_station);
            i.putExtra(getString(R.string.key_search_conditions),
                    (ConditionData) searchConditions);

            this.setResult(RESULT_OK, i);
            this.finish();
        }
    }

    /* (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addrdir_list);

        // Hides these views so the row shows only the area name in link_text.
        findViewById(R.id.arrow).setVisibility(View.GONE);
        findViewById(R.id.link_subtext).setVisibility(View.GONE);

        // 地点名取得
        areaName = this.getIntent().getExtras()
                .getString(getString(R.string.key_area_name));

        // Must be read before initList runs below, since buildSections iterates over it.
        directoryData = this.getIntent().getExtras()
                .getBundle(getString(R.string.key_directory_data));

        searchConditions = (ConditionData) getIntent().getExtras()
                .getSerializable(getString(R.string.key_search_conditions));

        target = getIntent().getExtras().getString(
                getString(R.string.key_target));

        this.coordinates = getIntent().getExtras().getString(
                getString(R.string.key_coordinates));

        // クリック時に地点確定を行う
        findViewById(R.id.title_list_item).setOnClickListener(
                new TitleClickListener(this));

        ((TextView) findViewById(R.id.link_text)).setText(areaName);

        // Sets the window title to the same area name shown in the title row.
        setTitle(areaName);
        initList();
        adBanner = new AdBanner(this, "YOUR_AD_SPACE_ID");
        adBanner.load();
    }

    /**
     * リストアイテム選択時処理
     * 
     */
    private class ItemClickListener implements OnItemClickListener {
        private AddressDirectoryListActivity activity;

        ItemClickListener(AddressDirectoryListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {

            // Null items are ignored so the tap does nothing.
            Bundle b = (Bundle) adapter.getItem(position);
            if (b == null) {
                return;
            }

            // An AreaCode marks an entry that has a deeper level; entries without it are final
            // addresses.
            if (b.getString("AreaCode") != null) {
                // 次の階層へ
                activity.loadDirectory(b);
            } else {
                // ここまで
                handleTitleClick(view, b);
            }
        }
    }

    /**
     * 地点確定時の確認を行う
     * 
     */
    private class TitleClickListener implements OnClickListener {

        private AddressDirectoryListActivity activity;

        TitleClickListener(AddressDirectoryListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // 確定
            final AlertDialog.Builder alBuilder = new AlertDialog.Builder(
                    activity);
            alBuilder
                    .setMessage(
                            getString(R.string.msg_set_station_confirm_dialog))
                    .setPositiveButton(getString(R.string.label_ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {

                                    // Confirming the title row returns the area name shown there
                                    // as it is, with the coordinates from the intent extras, and
                                    // adds no dash suffix.
                                    TextView txtView = (TextView) findViewById(R.id.link_text);
                                    String name = txtView.getText().toString();

                                    // 住所
                                    final String[] latLon = coordinates
                                            .split(",");
                                    returnStation(name, latLon);
                                }
                            })
                    .setNegativeButton(getString(R.string.label_cancel), null)
                    .show();
        }
    }

}
