/*
 * Decides, for a list of requested ids, which must be fetched from the server and which can be
 * answered from the on-disk caches. The list is split by the "snr_" prefix. Scenario ids go
 * through a branch guarded by MfnConstants.enabled, which prunes the scenario cache and either
 * queues a PatternFetchTask on an ExperimentWorker or reports the ids through MfnUtils.postList.
 * Other ids are experiments, handled by a branch guarded by the static initialized flag: it prunes
 * expired experiments and aliases through ExperimentStore and drops ids that are already cached.
 * The rest go to ExperimentRequester, or the ids are reported through MfnUtils.postStrings. Both
 * flags are static, so each branch runs at most once per process.
 */
package jp.co.weltalin.android.mfn;

import android.content.pm.PackageManager;

import com.google.android.gms.internal.ads.fd_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.util.ParamPair;

import org.json.JSONObject;

/**
 * Static entry point and process-wide state for experiment and scenario loading; all members are
 * static and shared by every caller.
 */
public final class ExperimentLoader {
    static {
        Pattern.compile("^[A-Z0-9a-z_/-]*$");
    }

    /**
     * Flag 32 is Pattern.DOTALL, so the lookahead's ".*" also crosses line breaks and a control
     * character anywhere in the id makes it match.
     */
    public static final Pattern controlCharPattern = Pattern.compile("^(?=.*[\\x00-\\x1F\\x7F]).*$", 32);
    public static final Env environment = Env.Production;
    /**
     * Passed as the count argument to ExperimentRequester for the experiment request.
     */
    public static final int maxCount = 1000;
    /**
     * Filled lazily from MfnUtils.getEICookie on the first experiment fetch, then reused for every
     * later request.
     */
    public static String userId = null;
    public static final HashMap requestParams = new HashMap();
    public static String sessionId = null;
    /**
     * Forwarded as cacheDurSec to requestExperiment; 43200 seconds is 12 hours.
     */
    public static final int cacheDuration = 43200;
    /**
     * Set before any experiment work starts, so a second fetch call returns early even if it asks
     * for different experiment ids.
     */
    public static boolean initialized = false;
    public static final HashMap pendingExtras = new HashMap();
    public static final boolean enabled = true;

    /**
     * The list must be non-null and non-empty or an IllegalArgumentException is thrown; results
     * for either group are delivered through paramPair, possibly later on a worker thread.
     */
    public static void fetch(TransitApplication transitApplication, List<String> list, ParamPair paramPair) {
        if (list == null || list.size() == 0) {
            throw new IllegalArgumentException("\u7121\u52b9\u306a\u5f15\u6570\u304c\u542b\u307e\u308c\u3066\u3044\u307e\u3059");
        }
        // Ids starting with "snr_" are scenarios, the rest are experiments
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // For example ["snr_a", "exp1", "snr_b"] gives scenarios ["snr_a", "snr_b"] and
        // experiments ["exp1"].
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).startsWith("snr_")) {
                arrayList2.add(list.get(i));
            } else {
                arrayList.add(list.get(i));
            }
        }
        // The flag is set before any scenario work, so only the first call that contains scenario
        // ids runs this block.
        if (arrayList2.size() != 0 && !MfnConstants.enabled) {
            MfnConstants.enabled = true;
            if (arrayList2.isEmpty()) {
                throw new IllegalArgumentException("\u7121\u52b9\u306a\u5f15\u6570\u304c\u542b\u307e\u308c\u3066\u3044\u307e\u3059");
            }
            if (MfnConstants.cachedUserId == null) {
                MfnConstants.cachedUserId = MfnUtils.getEICookie(transitApplication);
            }
            Status scenarioStatus = MfnConstants.defaultStatus;
            int scenarioMaxCount = MfnConstants.MAX_LOG_COUNT;
            UserIdType userIdType = MfnConstants.defaultUserIdType;
            String scenarioUserId = MfnConstants.cachedUserId;
            // Snapshot of the shared params map, so later changes to the cache do not alter this
            // request.
            HashMap scenarioParams = new HashMap(MfnConstants.cache);
            String userAgent = MfnConstants.cachedEICookie;
            Long scenarioCacheDuration = (long) MfnConstants.CACHE_DURATION_SECONDS;
            // LinkedHashSet removes duplicates but keeps first-seen order: ["snr_a", "snr_b",
            // "snr_a"] becomes ["snr_a", "snr_b"].
            ArrayList scenarioIds = new ArrayList(new LinkedHashSet(arrayList2));
            // Drop expired scenario cache entries
            synchronized (CacheStore.class) {
                CacheScenarios scenarios = CacheStore.loadScenarios(transitApplication);
                for (Map.Entry<String, Scenario> entry : scenarios.entrySet()) {
                    String key = entry.getKey();
                    if (CacheStore.isExpired(entry.getValue())) {
                        scenarios.remove(key);
                    }
                }
                CacheStore.saveScenarios(transitApplication, scenarios);
            }
            Iterator scenarioIterator = scenarioIds.iterator();
            while (scenarioIterator.hasNext()) {
                String scenarioId = (String) scenarioIterator.next();
                // Empty ids and ids with control characters are dropped from the list of ids still
                // to fetch.
                if ("".equals(scenarioId) || MfnConstants.CONTROL_CHARS_PATTERN.matcher(scenarioId).find()) {
                    scenarioIterator.remove();
                }
                if (scenarioStatus == Status.Running) {
                    PatternRecord cachedScenario;
                    synchronized (CacheStore.class) {
                        cachedScenario = null;
                        if (scenarioId != null && !scenarioId.isEmpty()) {
                            CacheScenarios scenarios = CacheStore.loadScenarios(transitApplication);
                            Scenario cacheEntry = scenarios.get(new StringBuilder().append(scenarioId)
                                    .append(scenarioStatus == Status.Preparing ? "_preparing" : "").toString());
                            if (cacheEntry != null) {
                                if (CacheStore.isExpired(cacheEntry)) {
                                    scenarios.remove(scenarioId);
                                    CacheStore.saveScenarios(transitApplication, scenarios);
                                } else {
                                    cachedScenario = cacheEntry.pattern;
                                }
                            }
                        }
                    }
                    // A live cached pattern means this id needs no network request, so it leaves
                    // the pending list.
                    if (cachedScenario != null) {
                        scenarioIterator.remove();
                    }
                }
            }
            // The request is made only if at least one id is still uncached; otherwise every
            // scenario id is reported straight away through postList.
            if (!scenarioIds.isEmpty()) {
                ExperimentWorker requester = new ExperimentWorker(transitApplication, scenarioMaxCount, paramPair, new ArrayList(arrayList2));
                HashMap headers = new HashMap();
                headers.put("Content-Type", "application/json");
                headers.put("Mf-Client", "android");
                headers.put("Mf-Client-Version", "2.6.1");
                // EICookie sends the id as User-Id and NCookie sends it as Cookie; any other type
                // sends only the User-Id-Type header.
                headers.put("User-Id-Type", userIdType.value);
                if (userIdType == UserIdType.EICookie) {
                    headers.put("User-Id", scenarioUserId);
                } else if (userIdType == UserIdType.NCookie) {
                    headers.put("Cookie", scenarioUserId);
                }
                headers.put("User-Agent", userAgent);
                // The task is queued on the worker's handler, so fetch returns before the scenario
                // request runs.
                requester.handler.post(new PatternFetchTask(requester, scenarioUserId, arrayList2, userAgent, scenarioStatus,
                        scenarioParams, headers, scenarioCacheDuration));
            } else {
                MfnUtils.postList(paramPair, arrayList2);
            }
        }
        // Experiments are loaded once per process; later calls stop here after any scenario
        // handling above.
        if (initialized) {
            return;
        }
        initialized = true;
        if (userId == null) {
            userId = MfnUtils.getEICookie(transitApplication);
        }
        Env env = environment;
        HashMap requestParamsCopy = new HashMap(requestParams);
        Long cacheDurSec = (long) cacheDuration;
        // Same order-preserving de-duplication as for scenarios; arrayList itself keeps duplicates
        // for reporting.
        ArrayList arrayList3 = new ArrayList(new LinkedHashSet(arrayList));
        // Drop expired experiments and aliases from the caches
        synchronized (ExperimentStore.class) {
            ExperimentCache experimentCache = ExperimentStore.loadExperimentCache(transitApplication);
            for (Map.Entry<String, CacheEntry> entry : experimentCache.entrySet()) {
                String key = entry.getKey();
                if (ExperimentStore.isExpired(entry.getValue())) {
                    experimentCache.remove(key);
                }
            }
            ExperimentStore.saveExperimentCache(transitApplication, experimentCache);
            AliasMap aliasMap = ExperimentStore.loadAliasCache(transitApplication);
            for (Map.Entry<String, Experiment> entry : aliasMap.entrySet()) {
                String key = entry.getKey();
                Experiment alias = aliasMap.get(key);
                if (alias != null) {
                    long now = System.currentTimeMillis() / 1000L;
                    // Ages are in seconds: an alias stamped at 1000 with retry 600 is dropped once
                    // now exceeds 1600, together with the experiment entry it points to.
                    if (alias.epoch + alias.retryDuration.longValue() < now) {
                        aliasMap.remove(key);
                        experimentCache.remove(alias.experimentId);
                    }
                }
            }
            // Saved again because alias pruning can remove experiment entries after the first
            // save.
            ExperimentStore.saveExperimentCache(transitApplication, experimentCache);
            ExperimentStore.saveAliasCache(transitApplication, aliasMap);
        }
        Iterator it = arrayList3.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String experimentId = (String) it.next();
            if ("".equals(experimentId) || controlCharPattern.matcher(experimentId).find()) {
                it.remove();
            }
            // environment is a fixed Production constant, so this check always runs; ids with a
            // live cached record need no request.
            if (env == Env.Production && ExperimentStore.getExperiment(transitApplication, experimentId, env, sessionId) != null) {
                it.remove();
            }
        }

        // Nothing left to fetch, so the full original experiment list is reported through
        // postStrings.
        if (arrayList3.size() == 0) {
            arrayList.size();
            MfnUtils.postStrings(paramPair, arrayList);
        } else {
            PackageManager packageManager = transitApplication.getPackageManager();
            String versionName = "";
            try {
                // versionName stays empty if the package lookup fails.
                versionName = packageManager.getPackageInfo(transitApplication.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            JSONObject c = fd_2.c(fd_2.b(env, requestParamsCopy, arrayList3, versionName));
            // A null body falls back to reporting the ids, just as when nothing needs fetching.
            if (c == null) {
                MfnUtils.postStrings(paramPair, arrayList);
            } else {
                ExperimentRequester requester = new ExperimentRequester(transitApplication, maxCount, paramPair, new ArrayList(arrayList));
                // The body is sent as a JSON string along with the cached user id, environment,
                // session id and the 12-hour cache duration.
                requester.requestExperiment(userId, c.toString(), env, sessionId, cacheDurSec);
            }
        }
    }
}
