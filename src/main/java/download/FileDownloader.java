package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the file at url to file. A failed or cancelled download leaves no file behind.
 */
public final class FileDownloader {
    public final File file;
    public final String url;
    /** Set to stop a download: it is checked between reads. */
    public volatile boolean cancelled;
    /** Percent of the file read so far; whether the download that start() runs has ended, and well. */
    public volatile int progress;
    public volatile boolean finished;
    public volatile boolean succeeded;

    public FileDownloader(File file, String url) {
        this.file = file;
        this.url = url;
    }

    public boolean download() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                long total = connection.getContentLength();
                long read = 0;
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    progress = total > 0 ? (int) (read * 100 / total) : 0;
                }
            } finally {
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /** Downloads on a thread of its own; finished and succeeded tell its end. */
    public void start() {
        new Thread(() -> {
            succeeded = download();
            finished = true;
        }).start();
    }
}
