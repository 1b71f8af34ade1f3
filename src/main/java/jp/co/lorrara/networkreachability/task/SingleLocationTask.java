/*
 * Fetches one device location for a test run and writes the best fix seen into a shared data map.
 * run posts two delayed timeout tasks on a Handler, registers GPS and network listeners through
 * LocationManagerTask when one was built, and ends at once if the subclass reports location as
 * disabled. Each fix arrives in onLocationUpdate, which keeps it only if it beats lastLocation,
 * fills dataMap and may end the task early. finishTask is the single exit: it reports success or
 * stop to the callback at most once, then calls releaseResource at most once, which clears pending
 * timeouts and frees the listeners.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.PermissionChecker;

import java.util.Date;
import java.util.Map;

import jp.co.lorrara.networkreachability.process.TestSession;
import jp.co.lorrara.networkreachability.throughput.utils.StringUtils;
import jp.co.lorrara.networkreachability.utils.CoordinateUtils;
import jp.co.lorrara.networkreachability.utils.Logger2;

/**
 * 单次位置获取任务基类（Java 版本）
 *
 * 通过 LocationManager 获取位置，stopOnAccurate 时精度达标后立即结束。
 *
 * 子类需实现：
 * - isLocationEnabled()：检查定位服务是否开启，未开启时立即结束
 * - onFinished()：资源释放时由基类自动调用，子类可做额外清理
 */
public abstract class SingleLocationTask extends BaseTask implements Task {

    private static final String TAG = "z";
    public static final int STATUS_NONE = 0;
    /** 位置获取超时（毫秒） */
    private static final long TIMEOUT_FOR_RECEIVER = 15000L;
    /** TimeoutTask 的延迟（毫秒） */
    private static final long TIMEOUT_TASK_DELAY = 3000L;
    /** 监听最短间隔（毫秒） */
    private static final long MIN_LISTEN_TIME = 1000L;
    /** 精度阈值：精度小于 30 米时结束 */
    private static final float GOOD_ACCURACY = 30.0F;
    /** 新旧位置的时间差阈值：2 分钟 */
    private static final long MAX_TIME_DELTA_MILLIS = 120000L;
    /** 精度下降的容许阈值（米） */
    private static final float MIN_ACCURACY_DIFF_IN_METERS = 30.0F;

    /**
     * Left false by the constructor; when set, the first kept fix with accuracy under
     * GOOD_ACCURACY ends the task from inside onLocationUpdate.
     */
    public boolean stopOnAccurate;                         // 精度达标后是否立即结束
    public final Context context;
    public final Map dataMap;                              // 位置数据写入目标 Map（如 currentLatitude / jpMeshID100m 等）
    /**
     * Set by finishTask before the callback runs, so a later finishTask call makes no second
     * callback.
     */
    public boolean finished;                                // 是否已回调 finish/stop，防重复
    public Handler handler;                                // 用于延迟执行超时 Runnable
    public LocationManagerTask locationTask = null;         // 原生 LocationManager 实现（API 29 以上启用）
    public TaskCallback2 callback;                         // 任务完成回调（onTaskFinished/stopTasks）
    /**
     * Besides the comparison, finishTask uses it to choose between onTaskFinished (a fix was kept)
     * and stopTasks(false) (none was).
     */
    public Location lastLocation = null;                   // 最近一次采用的位置（用于 onLocationUpdate 比较新旧）

    public SingleLocationTask(
            Context context,
            Map dataMap,
            TaskCallback2 callback) {
        this.context = context;
        this.dataMap = dataMap;
        this.callback = callback;
        // When this is false, locationTask stays null and run registers no LocationManager
        // listeners; only the timeouts and the isLocationEnabled check run.
        if (GpsLocationTask.useLocationManager(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 条件满足且 API 29 以上时使用 LocationManager
            this.locationTask = new LocationManagerTask(context, this);
        }
    }

    /**
     * 收到位置更新的统一入口
     *
     * 与上次位置比较，仅在新位置更优时写入 dataMap：
     * 1. 新位置来自 GPS 而上次不是 —— 直接采用
     * 2. 新 2 分钟以上 —— 采用；旧 2 分钟以上 —— 丢弃
     * 3. 更精确；或更新且精度未下降；或更新、同一 provider 且精度下降不超过 30 米 —— 采用
     *
     * 当 stopOnAccurate 且精度小于 GOOD_ACCURACY 时，调用 finishTask 结束任务。
     *
     * @param location 本次回调的位置（可能为 null）
     */
    public final void onLocationUpdate(final Location location) {
        Logger2.debug(TAG, "onLocationUpdate: " + location);
        Location intent = this.lastLocation;
        // A null location changes nothing: lastLocation, dataMap and the finish state stay as they
        // were.
        if (location != null) {
            //intent非空，不是第一次收到位置更新的情况
            if (intent != null) {
                String provider = location.getProvider();
                String provider2 = intent.getProvider();
                // 新位置来自 GPS 而旧位置不是时，直接采用新位置
                if (provider == null || !provider.equals("gps") || provider2.equals("gps")) {
                    long timeDelta = location.getTime() - intent.getTime();
                    boolean isSignificantlyNewer = timeDelta > MAX_TIME_DELTA_MILLIS;
                    // True when the new fix is more than two minutes older than the kept one.
                    boolean func = timeDelta < -MAX_TIME_DELTA_MILLIS;
                    boolean isNewer = timeDelta > 0;
                    if (!isSignificantlyNewer) {
                        // 比旧位置早两分钟以上则丢弃
                        if (func) {
                            return;
                        }
                        // The difference is truncated to int, so a new accuracy of 45.9 m against
                        // an old 20 m gives n = 25: less accurate, but not significantly so (the
                        // limit is over 30).
                        int n = (int) (location.getAccuracy() - intent.getAccuracy());
                        boolean isLessAccurate = n > 0;
                        boolean isMoreAccurate = n < 0;
                        boolean isSignificantlyLessAccurate = n > MIN_ACCURACY_DIFF_IN_METERS;
                        String provider3 = location.getProvider();
                        String provider4 = intent.getProvider();
                        // Two null providers count as the same provider.
                        boolean isFromSameProvider = provider3 == null ? provider4 == null : provider3.equals(provider4);
                        // 更精确，或更新且精度未下降，或更新、同一 provider 且精度下降不大时采用
                        if (!isMoreAccurate && (!isNewer || isLessAccurate)
                                && (!isNewer || isSignificantlyLessAccurate || !isFromSameProvider)) {
                            return;
                        }
                    }
                }
            }
            Map dataMap = this.dataMap;
            if (location != null) {
                // The prefix is "HP" with fine-location permission and "LP" without;
                // GpsLocationTask adds "L" and the provider name follows, e.g. "HPLgps".
                String providerPrefix = PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0 ? "HP" : "LP";
                if (this instanceof GpsLocationTask) {
                    providerPrefix = providerPrefix.concat("L");
                }
                String concat = new StringBuilder(providerPrefix).append(location.getProvider()).toString();
                Double valueOf4 = location.hasAltitude() ? Double.valueOf(location.getAltitude()) : null;
                Float valueOf5 = location.hasAccuracy() ? Float.valueOf(location.getAccuracy()) : null;
                Float valueOf6 = location.hasBearing() ? Float.valueOf(location.getBearing()) : null;
                Float valueOf7 = location.hasSpeed() ? Float.valueOf(location.getSpeed()) : null;
                dataMap.put("currentLatitude", location.getLatitude());
                dataMap.put("currentLongitude", location.getLongitude());
                dataMap.put("updateAt", new Date(location.getTime()));
                int sdkVersion = android.os.Build.VERSION.SDK_INT;
                // Stored as 1 or 0 rather than as a boolean.
                dataMap.put("mockLocationFlag", location.isFromMockProvider() ? 1 : 0);
                dataMap.put("gpsType", concat);
                dataMap.put("altitude", valueOf4);
                dataMap.put("accuracy", valueOf5);
                dataMap.put("course", valueOf6);
                dataMap.put("speed", valueOf7);
                // The key is written only on API 26 and above; on older devices it is left absent
                // rather than set to null.
                if (sdkVersion >= android.os.Build.VERSION_CODES.O) {
                    dataMap.put("verticalAccuracy", location.hasVerticalAccuracy() ? Float.valueOf(location.getVerticalAccuracyMeters()) : null);
                }
                double currentLatitude = location.getLatitude();
                double currentLongitude = location.getLongitude();
                String jpMeshID = null;
                // Example: latitude 35.6833 scales to 53.52495, giving steps 53, 4 (4.1996), 1
                // (1.996), 1 (1.992), 4 (4.96); longitude 139.7666 offsets to 39.7666, giving 39,
                // 6 (6.1328), 1 (1.328), 0 (0.656), 3 (3.28). The result is
                // "5339"+"46"+"11"+"3"+"43" = "53394611343".
                if (!CoordinateUtils.isOutOfRange(currentLatitude, currentLongitude)) {
                    // 依次计算 1 次、2 次、3 次网格、1/2 网格及 100 米网格的编号
                    double latitudeScaled = currentLatitude * 1.5;
                    int firstLat = (int) Math.floor(latitudeScaled);
                    double longitudeOffset = currentLongitude - 100.0;
                    int firstLon = (int) Math.floor(longitudeOffset);
                    double secondLatRaw = (latitudeScaled - firstLat) / 0.125;
                    int secondLat = (int) Math.floor(secondLatRaw);
                    double secondLonRaw = (longitudeOffset - firstLon) / 0.125;
                    int secondLon = (int) Math.floor(secondLonRaw);
                    double thirdLatRaw = (secondLatRaw - secondLat) / 0.1;
                    int thirdLat = (int) Math.floor(thirdLatRaw);
                    double thirdLonRaw = (secondLonRaw - secondLon) / 0.1;
                    int thirdLon = (int) Math.floor(thirdLonRaw);
                    double halfLatRaw = (thirdLatRaw - thirdLat) / 0.5;
                    int halfLat = (int) Math.floor(halfLatRaw);
                    double halfLonRaw = (thirdLonRaw - thirdLon) / 0.5;
                    int halfLon = (int) Math.floor(halfLonRaw);
                    // Half-cell position maps to a single digit: (0,0)→1, (0,1)→2, (1,0)→3,
                    // anything else →4.
                    Integer halfCode = halfLat == 0 && halfLon == 0 ? 1 : halfLat == 0 && halfLon == 1 ? 2 : halfLat == 1 && halfLon == 0 ? 3 : 4;
                    int fifthLat = (int) Math.floor((halfLatRaw - halfLat) / 0.2);
                    int fifthLon = (int) Math.floor((halfLonRaw - halfLon) / 0.2);
                    // Only the first-level pair is zero-padded to two digits; each later step
                    // contributes one digit per axis.
                    String firstCode = String.format("%1$02d", Integer.valueOf(firstLat))
                            .concat(String.format("%1$02d", Integer.valueOf(firstLon)));
                    String secondCode = String.valueOf(secondLat) + String.valueOf(secondLon);
                    String thirdCode = String.valueOf(thirdLat) + String.valueOf(thirdLon);
                    String halfCodeText = String.valueOf(halfCode);
                    String fifthCode = String.valueOf(fifthLat) + String.valueOf(fifthLon);
                    jpMeshID = firstCode + secondCode + thirdCode + halfCodeText + fifthCode;
                }
                // Outside CoordinateUtils' range jpMeshID stays null, so no mesh key is written,
                // and any value from an earlier fix stays in the map.
                if (!StringUtils.isEmpty(jpMeshID)) {
                    dataMap.put("jpMeshID100m", jpMeshID);
                }
            }
            // Stored only after dataMap is filled, so the next fix is compared against this one.
            this.lastLocation = location;
            if (this.stopOnAccurate && location.getAccuracy() < GOOD_ACCURACY) {
                finishTask();
            }
        }
    }

    /**
     * 任务完成收尾（统一终点）
     *
     * - 若 callback 还在且未调用过 → 按 lastLocation 是否为 null 决定走成功或失败回调
     *   · 有 lastLocation → onTaskFinished()
     *   · 无 lastLocation → stopTasks(false)
     * - 然后通过 cancelled 标志确保只释放资源一次
     *
     * 调用时机：
     * - onLocationUpdate 命中 accuracy 阈值
     * - 子类 isLocationEnabled() 检测到定位服务未启用，立即调用结束
     */
    public final void finishTask() {
        // The callback block and the release block are guarded separately: after releaseResource
        // nulls callback, a repeat call skips both.
        TaskCallback2 taskCallback = this.callback;
        if (taskCallback != null && !this.finished) {
            this.finished = true;
            Location location = this.lastLocation;
            if (location != null) {
                // The callback must be a TestSession at run time for this cast to succeed.
                TestSession session = (TestSession) taskCallback;
                Logger2.info("f", "SingleLocationTask finished");
                session.onTaskFinished();
            } else {
                TestSession session = (TestSession) taskCallback;
                Logger2.info("f", "Location timeout, STOP tasks");
                session.stopTasks(false);
            }
        }
        // cancelled comes from BaseTask; setting it here also makes a later run() return without
        // starting anything.
        if (!this.cancelled) {
            this.cancelled = true;
            releaseResource();
        }
    }

    @Override
    public final void run() {
        // Once the task has finished or been released, run starts nothing.
        if (this.cancelled) {
            return;
        }
        Logger2.debug(TAG, "run");
        // The Handler binds to the calling thread's Looper, and the location requests below use
        // Looper.myLooper(), so run must be called on a thread that has a Looper.
        this.handler = new Handler();
        // Posted before the listeners start; releaseResource removes it together with the
        // 15-second timeout.
        this.handler.postDelayed(new TimeoutTask(this), TIMEOUT_TASK_DELAY);
        LocationManagerTask locationManagerTask = this.locationTask;
        if (locationManagerTask != null) {
            Logger2.debug(TAG, "start locationManager task");
            // Each provider is registered only if its permission is granted and the provider is
            // enabled; listeners[0] serves "gps" and listeners[1] serves "network", with 1-second
            // updates and no distance limit.
            if (PermissionChecker.checkSelfPermission(locationManagerTask.context, "android.permission.ACCESS_FINE_LOCATION") == 0
                    && locationManagerTask.locationManager.isProviderEnabled("gps")) {
                Logger2.debug("k", "start startLocationListener.");
                locationManagerTask.locationManager.requestLocationUpdates("gps", MIN_LISTEN_TIME, 0.0F,
                        locationManagerTask.listeners[0], Looper.myLooper());
            }
            if (PermissionChecker.checkSelfPermission(locationManagerTask.context, "android.permission.ACCESS_COARSE_LOCATION") == 0
                    && locationManagerTask.locationManager.isProviderEnabled("network")) {
                locationManagerTask.locationManager.requestLocationUpdates("network", MIN_LISTEN_TIME, 0.0F,
                        locationManagerTask.listeners[1], Looper.myLooper());
            }
        }
        this.handler.postDelayed(new LocationTimeoutTask(this), TIMEOUT_FOR_RECEIVER);
        // Checked after both timeouts are posted, so the early finish here still clears them
        // through releaseResource.
        if (!isLocationEnabled(this.context)) {
            finishTask();
        }
    }

    /**
     * Called from releaseResource before locationTask is released.
     */
    public abstract void onFinished();

    public abstract boolean isLocationEnabled(Context context);

    @Override
    public final void releaseResource() {
        Logger2.debug(TAG, "SingleLocationTask release resource");
        // Cleared first, so no callback can fire after release, even from finishTask.
        this.callback = null;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        onFinished();
        LocationManagerTask locationManagerTask = this.locationTask;
        if (locationManagerTask != null) {
            Logger2.debug(TAG, "release locationManager task resource");
            locationManagerTask.releaseResource();
            this.locationTask = null;
        }
    }
}
