/*
 * Keeps experiment records and alias mappings in two private app files, each a JSON array. Every
 * load reads and parses the whole file and every save rewrites it, so callers work on a fresh
 * in-memory map and must save it to persist changes. Most methods are static synchronized, and
 * saveExperiment locks the class object explicitly, so they share the class lock with
 * ExperimentLoader's blocks. Cache keys are the experiment id plus "_dev" in the Develop
 * environment. All times are compared in seconds since the epoch.
 */
package jp.co.weltalin.android.mfn;

import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.TransitApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExperimentStore {
    /**
     * Read by saveExperiment: when it holds the full cache key, the stored Long is copied into the
     * new entry's forceUpdateTime.
     */
    public static final HashMap retryOverrides;

    static {
        new LruCache(1000);
        retryOverrides = new HashMap();
    }

    @Nullable
    public static synchronized ExperimentRecord getExperiment(TransitApplication transitApplication, String requestedId, Env env, String sessionId) {
        ExperimentRecord experimentRecord = null;
        if (requestedId != null && !"".equals(requestedId)) {
            ExperimentCache experimentCache = loadExperimentCache(transitApplication);
            AliasMap aliasMap = loadAliasCache(transitApplication);
            String experimentId;
            if (requestedId.startsWith("als_")) {
                Experiment alias = aliasMap.get(requestedId);
                if (alias == null) {
                    return null;
                }
                // An alias is only valid for its retry duration
                if (alias.epoch + alias.retryDuration.longValue() < System.currentTimeMillis() / 1000) {
                    return null;
                }
                if (!alias.experimentId.isEmpty()) {
                    experimentId = alias.experimentId;
                } else {
                    experimentId = requestedId;
                }
            } else {
                experimentId = requestedId;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(experimentId);
            sb.append(env == Env.Develop ? "_dev" : "");
            CacheEntry cacheEntry = experimentCache.get(sb.toString());
            if (cacheEntry != null) {
                if (!isExpired(cacheEntry)) {
                    experimentRecord = cacheEntry.bucket;
                } else {
                    experimentCache.remove(sb.toString());
                    saveExperimentCache(transitApplication, experimentCache);
                    if (requestedId.startsWith("als_")) {
                        aliasMap.remove(requestedId);
                        saveAliasCache(transitApplication, aliasMap);
                    }
                }
            }
            return experimentRecord;
        }
        return null;
    }

    /**
     * Expired when the entry or its record is null, when epoch plus retryDuration is before now,
     * or when a set endTime has passed; startTime plays no part. Example: epoch 1000, retry 300,
     * endTime 2000 and now 1500 give 1300 < 1500, so the entry is expired.
     */
    public static synchronized boolean isExpired(CacheEntry cacheEntry) {
        if (cacheEntry == null) {
            return true;
        }
        ExperimentRecord bucket = cacheEntry.bucket;
        if (bucket == null) {
            return true;
        }
        long now = System.currentTimeMillis() / 1000;
        boolean retryExpired = cacheEntry.epoch + bucket.retryDuration < now;
        ExperimentRecord record = cacheEntry.bucket;
        if (record != null) {
            Long l = record.endTime;
            if (l != null) {
                boolean recordEnded = l.longValue() < now;
                return retryExpired || recordEnded;
            }
        }
        return retryExpired;
    }

    /**
     * A missing or unreadable file gives an empty map. If the JSON is malformed, the entries
     * parsed before the failure are kept. Items without a non-empty alias_id or a cache_alias
     * object are skipped. Lines are joined without separators, which JSON parsing tolerates.
     */
    public static synchronized AliasMap loadAliasCache(@NonNull TransitApplication transitApplication) {
        InputStream inputStream = null;
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader;
        try {
            InputStream openFileInput = transitApplication.openFileInput("Mfn_ppxlgs4j");
            inputStream = openFileInput;
            bufferedReader = new BufferedReader(new InputStreamReader(openFileInput, "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (FileNotFoundException e) {
            return new AliasMap();
        } catch (NullPointerException e2) {
            return new AliasMap();
        } catch (IOException e3) {
            return new AliasMap();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                }
            }
        }
        AliasMap aliasMap = new AliasMap();
        try {
            JSONArray array = new JSONArray(sb.toString());
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String aliasId = jsonObject.optString("alias_id");
                JSONObject cacheAlias = jsonObject.optJSONObject("cache_alias");
                if (aliasId != null && !"".equals(aliasId) && cacheAlias != null) {
                    aliasMap.put(aliasId, Experiment.fromJson(cacheAlias));
                }
            }
        } catch (Exception e) {
        }
        return aliasMap;
    }

    /**
     * Same read-and-parse rules as loadAliasCache, keyed by experiment_id with the
     * cache_experiment object of each item.
     */
    public static synchronized ExperimentCache loadExperimentCache(@NonNull TransitApplication transitApplication) {
        InputStream inputStream = null;
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader;
        try {
            InputStream openFileInput = transitApplication.openFileInput("Mfn_kc10ck3j");
            inputStream = openFileInput;
            bufferedReader = new BufferedReader(new InputStreamReader(openFileInput, "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (FileNotFoundException e) {
            return new ExperimentCache();
        } catch (NullPointerException e2) {
            return new ExperimentCache();
        } catch (IOException e3) {
            return new ExperimentCache();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                }
            }
        }
        ExperimentCache experimentCache = new ExperimentCache();
        try {
            JSONArray array = new JSONArray(sb.toString());
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String experimentId = jsonObject.optString("experiment_id");
                JSONObject cacheExperiment = jsonObject.optJSONObject("cache_experiment");
                if (experimentId != null && !"".equals(experimentId) && cacheExperiment != null) {
                    experimentCache.put(experimentId, CacheEntry.fromJson(cacheExperiment));
                }
            }
        } catch (Exception e) {
        }
        return experimentCache;
    }

    /**
     * A null alias or experiment id does nothing; otherwise the alias is added or replaced,
     * stamped with the current time in seconds, and the whole alias file is rewritten.
     */
    public static synchronized void saveAlias(TransitApplication transitApplication, String aliasId, String experimentId, Long l) {
        if (aliasId != null && experimentId != null) {
            Experiment alias = new Experiment(experimentId, System.currentTimeMillis() / 1000, l);
            AliasMap aliasMap = loadAliasCache(transitApplication);
            aliasMap.put(aliasId, alias);
            saveAliasCache(transitApplication, aliasMap);
        }
    }

    /**
     * The timestamp is taken before the lock is acquired. A null record or empty experiment id is
     * ignored; otherwise any entry under the same key is replaced.
     */
    public static void saveExperiment(TransitApplication transitApplication, ExperimentRecord record, String userId, Env env) {
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        synchronized (ExperimentStore.class) {
            if (record != null) {
                String experimentId = record.experimentId;
                if (experimentId != null && !"".equals(experimentId)) {
                    ExperimentCache experimentCache = loadExperimentCache(transitApplication);
                    StringBuilder sb = new StringBuilder();
                    sb.append(record.experimentId);
                    sb.append(env == Env.Develop ? "_dev" : "");
                    String sb2 = sb.toString();
                    CacheEntry cacheEntry = new CacheEntry(currentTimeMillis, userId, record);
                    HashMap hashMap = retryOverrides;
                    if (hashMap.containsKey(sb2)) {
                        cacheEntry.forceUpdateTime = (Long) hashMap.get(sb2);
                    }
                    experimentCache.put(sb2, cacheEntry);
                    saveExperimentCache(transitApplication, experimentCache);
                }
            }
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, which overwrites the file. If serialization yields null the
     * old file is left as it is, and write errors are swallowed.
     */
    public static synchronized void saveAliasCache(@NonNull TransitApplication transitApplication, AliasMap aliasMap) {
        String sb = AliasMap.toJsonString(aliasMap);
        if (sb == null) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            FileOutputStream openFileOutput = transitApplication.openFileOutput("Mfn_ppxlgs4j", 0);
            fileOutputStream = openFileOutput;
            openFileOutput.write(sb.getBytes("UTF-8"));
            fileOutputStream.flush();
        } catch (NullPointerException e) {
        } catch (IOException e2) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                }
            }
        }
    }

    /**
     * Same overwrite and error rules as saveAliasCache, applied to the experiment file.
     */
    public static synchronized void saveExperimentCache(@NonNull TransitApplication transitApplication, ExperimentCache experimentCache) {
        String sb = ExperimentCache.toJsonString(experimentCache);
        if (sb == null) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            FileOutputStream openFileOutput = transitApplication.openFileOutput("Mfn_kc10ck3j", 0);
            fileOutputStream = openFileOutput;
            openFileOutput.write(sb.getBytes("UTF-8"));
            fileOutputStream.flush();
        } catch (NullPointerException e) {
        } catch (IOException e2) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                }
            }
        }
    }
}
