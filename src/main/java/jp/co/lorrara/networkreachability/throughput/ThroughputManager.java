/*
 * Runs one throughput measurement for the current network and turns the raw result map into a
 * ThroughputResult. The constructor loads the speed parameters and API config for the network key.
 * measure records the two ids, looks up the type-0 parameter, starts a fresh currentResult and
 * passes the SpmsTools result map to onMeasurementResult. That method stamps the end time and
 * fills fields through parseResult; after a successful download that satisfies its parameter, it
 * may replace currentResult with a file download result. currentResult, primaryId and secondaryId
 * are instance state that each measure call overwrites.
 */
package jp.co.lorrara.networkreachability.throughput;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jp.co.lorrara.networkreachability.throughput.dao.ApiConfig;
import jp.co.lorrara.networkreachability.throughput.dao.ApiConfigDao;
import jp.co.lorrara.networkreachability.throughput.dao.DetailParameter;
import jp.co.lorrara.networkreachability.throughput.dao.SpeedParameterDao;
import jp.co.lorrara.networkreachability.throughput.speedParameter.SpeedParameterManager;
import jp.co.lorrara.networkreachability.throughput.spms.SpmsTools;
import jp.co.lorrara.networkreachability.throughput.task.FileDownloadTask;
import jp.co.lorrara.networkreachability.throughput.utils.ThroughputUtils;
import jp.co.lorrara.networkreachability.utils.Logger2;

/**
 * Manage of throughput measurement.
 */
public final class ThroughputManager {

    /**
     * Result codes written into ThroughputResult.resultCode: SUCCESS when ret_status is "Success",
     * ERROR otherwise.
     */
    private static final int SUCCESS = 8;
    private static final int ERROR = 100;
    private static final String SUCCESS_RESULT_STATUS = "Success";

    public final Context context;
    public ApiConfig apiConfig = null;
    public SpeedParameterManager speedParameters = null;
    public ThroughputResult currentResult = null;
    /**
     * Set by measure and read again by onMeasurementResult to look up the follow-up file download
     * parameter.
     */
    public int primaryId = -1;
    public int secondaryId = -1;

    public ThroughputManager(Context context) {
        this.context = context;

        String networkType = ThroughputUtils.getNetworkKey(context);

        // load parameters
        SpeedParameterDao speedParameterDao = SpeedParameterDao.getInstance();
        // Parameters are loaded once per instance for the network key current at construction; a
        // later network change is not picked up.
        ArrayList parameterList = speedParameterDao.loadAll(context, networkType);
        speedParameters = new SpeedParameterManager(parameterList);

        ApiConfigDao apiConfigDao = ApiConfigDao.getInstance();
        // May be null, in which case every measure call returns null.
        apiConfig = apiConfigDao.load(context, networkType);
    }

    /**
     * 測定結果
     */
    public final void onMeasurementResult(HashMap resultData, int type) {
        Logger2.debug("ThroughputManager", "Measurement result:" + resultData.toString());

        // Every failure here, including in the file download, is only logged. measure() then
        // returns currentResult as filled so far, or the download result if the file download fails.
        ThroughputResult downloadResult = currentResult;
        try {
            currentResult.endTime = new java.util.Date();

            parseResult(currentResult, resultData, type);


            // The file download runs only after a type-0 measurement that succeeded and whose
            // throughput meets the type-0 parameter.
            if (type == 0
                    && currentResult.resultCode == SUCCESS) {

                DetailParameter paramDownload = speedParameters.find(primaryId, secondaryId, 0);

                if (paramDownload.isSatisfied(currentResult.throughput)) {

                    DetailParameter paramFileDownload = speedParameters.find(primaryId, secondaryId, 1);
                    if (paramFileDownload != null) {
                        Logger2.debug("ThroughputManager", "File download throughput testing");

                        // currentResult is replaced rather than reset, so the download result
                        // object is no longer referenced by currentResult.
                        currentResult = new ThroughputResult();
                        currentResult.startTime = null;
                        currentResult.throughput = null;
                        currentResult.elapsed = null;
                        currentResult.resultCode = null;
                        currentResult.detail = null;
                        currentResult.detailId = null;
                        currentResult.processTime = null;
                        currentResult.status = null;
                        currentResult.endTime = null;
                        currentResult.packetLossPct = null;
                        currentResult.apiVersion = null;
                        currentResult.phase = null;

                        currentResult.startTime = new java.util.Date();

                        // FileDownloadTask's returned object becomes currentResult; the end time
                        // and detailId are stamped on it afterwards.
                        currentResult = new FileDownloadTask(context, paramFileDownload.downloadUrl).execute(currentResult);

                        currentResult.endTime = new java.util.Date();
                        currentResult.detailId = paramFileDownload.detailId;
                    }
                }
            }

        } catch (Exception e) {
            Logger2.debug("ThroughputManager", e.getMessage());
            // Restores the object captured on entry. Any field parseResult already filled stays on
            // it.
            currentResult = downloadResult;
        }
    }

    public static void parseResult(ThroughputResult throughputResult, HashMap resultData, int type) {

        // A missing ret_status takes the ERROR branch, as does any value other than "Success".
        String status = (String) resultData.get("ret_status");

        throughputResult.apiVersion = (String) resultData.get("api_ver");
        Logger2.debug("ThroughputManager", "api_ver:" + resultData.get("api_ver"));

        if (type == 0) {
            //Download
            if (SUCCESS_RESULT_STATUS.equals(status)) {

                throughputResult.resultCode = SUCCESS;

                // A parse failure stops at the failing field: if "actual" is "12.5" but
                // "proc_time" is "abc", throughput is set while processTime, phase and
                // packetLossPct stay unset.
                try {
                    // スループットデータ
                    String actual = (String) resultData.get("actual");
                    Logger2.debug("ThroughputManager", "actual:" + actual);
                    if (actual != null) {
                        throughputResult.throughput = Double.valueOf(actual);
                    }

                    // proc_time:データ処理時間
                    String procTime = (String) resultData.get("proc_time");
                    Logger2.debug("ThroughputManager", "proc_time:" + procTime);
                    if (procTime != null) {
                        throughputResult.processTime = Double.valueOf(procTime);
                    }
                    String phase = (String) resultData.get("phase");
                    Logger2.debug("ThroughputManager", "phase:" + phase);
                    if (phase != null) {
                        throughputResult.phase = Float.valueOf(phase);
                    }
                    // パケットロスト率
                    String packetLossPct = (String) resultData.get("packet_loss_pct");
                    Logger2.debug("ThroughputManager", "packetLossPct:" + packetLossPct);
                    if (packetLossPct != null) {
                        throughputResult.packetLossPct = Double.valueOf(packetLossPct);
                    }
                } catch (Exception e) {
                }

            } else {
                throughputResult.resultCode = ERROR;
                // The error text comes from the "status" key, not from "ret_status".
                throughputResult.status = (String) resultData.get("status");
            }

        }

        // Upload reads its own keys, "upload" and "upload_packet_loss_pct"; a type other than 0 or
        // 1 sets only apiVersion.
        if (type == 1) {
            //Upload

            if (SUCCESS_RESULT_STATUS.equals(status)) {
                throughputResult.resultCode = SUCCESS;

                String actual = (String) resultData.get("upload");
                Logger2.debug("ThroughputManager", "upload:" + actual);

                String packetLossPct = (String) resultData.get("upload_packet_loss_pct");
                Logger2.debug("ThroughputManager", "packetLossRate:" + packetLossPct);

                try {

                    if (actual != null) {
                        throughputResult.throughput = Double.valueOf(actual);
                    }

                    if (packetLossPct != null) {
                        throughputResult.packetLossPct = Double.valueOf(packetLossPct);
                    }

                } catch (Exception e) {
                }

            } else {
                throughputResult.resultCode = ERROR;
                throughputResult.status = (String) resultData.get("status");
            }
        }
    }


    /**
     * Measurement throughput.
     *
     * @return result
     */
    public final ThroughputResult measure(int networkType, int latlongType) {

        // These ids select parameters here and again in onMeasurementResult.
        primaryId = networkType;
        secondaryId = latlongType;

        // load target条件
        DetailParameter parameter = speedParameters.find(primaryId, secondaryId, 0);
        // The type-0 parameter is required for both the download and upload paths.
        if (parameter == null) {
            Logger2.debug("ThroughputManager", "No DetailParameter");
            return null;
        }

        if (apiConfig == null) {
            Logger2.debug("ThroughputManager", "No Parameter");
            return null;
        }

        if (secondaryId == 0) {

            String args = parameter.getArgs();

            // Missing args or key are only logged; the measurement still runs with them.
            if ((args == null) || (apiConfig.key == null)) {
                Logger2.debug("ThroughputManager", "No Alpth args");
            }

            currentResult = new ThroughputResult();
            currentResult.startTime = new java.util.Date();
            currentResult.detailId = parameter.detailId;

            // secondaryId 0 calls SpmsTools with mode 1 and is parsed as a download; secondaryId 1
            // uses mode 2 and is parsed as an upload.
            HashMap resultData = SpmsTools.instance.measure(1, context, apiConfig.key, args);
            onMeasurementResult(resultData, secondaryId);

        }

        if (secondaryId == 1) {

            String args = parameter.getArgs();

            if ((args == null) || (apiConfig.key == null)) {
                Logger2.debug("ThroughputManager", "No Alpth args");
            }

            currentResult = new ThroughputResult();
            currentResult.startTime = new java.util.Date();
            currentResult.detailId = parameter.detailId;

            HashMap resultData = SpmsTools.instance.measure(2, context, apiConfig.key, args);
            onMeasurementResult(resultData, secondaryId);

        }

        // For a latlongType other than 0 or 1 nothing is measured, and whatever currentResult held
        // before, possibly null, is returned.
        return currentResult;
    }


}
