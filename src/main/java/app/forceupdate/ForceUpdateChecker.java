/*
 * Decides whether a forced update applies. It fetches update entries for the current area, maps
 * them, and returns the first entry that matches the stored update state at the current time. The
 * constructor builds the remote source from the configuration's request, HTTP client and area
 * checker. It also installs a logger in a static field of ForceUpdateLog. checkForUpdate fails
 * when an earlier error was stored, when the fetch fails, or when no entry matches.
 */
package app.forceupdate;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;

import com.google.android.gms.common.internal.e0_2;

import java.util.List;
import java.util.concurrent.Executor;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.forceupdate.Configuration;
import jp.co.weltalin.android.forceupdate.exception.ForceUpdateException;
import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaChecker;
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType;

import logging.ForceUpdateLog;

import okhttp3.OkHttpClient;

import okhttp3.Request;

import repository.MappingRepository;
import repository.RemoteSource;
import repository.UpdateInfoMapper;

import state.ForceUpdateState;

public final class ForceUpdateChecker {

    /**
     * Static, so matching against the update state is serialized across every checker instance.
     */
    public static final Object lock = new Object();

    public final MappingRepository<Pair<String, AreaType>, Pair<List<UpdateInfo>, AreaType>> pairCache;
    public final TestHooks testHooks;
    public final ForceUpdateState forceUpdateState;
    public final MainThreadExecutor mainExecutor;

    public ForceUpdateChecker(@NonNull TransitApplication application, @NonNull Configuration configuration) {
        Request request = configuration.request;
        AreaChecker areaChecker = configuration.areaChecker;
        OkHttpClient httpClient = configuration.httpClient;
        RemoteSource dataSource = new RemoteSource(httpClient, request, areaChecker);
        e0_2 logger = new e0_2();
        UpdateInfoMapper mapper = new UpdateInfoMapper();
        MappingRepository<Pair<String, AreaType>, Pair<List<UpdateInfo>, AreaType>> pairCache = new MappingRepository<Pair<String, AreaType>, Pair<List<UpdateInfo>, AreaType>>(dataSource, mapper);
        ForceUpdateState forceUpdateState = new ForceUpdateState(application);
        TestHooks testHooks = new TestHooks();
        MainThreadExecutor mainExecutor = new MainThreadExecutor();

        this.pairCache = pairCache;
        this.forceUpdateState = forceUpdateState;
        // Static assignment, so each new checker replaces the logger for every user of
        // ForceUpdateLog.
        ForceUpdateLog.logger = logger;
        this.testHooks = testHooks;
        this.mainExecutor = mainExecutor;
    }

    @NonNull
    public final UpdateInfo checkForUpdate() {
        try {
            // A previously recorded error ends the check before any fetch.
            ForceUpdateException ex = forceUpdateState.error;
            if (ex != null) {
                throw ex;
            }
            Pair pair;
            try {
                // The toString calls make a null fetch or map result fail at once with a
                // NullPointerException, which the catch below wraps as unknown.
                Pair fetched = pairCache.source.fetch();
                fetched.toString();
                pair = UpdateInfoMapper.map(fetched);
                pair.toString();
            } catch (Exception e) {
                // A ForceUpdateException passes through unchanged, and any other exception is
                // wrapped as an unknown-cause one.
                if (e instanceof ForceUpdateException) {
                    throw e;
                }
                throw ForceUpdateException.unknown(e);
            }
            UpdateInfo matching = getMatchingUpdateInfo(pair);
            if (matching != null) {
                return matching;
            }
            // When nothing matches, the error records the fetched area type, with a no-match
            // cause.
            throw ForceUpdateException.areaType((AreaType) pair.second, ForceUpdateException.nomatch());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the first entry, in list order, whose matches accepts the update state and current
     * time. Returns null for a null list or when nothing matches.
     */
    private UpdateInfo getMatchingUpdateInfo(Pair<List<UpdateInfo>, AreaType> results) {
        Pair<List<UpdateInfo>, AreaType> pair = results;
        List<UpdateInfo> infos = pair.first;
        if (infos != null) {
            synchronized (lock) {
                for (UpdateInfo updateInfo : infos) {
                    if (updateInfo.matches(forceUpdateState, System.currentTimeMillis())) {
                        return updateInfo;
                    }
                }
            }
        }
        return null;
    }

    /** Rethrows any throwable unchanged, checked or not. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Posts each command to a Handler on the main Looper, so the command runs later on the main
     * thread.
     */
    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }

    @VisibleForTesting
    public static final class TestHooks {
    }
}
