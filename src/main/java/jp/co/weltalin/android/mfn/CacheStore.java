/*
 * Keeps a map of scenarios in one private app file as a single JSON string, and decides whether a
 * cached scenario is stale. Each write is a full read-modify-write: putScenario loads the whole
 * map, adds one entry and saves it back. It does this while holding the CacheStore class monitor,
 * which the static synchronized load and save methods also lock, so concurrent puts do not drop
 * each other's entries. Times are whole seconds since the epoch.
 */
package jp.co.weltalin.android.mfn;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import jp.co.weltalin.android.apps.transit.TransitApplication;

public final class CacheStore {

    /**
     * @param scenario キャッシュ対象データ
     * @return キャッシュが有効期限切れかを判定します。retry_duration による有効期限と end_time のどちらかが有効期限切れの場合、キャッシュが有効期限切れと判定されます。
     **/
    public static synchronized boolean isExpired(Scenario scenario){
        if (scenario == null || scenario.pattern == null) {
            return true;
        }

        // Stale once save time plus the retry window falls behind now; e.g. epoch 1000 and
        // retryDuration 600 give 1600, so at now 1700 this is true.
        boolean isRetryExpired = scenario.epoch + scenario.pattern.retryDuration < System.currentTimeMillis() / 1000;
        boolean isTaskExpired = false;

        if (scenario.pattern != null && scenario.pattern.endTime != null) {
            isTaskExpired = scenario.pattern.endTime < System.currentTimeMillis() / 1000;
        }

        // isTaskExpiredの値が存在する場合はそれを条件に加える
        return (isRetryExpired || isTaskExpired);
    }
    /**
     * ファイルからキャッシュデータを取得
     * @param application mfnの保存するパスを取得するために利用する
     * @return 失敗時は空のデータ、成功時はキャッシュされたScenario
     */
    @NonNull
    public static synchronized CacheScenarios loadScenarios(@NonNull final TransitApplication application) {
        StringBuilder serializedStrBuilder = new StringBuilder();

        try (final InputStream fileIn = application.openFileInput("Mfn_l4ewkvtn");
             final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileIn, StandardCharsets.UTF_8))) {
            String readLine;
            // readLine strips line terminators, so a multi-line file is joined into one string
            // with no separators before parsing.
            while ((readLine = bufferedReader.readLine()) != null) {
                serializedStrBuilder.append(readLine);
            }
        } catch (FileNotFoundException notFound) {
            // A missing file, as on first run, or any read failure gives an empty map instead of
            // null.
            return new CacheScenarios();
        } catch (NullPointerException nullPointer) {
            return new CacheScenarios();
        } catch (IOException ioException) {
            return new CacheScenarios();
        }
        return CacheScenarios.fromJsonString(serializedStrBuilder.toString());
    }

    /**
     * シナリオ文字列にて保存場合は_preparingの文字列つけて保存する
     * @param application ファイルパスの取得ののために利用する
     * @param scenario 保存したいScenario
     */
    public static void putScenario(TransitApplication application, PatternRecord scenario, String userId, final Status status) {
        // The timestamp is taken before the lock, so it records call time, not write time.
        long epoch = System.currentTimeMillis() / 1000;
        synchronized (CacheStore.class) {
            if (scenario == null || scenario.scenarioId == null || scenario.scenarioId.isEmpty()) {
                return;
            }
            final CacheScenarios storedPatterns = CacheStore.loadScenarios(application);
            // A Preparing status is stored under its own key, e.g. "abc" becomes "abc_preparing",
            // so it does not replace the entry for the same scenario in another status.
            storedPatterns.put(scenario.scenarioId + (status == Status.Preparing ? "_preparing" : ""),
                    new Scenario(epoch, userId, scenario));
            CacheStore.saveScenarios(application, storedPatterns);
        }
    }

    /**
     * マップを保存
     * @param application ファイルパスの取得のために利用する
     * @param scenarios マップに記録されている物
     */
    public static synchronized void saveScenarios(@NonNull final TransitApplication application, final CacheScenarios scenarios) {
        final String serializedString = CacheScenarios.toJsonString(scenarios);
        if (serializedString == null) {
            return;
        }

        // MODE_PRIVATE replaces the whole file, so callers must pass the full map; write errors
        // are swallowed and the method returns normally.
        try (final FileOutputStream fileOut = application.openFileOutput("Mfn_l4ewkvtn", Context.MODE_PRIVATE)) {
            fileOut.write(serializedString.getBytes(StandardCharsets.UTF_8));
            fileOut.flush();
        } catch (NullPointerException e) {

        } catch (IOException e) {

        }
    }
}
