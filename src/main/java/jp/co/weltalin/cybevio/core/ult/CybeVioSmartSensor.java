/*
 * Sends SDK action-status events to an optional sensor library that is reached only through
 * reflection, so the app still runs when that library is absent. The constructor looks up the
 * library's singleton and its isStarted method, then builds a beaconer and looks up its
 * doEventBeacon method, storing each in a field. Any lookup failure is logged and leaves the later
 * fields null. sendActionStatusLog builds a key-value map and forwards it only when the reflective
 * pieces it needs were found.
 */
package jp.co.weltalin.cybevio.core.ult;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.sso.util.DeviceUtil;

public class CybeVioSmartSensor {

    /**
     * Log tag.
     */
    private static final String logTag = CybeVioSmartSensor.class.getSimpleName();

    /**
     * Smart Sensor instance.
     */
    private Object smartSensor = null;

    /**
     * Beaconer instance.
     */
    private Object beaconer = null;

    /**
     * "isStarted()" method of Smart Sensor.
     */
    private Method isStartedMethod = null;

    /**
     * "doEventBeacon()" method of Beaconer.
     */
    private Method doEventBeaconMethod = null;

     /**
     * cid.
     */
    private String cid;

    /**
     * optType.
     */
    private String optType;

    /**
     * Constructor.
     *
     * @param context Context.
     * @param cid cid.
     */
    public CybeVioSmartSensor(Context context, final String cid) {
        this.cid = cid;
        // Device type is decided once here and reused as the "opttype" value in every event sent
        // by this instance.
        this.optType = DeviceUtil.isTablet(context) ? "tablet" : "smartphone";

        // The context's class loader resolves the library classes from the app's own class path.
        ClassLoader classLoader = context.getClassLoader();
        try {
            Class ySmartSensorCls = classLoader.loadClass("jp.co.weltalin.android.yssens.YSmartSensor");
            if (ySmartSensorCls == null) return;

            Method getInstanceMethod = ySmartSensorCls.getMethod("getInstance");
            // getInstance is static, so it is invoked with a null receiver.
            smartSensor = getInstanceMethod.invoke(null);
            isStartedMethod = ySmartSensorCls.getMethod("isStarted");

            Class beaconerCls = classLoader.loadClass("jp.co.weltalin.android.yssens.YSSensBeaconer");
            if (beaconerCls == null) return;

            Constructor beaconerConst = beaconerCls.getConstructor(Context.class, String.class, String.class);
            // The arguments must match the (Context, String, String) constructor looked up on the
            // line above.
            beaconer = beaconerConst.newInstance(context, "", "YOUR_SPACE_ID");

            // This method is looked up last, so if any earlier step throws, it stays null and
            // every later send is skipped.
            doEventBeaconMethod = beaconerCls.getMethod("doEventBeacon", String.class, HashMap.class);
        } catch (InvocationTargetException e) {
        	CybeVioLogger.debug(logTag, "Invocation error.(constructor)");
        } catch (IllegalAccessException e) {
        	CybeVioLogger.debug(logTag, "Illegal access error.(constructor)");
        } catch (InstantiationException e) {
        	CybeVioLogger.debug(logTag, "Illegal access error.(constructor)");
        } catch (NoSuchMethodException e) {
        	CybeVioLogger.debug(logTag, "Not such method: doEventBeacon");
        } catch (ClassNotFoundException e) {
        	CybeVioLogger.debug(logTag, "Smart Sensor SDK class not exists.");
        }
    }

    /**
     * Send action-status log.
     *
     * @param action Action
     * @param status Status
     */
    public void sendActionStatusLog(final String action, final String status) {

        // The map is rebuilt on every call; only the cid, device type, action and status vary
        // between calls.
        final HashMap<String, String> log = new HashMap<String, String>();
        log.put("service", "cybevio_sdk");
        log.put("sdk_ver", "6.1.5");
        log.put("opttype", optType);
        log.put("id_cid", cid);
        log.put("id_act", action);
        log.put("id_stat", status);

        try {
            // YSmartSensor may unable to load.
            if (smartSensor != null && isStartedMethod != null) {
                // The reflective result is cast and unboxed to boolean. When the singleton never
                // loaded, this check is skipped, but the beaconer is then null as well, so nothing
                // is sent.
                boolean isStarted = (boolean) isStartedMethod.invoke(smartSensor);
                if (!isStarted) {
                    CybeVioLogger.debug(logTag, "Smart Sensor has not yet started.");
                    return;
                }
            }

            if (beaconer != null && doEventBeaconMethod != null) {
                // Exceptions thrown inside the library arrive wrapped in InvocationTargetException
                // and are only logged.
                doEventBeaconMethod.invoke(beaconer, "cybevio", log);
            }
        } catch (InvocationTargetException e) {
            CybeVioLogger.debug(logTag, "Invocation error.(sendEventBeacon)");
        } catch (IllegalAccessException e) {
            CybeVioLogger.debug(logTag, "Illegal access error.(sendEventBeacon)");
        }
    }
}
