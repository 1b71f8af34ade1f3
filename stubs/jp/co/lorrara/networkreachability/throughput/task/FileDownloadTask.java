/*
 * Stand-in for the network-measurement SDK's file-download measurement (not in the tree nor
 * served): downloads the file and records its size, the time taken and the throughput in Mbps.
 */
package jp.co.lorrara.networkreachability.throughput.task;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.lorrara.networkreachability.throughput.ThroughputResult;

public final class FileDownloadTask {
    public final Context context;
    public final String url;

    public FileDownloadTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public ThroughputResult execute(ThroughputResult result) {
        long start = System.nanoTime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int size = 0;
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) size += n;
            }
            double seconds = (System.nanoTime() - start) / 1e9;
            result.size = size;
            result.processTime = seconds;
            result.throughput = seconds > 0 ? size * 8 / seconds / 1e6 : null;
            result.resultCode = 8;
        } catch (Exception e) {
            result.resultCode = 100;
            result.status = String.valueOf(e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
        return result;
    }
}
