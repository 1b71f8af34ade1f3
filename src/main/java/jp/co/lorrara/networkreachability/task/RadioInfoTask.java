/*
 * Runs one throughput measurement and records radio conditions around it. run copies radio values
 * from params into endParams, measures throughput when a network type is known and writes the
 * results into params, then waits, publishes a cell-info update stamped with the test end time,
 * waits again and takes a second copy under end-prefixed keys. params is both read and written,
 * while endParams only receives copies.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;

import androidx.core.content.PermissionChecker;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.lorrara.networkreachability.eventbus.EventBus;
import jp.co.lorrara.networkreachability.throughput.ThroughputManager;
import jp.co.lorrara.networkreachability.throughput.ThroughputResult;
import jp.co.lorrara.networkreachability.throughput.spms.SpmsTools;
import jp.co.lorrara.networkreachability.utils.Logger2;

public final class RadioInfoTask extends BaseTask {

    public final Context context;

    public final EventBus eventBus;

    public final Map endParams;

    public final Map params;

    public ThroughputManager speedTester;

    /**
     * Both maps are kept as passed, so callers see the snapshots and speed results written into
     * them.
     */
    public RadioInfoTask(final Context context, final EventBus eventBus, final HashMap hashMap, final Map map) {
        this.context = context;
        this.endParams = hashMap;
        this.params = map;
        this.eventBus = eventBus;
    }

    @Override
    public final void releaseResource() {
        Logger2.debug("d", "releaseResource");
        // The shared SpmsTools instance is released only if run created a speed tester.
        if (this.speedTester != null) {
            SpmsTools.instance.release();
        }
    }

    @Override
    public final void run() {
        // Cancellation is checked only here; once started, run goes on to the end.
        if (this.cancelled) {
            return;
        }

        Logger2.debug("d", "run");

        // Without INTERNET permission no snapshot, measurement or event happens at all.
        if (PermissionChecker.checkSelfPermission(this.context, "android.permission.INTERNET") != 0) {
            Logger2.error("d", "INTERNET permission is required.");
            return;
        }

        this.saveState(false);
        Date date = null;

        ThroughputResult speedTest = null;
        // The network type must be an Integer, since it is cast to int; with no entry no
        // measurement runs, but the waits and the event still happen.
        final Object value = this.params.get("networkType");
        if (value != null) {
            this.speedTester = new ThroughputManager(this.context);
            Logger2.debug("d", "NetworkType:" + value);
            speedTest = this.speedTester.measure((int)value, 0);
            if (speedTest != null) {
                this.params.put("speedParameterKey", speedTest.detailId);
                this.params.put("speedStartAt", (Object)speedTest.startTime);
                this.params.put("speedEndAt", (Object)speedTest.endTime);
                final Map params = this.params;
                // Elapsed time is recomputed when both timestamps exist, e.g. start at 1000 ms and
                // end at 5250 ms gives 4250; otherwise the tester's own value stays.
                if (speedTest.startTime != null && speedTest.endTime != null) {
                    speedTest.elapsed = speedTest.endTime.getTime() - speedTest.startTime.getTime();
                }
                params.put("speedTime", (Object)speedTest.elapsed);
                this.params.put("speedStatus", (Object)speedTest.status);
                this.params.put("speedValue", (Object)speedTest.throughput);
                this.params.put("speedErrorCode", (Object)speedTest.resultCode);
                this.params.put("speedPacketLossRate", (Object)speedTest.packetLossPct);
                this.params.put("speedApiVer", (Object)speedTest.apiVersion);
                this.params.put("speedSize", (Object)speedTest.size);
                this.params.put("speedPhase", (Object)speedTest.phase);
                // A zero, negative or missing run time leaves no speedRunTime entry.
                if (speedTest.processTime != null && speedTest.processTime > 0.0) {
                    this.params.put("speedRunTime", (Object)speedTest.processTime);
                }
            }
        }
        try {
            // An interrupt only ends the sleep early; it is swallowed and the task carries on.
            Thread.sleep(1500L);
        }
        catch (InterruptedException ex) {}
        Logger2.info("EVENT_TAG", "DownloadTask update cell info.(two)");
        if (speedTest != null) {
            date = speedTest.endTime;
        }
        // With no measurement or no end time, e.g. when networkType was absent, the event is
        // stamped with the current time.
        Date date2 = date;
        if (date == null) {
            date2 = new Date();
        }
        Logger2.info("EVENT_TAG", "DownloadTask update cell info.(two)");
        this.eventBus.publishUpdate(TelephonyInfoTask.CELL_INFO_UPDATE_ACTION, date2.getTime());
        try {
            Thread.sleep(1500L);
        }
        catch (InterruptedException ex2) {}
        Logger2.debug("d", "RF Wait time end.");
        // The second copy reads params again after about three seconds of waiting, so endParams
        // holds both before and after values.
        this.saveState(true);
    }

    public final void saveState(final boolean b) {
        if (b) {
            this.endParams.put("endRadioNetworkType", this.params.get("radioNetworkType"));
            this.endParams.put("endNetworkType", this.params.get("networkType"));
            this.endParams.put("endLteRsrpV2", this.params.get("lteRsrpV2"));
            this.endParams.put("endLteRsrqV2", this.params.get("lteRsrqV2"));
            this.endParams.put("endDozeMode", this.params.get("dozeMode"));
            this.endParams.put("endPowerSaveMode", this.params.get("powerSaveMode"));
            this.endParams.put("endEcgi", this.params.get("ecgi"));
        }
        else {
            this.endParams.put("radioNetworkType", this.params.get("radioNetworkType"));
            this.endParams.put("networkType", this.params.get("networkType"));
            this.endParams.put("lteRsrpV2", this.params.get("lteRsrpV2"));
            this.endParams.put("lteRsrqV2", this.params.get("lteRsrqV2"));
            this.endParams.put("dozeMode", this.params.get("dozeMode"));
            this.endParams.put("powerSaveMode", this.params.get("powerSaveMode"));
            this.endParams.put("ecgi", this.params.get("ecgi"));
        }
    }
}
