/*
 * Prepares log data for sending. buildPayload wraps one event's fields and extra JSON into a
 * single JSON string and rejects results over 256000 UTF-8 bytes. splitBatches groups buffered
 * records into LogBatch objects whose concatenated text stays within that same byte size.
 */
package jp.co.weltalin.android.yas.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.fido.e0_2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadUtils {

    @Nullable
    public static String buildPayload(
            final String type,
            final String locationId,
            final String deviceId,
            final String extraData,
            long createdTime) {
        // Without type, location or device there is no payload, and null is returned.
        if (type == null || locationId == null || deviceId == null) {
            return null;
        }

        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("tk", type);
            dataObject.put("p", locationId);
            dataObject.put("d", deviceId);
            JSONObject data;
            // The extra data must be a JSON object text. If so, the creation time is added under
            // "cex_cqt". For example "{\"a\":1}" becomes {"a":1,"cex_cqt":<time>}. Null or invalid
            // text gives an empty object with no timestamp.
            try {
                data = new JSONObject(extraData);
                data.put("cex_cqt", createdTime);
            } catch (final JSONException | NullPointerException e) {
                data = new JSONObject();
            }
            dataObject.put("data", data);
        } catch (final JSONException e) {
            e0_2.a("送信データがJSONフォーマットではありません。"
                    + "このデータは送信されません。");
            e0_2.a("データ: " + extraData);
            ErrorReporter.getInstance().report("JSON変換エラー"
                    , "送信データがJSONフォーマットではありません。このデータは送信されません。", e);
            return null;
        }
        try {
            // The size is measured in UTF-8 bytes of the serialized object. Exactly 256000 bytes
            // still passes, and one byte more returns null.
            int extraByteSize = 256000;
            byte[] bytes;
            bytes = dataObject.toString().getBytes("UTF-8");

            if (bytes.length > extraByteSize) {
                e0_2.a("送信データのサイズが大きすぎます。ログの最大サイズは"
                        + String.valueOf(extraByteSize) + "バイトです。");
                return null;
            }
            return dataObject.toString();
        } catch (final UnsupportedEncodingException ignored) {
        }
        return null;
    }

    @Nullable
    public static ArrayList<LogBatch> splitBatches(final HashMap<Long, String> holdList) {
        ArrayList<LogBatch> batchList = new ArrayList<>();
        StringBuilder log = new StringBuilder();
        ArrayList<Long> splitIDs = new ArrayList<>();
        ArrayList<String> splitLogs = new ArrayList<>();
        try {
            for (final HashMap.Entry<Long, String> record : holdList.entrySet()) {
                if (record.getKey() != null && !TextUtils.isEmpty(record.getValue())) {
                    log.append(record.getValue());
                    int MAXIMUM_BATCHABLE_SIZE = 256000;

                    byte[] bytes = log.toString().getBytes("UTF-8");

                    if (bytes.length > MAXIMUM_BATCHABLE_SIZE) {
                        LogBatch batch = new LogBatch(splitIDs, splitLogs);
                        batchList.add(batch);

                        // Clearing is fine because LogBatch copied the lists.
                        splitIDs.clear();
                        splitLogs.clear();

                        log = new StringBuilder(record.getValue());
                    }
                    splitIDs.add(record.getKey());
                    splitLogs.add(record.getValue());
                }
            }
            // Emits whatever is left after the loop as the last batch.
            if (splitIDs.size() > 0 && splitLogs.size() > 0) {
                LogBatch batch = new LogBatch(splitIDs, splitLogs);
                batchList.add(batch);
            }
        } catch (final UnsupportedEncodingException ignored) {
            return null;
        }

        return batchList;
    }
}
