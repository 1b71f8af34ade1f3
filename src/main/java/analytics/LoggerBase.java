/*
 * Base for loggers that carry a fixed int type, plus static helpers that read a JSON object from
 * private storage or assets and write one to first-launch.json in private storage. Subclasses
 * supply setTag, apply and snapshot. initialize and setEnabled both end in apply, so apply may run
 * several times on one instance. create picks one of two subclasses from the running VM's name.
 * Both file helpers are static synchronized, so they lock the class and a read never interleaves
 * with a write.
 */
package analytics;

import android.content.Context;

import attribution.AttributionHost;

import com.google.android.gms.internal.ads.rv2;
import com.google.android.gms.internal.ads.sv2;
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoggerBase implements com.mapbox.maps.plugin.attribution.generated.b_2 {
    /**
     * Fixed at construction. toString gives type 2 its own output and uses Object's default form
     * for every other value.
     */
    public final int type;

    public LoggerBase(int type) {
        this.type = type;
    }

    // Reads a JSON file either from the app's private storage or from the assets.
    public static synchronized JSONObject readJsonFile(Context context, String fileName, String location) {
        StringBuilder sb;
        BufferedReader bufferedReader = null;
        sb = new StringBuilder();
        InputStream inputStream = null;
        FileInputStream fileInputStream = null;
        try {
            // source stays 65535 unless location matches exactly: the hash comparison only narrows
            // the candidates and equals confirms them, so the match is case-sensitive. A null
            // location throws from hashCode, and the final catch rethrows it.
            char source = 65535;
            int hashCode = location.hashCode();
            if (hashCode != -1408207997) {
                if (hashCode == -314497661 && location.equals("private")) {
                    source = 0;
                }
            } else if (location.equals("assets")) {
                source = 1;
            }
            if (source == 0) {
                fileInputStream = context.openFileInput(fileName);
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
            } else {
                // Any location other than "private" or "assets" returns null before a stream is
                // opened.
                if (source != 1) {
                    return null;
                }
                inputStream = context.getAssets().open(fileName);
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            }
            // Lines are appended with no separator, so line breaks are dropped; the JSON parser
            // does not need them between tokens.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            // Errors while closing are ignored, so a fully read text is still parsed.
            try {
                bufferedReader.close();
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException unused) {
            }
            // Text that is not a JSON object raises JSONException and returns null; an empty file
            // also ends there.
            return new JSONObject(sb.toString());
        } catch (FileNotFoundException unused2) {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException unused) {
            }
            return null;
        } catch (IOException unused3) {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException unused) {
            }
            return null;
        } catch (JSONException unused4) {
            return null;
        } catch (Throwable th) {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException unused5) {
            }
            throw th;
        }
    }

    /**
     * Replaces first-launch.json in app-private storage with the text of json. Mode 0 is
     * Context.MODE_PRIVATE, so old content is overwritten rather than appended. File and IO errors
     * are swallowed; other throwables propagate after the streams are closed.
     */
    public static synchronized void writeJsonFile(Context context, JSONObject json) {
        // For example, new JSONObject() has length 0 and returns here, so an existing file keeps
        // its previous content.
        if (json.length() == 0) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        PrintWriter printWriter = null;
        try {
            fileOutputStream = context.openFileOutput("first-launch.json", 0);
            printWriter = new PrintWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
            printWriter.append((CharSequence) json.toString());
        } catch (FileNotFoundException unused) {
            try {
                if (printWriter != null) {
                    printWriter.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException | SecurityException unused2) {
            }
            return;
        } catch (IOException unused3) {
            try {
                if (printWriter != null) {
                    printWriter.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException | SecurityException unused4) {
            }
            return;
        } catch (Throwable th) {
            try {
                if (printWriter != null) {
                    printWriter.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException | SecurityException unused5) {
            }
            throw th;
        }
        // Closing the PrintWriter flushes its buffered text to the file; skipping this close could
        // leave the file empty.
        try {
            printWriter.close();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        } catch (IOException | SecurityException unused6) {
        }
    }

    /**
     * Picks rv2 when java.vm.name equals Dalvik ignoring case, otherwise sv2. Both receive the
     * class's simple name; for example, create(Tracker.class) passes "Tracker".
     */
    public static LoggerBase create(Class cls) {
        return System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik") ? new rv2(cls.getSimpleName()) : new sv2(cls.getSimpleName());
    }

    /**
     * Delegates entirely to apply. setEnabled also calls apply, so apply must cope with repeated
     * calls.
     */
    public void initialize() {
        apply();
    }

    public abstract void setTag(String tag);

    /**
     * this must be an AttributionHost, or the cast throws ClassCastException. Settings are
     * replaced, not changed in place: a new AttributionSettings copies b through h with a set to
     * enabled. apply() runs only when a changes.
     */
    @Override // com.mapbox.maps.plugin.attribution.generated.b_2
    public void setEnabled(boolean enabled) {
        AttributionHost attributionHost = (AttributionHost) this;
        AttributionSettings attributionSettings = attributionHost.settings;
        if (attributionSettings.a != enabled) {
            AttributionSettings.a_2 builder = new AttributionSettings.a_2();
            builder.b = attributionSettings.b;
            builder.c = attributionSettings.c;
            builder.d = attributionSettings.d;
            builder.e = attributionSettings.e;
            builder.f = attributionSettings.f;
            builder.g = attributionSettings.g;
            builder.h = attributionSettings.h;
            builder.a = enabled;
            attributionHost.settings = new AttributionSettings(builder.a, builder.b, builder.c, builder.d, builder.e, builder.f, builder.g, builder.h);
            apply();
        }
    }

    public abstract void apply();

    // Type 2 describes itself through its snapshot.
    @Override // java.lang.Object
    public String toString() {
        switch (this.type) {
            case 2:
                return snapshot().toString();
            default:
                return super.toString();
        }
    }

    /**
     * Within this code only toString calls this, and only for type 2; the result's toString
     * becomes the logger's description.
     */
    public abstract Object snapshot();
}
