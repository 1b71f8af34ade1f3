/*
 * Converts between sensor readings and the storage and transport models. Wi-Fi and BLE scan
 * results, sensor samples and a Location become table rows stamped with a createTime given by the
 * caller. toPoint folds the rows of one LocalPointData into a Point. toTrackingDataEntity turns
 * that Point plus an option map into the entity for the encipher library, giving the chain rows,
 * then Point, then TrackingDataEntity.
 */
package jp.co.weltalin.android.haas.storevisit.logging.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.location.Location;
import android.os.Build;

import collections.IterablesKt;
import collections.ListUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.haas.storevisit.common.model.BleDataKt;
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData;
import jp.co.weltalin.android.haas.storevisit.common.model.WiFiDataKt;
import jp.co.weltalin.android.haas.storevisit.logging.data.database.BleTable;
import jp.co.weltalin.android.haas.storevisit.logging.data.database.GpsTable;
import jp.co.weltalin.android.haas.storevisit.logging.data.database.SensorTable;
import jp.co.weltalin.android.haas.storevisit.logging.data.database.WifiTable;
import jp.co.weltalin.android.haas.storevisit.logging.model.LocalPointData;
import jp.co.weltalin.storevisit.encipher.entity.BleEntity;
import jp.co.weltalin.storevisit.encipher.entity.DeviceEntity;
import jp.co.weltalin.storevisit.encipher.entity.GpsEntity;
import jp.co.weltalin.storevisit.encipher.entity.SensorEntity;
import jp.co.weltalin.storevisit.encipher.entity.TrackingDataEntity;
import jp.co.weltalin.storevisit.encipher.entity.WifiEntity;
import jp.co.weltalin.storevisit.moment.common.entity.Ble;
import jp.co.weltalin.storevisit.moment.common.entity.Gps;
import jp.co.weltalin.storevisit.moment.common.entity.Point;
import jp.co.weltalin.storevisit.moment.common.entity.Wifi;

import checks.NullChecks;

import activity.ActivityUtilsKt;

/**
 * センサーから取得したデータを、DB保存用モデルに変換するユーティリティ
 */
public final class SensorUtilKt {
    /**
     * WifiのscanResultを、DB保存用モデルに変換する
     *
     * @param data scanResult
     * @param createTime データ作成時の時間
     * @return DB保存用モデル
     */
    public static final WifiTable toWifiTable(android.net.wifi.ScanResult data, long createTime) {
        // SSID and BSSID are checked as non-null expressions before the row is built.
        NullChecks.checkParameter(data, "data");
        String ssid = data.SSID;
        NullChecks.checkExpressionValue(ssid, "data.SSID");
        String bssid = data.BSSID;
        NullChecks.checkExpressionValue(bssid, "data.BSSID");
        return new WifiTable(createTime, ssid, bssid, data.level, data.frequency, WiFiDataKt.getUnixTime(data));
    }

    /**
     * BluetoothのscanResultを、DB保存用モデルに変換する
     *
     * @param data ScanResult
     * @param createTime データ作成時の時間
     * @return DB保存用モデル
     */
    public static final BleTable toBleTable(ScanResult data, long createTime) {
        String name;
        String address;
        NullChecks.checkParameter(data, "data");
        BluetoothDevice device = data.getDevice();
        // A missing device or a null name is stored as an empty string instead of null; the
        // address below gets the same fallback.
        if (device == null || (name = device.getName()) == null) {
            name = "";
        }
        BluetoothDevice device2 = data.getDevice();
        if (device2 == null || (address = device2.getAddress()) == null) {
            address = "";
        }
        return new BleTable(createTime, name, address, data.getRssi(), BleDataKt.getAdv(data), BleDataKt.getUnixTime(data));
    }

    /**
     * センサーデータ(圧力・加速度・磁気)をDB保存用モデルに変換する
     *
     * @param data SerializeSensorData
     * @param createTime データ作成時の時間
     * @return DB保存用モデル
     */
    public static final SensorTable toSensorTable(SerializeSensorData data, long createTime) {
        NullChecks.checkParameter(data, "data");
        // Pressure and the x, y and z of the accelerometer and magnetic readings are boxed as
        // Float; the last argument is the clock at conversion time, separate from the createTime
        // passed in.
        return new SensorTable(createTime, Float.valueOf(data.getPress()), Float.valueOf(data.getAccelerometer().getX()), Float.valueOf(data.getAccelerometer().getY()), Float.valueOf(data.getAccelerometer().getZ()), Float.valueOf(data.getMagnetic().getX()), Float.valueOf(data.getMagnetic().getY()), Float.valueOf(data.getMagnetic().getZ()), System.currentTimeMillis());
    }

    /**
     * GPS位置情報の値をDB保存用モデルに変換する
     *
     * @param data Location
     * @return DB保存用モデル
     */
    public static final GpsTable toGpsTable(Location data, long createTime) {
        // The return below rounds latitude and longitude to three places with Math.rint, which
        // rounds halves to even: 35.68149 becomes 35681.49, then 35681, then 35.681.
        NullChecks.checkParameter(data, "data");
        // 緯度経度は小数点以下3桁に丸める
        return new GpsTable(createTime, Math.rint(data.getLatitude() * 1000.0) / 1000.0, Math.rint(data.getLongitude() * 1000.0) / 1000.0, data.getAltitude(), data.getBearing(), data.getSpeed(), data.getAccuracy(), data.getAccuracy(), data.getTime());
    }

    /**
     * { @link LocalPointData } を { @link Point } に変換する
     *
     * @receiver DB保存用モデル
     * @return 各センサ固有のモデル
     */
    public static final Point toPoint(LocalPointData data) {
        // The LocalPointData is checked as the receiver; uuid and createTime come from its history
        // record.
        NullChecks.checkParameter(data, "<this>");
        String uuid = data.getHistory().getUuid();
        long createTime = data.getHistory().getCreateTime();
        Gps gps = null;
        SensorTable sensorTable = ListUtilsKt.firstOrNull(data.getSensor());
        // Only the first sensor row is used; with no rows or a null pressure the Point gets 0.0,
        // and the stored Float is widened to double.
        double pressure = sensorTable != null && sensorTable.getPressure() != null ? sensorTable.getPressure().floatValue() : 0.0d;
        GpsTable gpsTable = ListUtilsKt.firstOrNull(data.getGps());
        // Gps stays null when there are no GPS rows; otherwise only the first row's lat, lng,
        // accuracy and altitude are kept.
        if (gpsTable != null) {
            gps = new Gps(gpsTable.getLat(), gpsTable.getLng(), gpsTable.getAccuracy(), gpsTable.getAltitude());
        }
        List<WifiTable> wifi = data.getWifi();
        // Every Wi-Fi row becomes a Wifi with ssid, bssid, rssi and frequency, in list order; BLE
        // rows below are mapped the same way.
        ArrayList<Wifi> wifiList = new ArrayList<>(IterablesKt.sizeOrDefault(wifi, 10));
        for (WifiTable wifi2 : wifi) {
            wifiList.add(new Wifi(wifi2.getSsid(), wifi2.getBssid(), wifi2.getRssi(), wifi2.getFrequency()));
        }
        List<BleTable> ble = data.getBle();
        ArrayList<Ble> bleList = new ArrayList<>(IterablesKt.sizeOrDefault(ble, 10));
        for (BleTable ble2 : ble) {
            bleList.add(new Ble(ble2.getName(), ble2.getAddress(), ble2.getRssi(), ble2.getAdv()));
        }
        return new Point(uuid, createTime, "", pressure, gps, wifiList, bleList);
    }

    /**
     * { @link Point } を { @link TrackingDataEntity } に変換する
     *
     * @receiver 各センサ固有のモデル
     * @return dataEncipherライブラリ専用のデータモデル
     */
    public static final TrackingDataEntity toTrackingDataEntity(Point point, Map<String, String> map) {
        GpsEntity gpsEntity;
        NullChecks.checkParameter(point, "<this>");
        NullChecks.checkParameter(map, "option");
        String uuid = point.getUuid();
        // Milliseconds are cut to whole seconds by integer division, so 12999 becomes 12.
        long time = point.getTime() / 1000;
        String model = Build.MODEL;
        NullChecks.checkExpressionValue(model, "MODEL");
        // Device info is read from the running system: the Build model and the SDK level.
        DeviceEntity deviceEntity = new DeviceEntity(model, Build.VERSION.SDK_INT);
        Gps gps = point.getGps();
        if (gps != null) {
            gpsEntity = new GpsEntity(gps.getLat(), gps.getLon(), gps.getAccuracy(), gps.getAltitude());
        } else {
            gpsEntity = null;
        }
        double pressure = point.getPressure();
        // Wifi, Bleデータ
        List<Wifi> wifi = point.getWifi();
        ArrayList<WifiEntity> wifiEntities = new ArrayList<>(IterablesKt.sizeOrDefault(wifi, 10));
        for (Wifi wifi2 : wifi) {
            // WifiEntity takes bssid before ssid, and BleEntity below takes address before name,
            // so the argument order differs from the Point models.
            wifiEntities.add(new WifiEntity(wifi2.getBssid(), wifi2.getSsid(), wifi2.getFrequency(), wifi2.getRssi()));
        }
        List<Ble> ble = point.getBle();
        ArrayList<BleEntity> bleEntities = new ArrayList<>(IterablesKt.sizeOrDefault(ble, 10));
        for (Ble ble2 : ble) {
            bleEntities.add(new BleEntity(ble2.getAddress(), ble2.getName(), ble2.getRssi(), ble2.getAdv()));
        }
        Integer activity = ActivityUtilsKt.toActivityValue(point.getActivity());
        // When the activity maps to no value, 4 is passed instead.
        SensorEntity sensorEntity = new SensorEntity(wifiEntities, bleEntities, pressure, gpsEntity, activity != null ? activity.intValue() : 4);
        // 129はデフォルト引数のマスク
        return new TrackingDataEntity(null, uuid, time, deviceEntity, "1.11.2", map, sensorEntity, null, 129, null);
    }
}
