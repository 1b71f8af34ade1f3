/*
 * Keeps the user's saved timetables either in a local SQLite table or in a cloud registration, and
 * decides which one to use from a has-synced flag in SharedPreferences. Before the first sync,
 * most reads, deletes and existence checks go to the local table; registering new entries is
 * refused. After it, they go through the registration API and a DataStore cache. Each successful
 * API response is written to that cache by saveTimetableData, which also stamps the last-synced
 * time. Later reads come from that cache or from a new fetch. The result of the server up-to-date
 * check is also kept in preferences and reused for 24 hours.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Bundle
import androidx.datastore.preferences.core.edit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationMyTimetableData
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationMyTimetableCache
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationMyTimetable
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.setToJson
import java.util.Date

/**
 * Each dependency defaults to an instance built from TransitApplication.instance or a no-argument
 * constructor, so callers can pass their own.
 */
class MyTimetableRepository(
    val database: DbHelper = DbHelper(TransitApplication.instance),
    val registrationRepository: RegistrationMyTimetableCache = RegistrationMyTimetableCache(),
    val registrationApi: RegistrationMyTimetable = RegistrationMyTimetable(),
    val preferences: SharedPreferences = TransitApplication.instance.getSharedPreferences(
        TransitApplication.instance.getString(R.string.shared_preferences_name),
        Context.MODE_PRIVATE
    ),
) {

    /**
     * Returned by the sync, clean-up, update and status methods; getSyncStatus chooses among the
     * NotYetSynced cases by comparing local and cloud sizes.
     */
    sealed class SyncStatus {
        object Synced : SyncStatus()
        object UpToDate : SyncStatus()
        /**
         * Holds the size of the cloud list, as getSyncStatus passes it in.
         */
        data class NotYetSyncedNoLocalAndHasCloud(val count: Int) : SyncStatus()
        /**
         * Holds the size of the merged list: cloud entries plus local rows with no matching cloud
         * entry.
         */
        data class NotYetSyncedHasLocalAndHasCloud(val count: Int) : SyncStatus()
        /**
         * The Throwable may be null when a conversion or a precondition failed rather than a call.
         */
        data class Error(val t: Throwable?) : SyncStatus() {
            /**
             * 特定のエラーコードの場合はクラウドにデータがあるとみなす
             */
            val hasCloud: Boolean = run {
                // If the cause is not an ApiFailException, the safe cast gives null and toString()
                // turns it into the text "null".
                val code = (t?.cause as? ApiFailException)?.code.toString()

                code == "" || code == ""
            }
        }

        /**
         * Also returned when the device was already synced and there was nothing to decide.
         */
        object Done : SyncStatus()
    }

    /** What a sync from the memo list ends in, as the timetable tab's dialogs tell them apart. */
    sealed class SyncResult {
        object SyncSuccess : SyncResult()
        data class SyncOverLimit(val count: Int) : SyncResult()
        data class SyncNeedsUpload(val count: Int) : SyncResult()
        data class SyncFailure(val error: Throwable?) : SyncResult()
        object SyncCancelled : SyncResult()
        object SyncRegisterPrompt : SyncResult()
    }

    /**
     * NotSynced means the matching local rows were removed and no cloud call was made.
     */
    sealed class DeleteResult {
        object Success : DeleteResult()
        object NotSynced : DeleteResult()
        data class Error(val error: Throwable?) : DeleteResult()
    }

    /**
     * timetables are Bundles built from the sorted info list; resultInfo is passed through from
     * the same response or cache.
     */
    data class CloudData(
        val timetables: List<Bundle>,
        val resultInfo: RegistrationMyTimetableData.ResultInfo?,
    )

    /**
     * A single shared instance, so callers can test for it by identity.
     */
    object FilterSizeOverLimitException : Exception()

    sealed class RegisterResult {
        object Success : RegisterResult()
        object NotSynced : RegisterResult()
        data class Error(val error: Throwable?) : RegisterResult()
    }

    sealed class CheckResult {
        /**
         * The value is either read from preferences or taken from a fresh server response.
         */
        data class Success(val hasServerUpToDate: Boolean) : CheckResult()
        data class Error(val t: Throwable?) : CheckResult()
    }

    companion object {
        /**
         * Read here through preferences; it is set to true only by syncTimetables and
         * getSyncStatus.
         */
        private const val KEY_HAS_SYNCED = "has_synced_my_timetable"
        private const val KEY_LAST_SYNCED_DATE_TIME = "last_synced_date_time"
        private const val KEY_LAST_CHECKED_DATE_TIME = "last_checked_date_time"
        /**
         * Removed, rather than set false, when the check result should count as unknown.
         */
        private const val KEY_LAST_CHECKED_RESULT = "last_checked_result"
    }

    /**
     * タイムテーブルを新規登録
     */
    suspend fun registerTimetable(data: TimeTableData): RegisterResult {
        // 同期済みかチェック
        if (!hasSynced()) {
            // Registering works only against the cloud, so no local row is written before the
            // first sync.
            return RegisterResult.NotSynced
        }

        // 型変換
        val info = data.toTimetableInfo() ?: return RegisterResult.Error(null)

        // Rejected before any network call, with the same exception instance that syncTimetables
        // uses.
        if (info.filter?.isSizeOverLimit() == true) {
            return RegisterResult.Error(FilterSizeOverLimitException)
        }

        // 登録処理
        return registrationApi.register(info).fold(
            onSuccess = {
                saveTimetableData(it.resultGet)
                RegisterResult.Success
            },
            onFailure = {
                // 特定のエラーコード以外は失敗として終了
                if ((it.cause as? ApiFailException)?.code.toString() != "") {
                    // Any other failure ends here; only the listed code leads to reloading the
                    // cloud data, and success of that reload counts as success of the
                    // registration.
                    return RegisterResult.Error(it)
                }

                // クラウドから最新のデータを取得しなおす
                getCloudData(false).fold(
                    onSuccess = {
                        RegisterResult.Success
                    },
                    onFailure = { e ->
                        RegisterResult.Error(e)
                    }
                )
            }
        )
    }

    /**
     * サーバーのデータが最新かどうかを判断
     */
    suspend fun checkServerUpToDate(): CheckResult {
        // 直近の情報を確認
        when {
            (
                preferences.contains(KEY_LAST_CHECKED_DATE_TIME) &&
                    DateUtils.isWithinHours(
                        TransitApplication.instance,
                        24,
                        KEY_LAST_CHECKED_DATE_TIME
                    )
                ) -> {
                // 直近24時間以内
                return when {
                    // Within the 24-hour window no network call is made, even when no result is
                    // stored; in that case the answer is Error(null) until the window expires.
                    preferences.contains(KEY_LAST_CHECKED_RESULT) -> {
                        // 直近チェック結果があった時
                        CheckResult.Success(
                            hasServerUpToDate = preferences.getBoolean(
                                KEY_LAST_CHECKED_RESULT,
                                false
                            )
                        )
                    }

                    else -> {
                        // 直近チェック結果がまだない場合
                        CheckResult.Error(null)
                    }
                }
            }

            else -> {
                // 24時間より前や日時情報がなく、取得したことのない場合
            }
        }

        // 未同期の場合は更新日時を渡さない
        val from = when {
            // Only after the first sync is the cached update date sent, so the server compares
            // against it.
            hasSynced() -> registrationRepository.getUpdateDate()
            else -> null
        }

        // A response without the flag returns Error(null) and does not update the stored check
        // time.
        return registrationApi.checkUpToDate(from).fold(
            onSuccess = {
                val hasServerUpToDate = it.hasServerUpToDate ?: return CheckResult.Error(null)

                saveCheckResult(hasServerUpToDate)
                CheckResult.Success(hasServerUpToDate)
            },
            onFailure = {
                // ステータスコードに応じてチェック結果をリセット
                when ((it.cause as? ApiFailException)?.code.toString()) {
                    "" ->
                        saveCheckResult(null)

                    else ->
                        Unit
                }

                CheckResult.Error(it)
            }
        )
    }

    /**
     * 同期状態をクリアする
     */
    suspend fun clearSyncState() {
        // Clears the whole DataStore, cached registration included, but leaves the has-synced flag
        // in place.
        registrationRepository.dataStore.edit { it.clear() }

        // 同期関連のSharedPreferencesをクリア
        preferences
            .edit()
            .remove(KEY_LAST_SYNCED_DATE_TIME)
            .remove(KEY_LAST_CHECKED_DATE_TIME)
            .remove(KEY_LAST_CHECKED_RESULT)
            .apply()
    }

    /**
     * タイムテーブルをクラウドから削除
     */
    suspend fun deleteTimetable(data: TimeTableData): DeleteResult {
        // 未同期ではローカルのみ削除
        if (!hasSynced()) {
            // Before syncing, each local row is deserialized and compared with isEqual, and the
            // ids of all matches are collected.
            val ids = ArrayList<String>()
            for (bundle in database.allBundle) {
                val id = bundle.getString("", "-1")
                val context = database.context
                val searchResults = bundle.getBundle(context.getString(R.string.key_search_results))
                try {
                    // The cast throws when the nested Bundle or its value is missing or not a
                    // TimeTableData; the error is recorded and the loop goes on with the next row.
                    if (data.isEqual(searchResults?.getSerializable(context.getString(R.string.key_search_results)) as TimeTableData)) {
                        ids.add(id)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(Throwable("deleteError:$searchResults", e))
                }
            }
            // The delete call is skipped when nothing matched.
            if (ids.size != 0) {
                database.deleteByIds("timetable", ids.toTypedArray(), 1)
            }
            // NotSynced is returned whether or not any row was deleted.
            return DeleteResult.NotSynced
        }

        // infoIdを取得
        if (data.infoId == null) {
            // This writes into the caller's object; it stays null if no cached entry matches.
            data.infoId = findInfoId(data)
        }

        // 型変換
        val info = data.toTimetableInfo() ?: return DeleteResult.Error(null)

        // The server's reply replaces the cache, so later reads no longer include the deleted
        // entry.
        return registrationApi.delete(info).fold(
            onSuccess = {
                saveTimetableData(it.resultGet)
                return DeleteResult.Success
            },
            onFailure = {
                return DeleteResult.Error(it)
            }
        )
    }

    /** 端末に保存されたマイ時刻表の件数 */
    suspend fun countById(): Int = database.countRows("timetable")

    /** 端末に保存されたマイ時刻表のうちバスの件数 */
    suspend fun countByIdForBus(): Int {
        // Rows without the nested Bundle, or with some other value in it, are not counted.
        val key = database.context.getString(R.string.key_search_results)
        return database.allBundle.count {
            (it.getBundle(key)?.getSerializable(key) as? TimeTableData)?.isBus == true
        }
    }

    /**
     * 登録データにタイムテーブルが存在するかチェック
     */
    suspend fun containsTimetable(data: TimeTableData): Boolean {
        // 未同期の場合はデータベースから取得
        if (!hasSynced()) {
            // The local table is checked before sync, the cached cloud list after it; a missing
            // cache or list gives false.
            return database.hasTimetable(data)
        }

        // 登録データを取得
        val json = registrationRepository.get() ?: return false

        // 内部データに変換
        val timetables =
            json.timetableInfoList?.map { info ->
                info.toTimeTableData()
            } ?: return false

        // Matching uses isEqual, not infoId, so an entry without an id can still match.
        return timetables.any { it.isEqual(data) }
    }

    /**
     * クラウドとローカルストレージを同期
     */
    suspend fun syncTimetables(localData: List<Bundle>?): SyncStatus {
        // localDataがnullであればクラウドとローカルストレージを合わせたデータで同期
        val localDataBundle: List<Bundle>? = when {
            // A list passed in is uploaded exactly as given, which replaces the cloud contents
            // with it.
            localData != null -> localData

            else -> {
                // Passing true reads the stored cache without a network call; if there is no
                // cache, only the local rows are used.
                val cloudTimetables = getCloudData(true).getOrNull()?.timetables ?: emptyList()
                // getOrNull gives null when the local table cannot be read, which turns into
                // Error(null) below.
                subtractCachedTimetables(cloudTimetables).getOrNull()
            }
        }

        // 型変換
        val infos =
            localDataBundle?.mapNotNullTo(ArrayList()) { bundle ->
                bundle.fromBundle().toTimetableInfo()
            } ?: return SyncStatus.Error(null)

        // フィルタ条件の制限サイズチェック
        if (infos.any { it.filter?.isSizeOverLimit() == true }) {
            // One oversized filter stops the whole sync before anything is sent.
            return SyncStatus.Error(FilterSizeOverLimitException)
        }

        // クラウド同期処理
        val lastSyncedDateTime = registrationRepository.getUpdateDate()
        // Sends every converted entry with the cached update date; a failure returns at once and
        // changes nothing locally.
        registrationApi.syncAll(lastSyncedDateTime, infos).fold(
            onSuccess = {
                saveTimetableData(it.resultGet)

                // 初回同期時の処理
                if (!hasSynced()) {
                    // Only on the first sync: the uploaded rows now live in the cloud, so the
                    // local table is emptied and the handle is closed.
                    database.writableDatabase.apply {
                        delete("timetable", null, null)
                        close()
                    }
                    // 同期ステートを変更
                    SharedPreferencesHelper.writer.putPreferenceValue<Boolean>(
                        true,
                        KEY_HAS_SYNCED
                    )

                    // 同期時刻を更新
                    updateLastSyncedTime()
                }
            },
            onFailure = {
                return SyncStatus.Error(it)
            }
        )

        // Done is returned whether or not this was the first sync.
        return SyncStatus.Done
    }

    /**
     * タイムテーブルのリストを取得
     */
    suspend fun getTimetableMemo(isForceFromNetwork: Boolean): Result<List<Bundle>> {
        // 同期していなければローカルストレージから取得
        return when {
            !hasSynced() -> {
                // The local rows are returned as they are, with no cloud call.
                Result.success(database.allBundle)
            }

            else -> {
                // After sync, a failure is passed through with its original error.
                getCloudData(isForceFromNetwork).fold({
                    Result.success(it.timetables)
                }, { Result.failure(it) })
            }
        }
    }

    /**
     * クラウドとローカルを合わせたタイムテーブルリストを取得
     */
    suspend fun getTimetableList(isForceFromNetwork: Boolean): Result<List<Bundle>> {
        // The fetch error is replaced by a generic exception; a failure reading the local table
        // comes from subtractCachedTimetables.
        return getCloudData(isForceFromNetwork).fold({
            subtractCachedTimetables(it.timetables)
        }, { Result.failure(Exception("Failed to get timetable memo")) })
    }

    /**
     * クラウドのタイムテーブルリストを取得
     */
    suspend fun getCloudData(isForceFromNetwork: Boolean): Result<CloudData> {
        when {
            // A true flag reads the saved cache and makes no network call; false fetches from the
            // server.
            isForceFromNetwork -> {
                // 保存済みのデータから取得
                val bundles = registrationRepository.get()?.sortedTimetableInfoList
                // The cache is read twice, so the list and resultInfo come from two separate
                // reads.
                val resultInfo = registrationRepository.get()?.resultInfo

                return when {
                    bundles != null -> {
                        val list = bundles.map { it.toBundle() }
                        Result.success(CloudData(list, resultInfo))
                    }

                    else -> {
                        // Fails when nothing is cached yet or the cached data has no list.
                        Result.failure(Exception("Failed to get my timetable"))
                    }
                }
            }

            else -> {
                // 最新データを取得するため最終更新日時を引数に渡して取得
                val aid = registrationRepository.getUpdateDate()
                // The cached update date is passed on, and fetchTimetableData may save a new cache
                // along the way.
                return fetchTimetableData(aid).fold(
                    onSuccess = {
                        val bundles = it.sortedTimetableInfoList
                        val resultInfo = it.resultInfo

                        when {
                            bundles != null -> {
                                val list = bundles.map { info -> info.toBundle() }
                                Result.success(CloudData(list, resultInfo))
                            }

                            else -> {
                                Result.failure(Exception("Failed to get my timetable"))
                            }
                        }
                    },
                    onFailure = {
                        Result.failure(it)
                    }
                )
            }
        }
    }

    /**
     * クラウドのタイムテーブルに、クラウドに無いローカルのタイムテーブルを加える
     */
    fun subtractCachedTimetables(cloudData: List<Bundle>): Result<List<Bundle>> {
        // Fails only when the local table itself cannot be read.
        val allLocalData = database.allBundle
            ?: return Result.failure(Exception("Failed to get timetable memo"))

        // Keeps local rows that match no cloud entry by isEqual; each local row is compared with
        // every cloud row. For cloud [A, B] and local [B, C] the result is [A, B, C].
        val localData = allLocalData.filter {
            return@filter cloudData.none { cloud ->
                cloud.fromBundle().isEqual(it.fromBundle())
            }
        }

        // Cloud entries come first and the local-only rows follow.
        return Result.success(cloudData + localData)
    }

    /**
     * TimetableData を infoId でSQLiteから取得する
     */
    suspend fun findTimetableBundle(infoId: String): Bundle? {
        // SQLite検索
        val readableDatabase = database.readableDatabase
        // Asks for the result column of rows matching infoId, capped at 20; any query exception is
        // printed and handled like finding no row.
        val cursor: Cursor? = try {
            readableDatabase.query("timetable", arrayOf("result"), "", arrayOf(infoId), null, null, null, "20")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // The database is closed on both paths.
        val cached: Bundle? = if (cursor == null) {
            readableDatabase.close()
            null
        } else {
            // Only the first row is used; its blob is UTF-8 JSON for a TimetableRecord, and two
            // values from it go into a new Bundle.
            val bundle = if (cursor.moveToFirst()) {
                val record = Gson().fromJson(
                    String(cursor.getBlob(0), Charsets.UTF_8),
                    DbHelper.TimetableRecord::class.java
                )
                val context = database.context
                Bundle().apply {
                    putSerializable(context.getString(R.string.key_search_results), record.searchResults)
                    putSerializable(context.getString(R.string.key_kind_info), record.kindInfo)
                }
            } else {
                null
            }
            cursor.close()
            readableDatabase.close()
            bundle
        }

        // A row in the local table takes priority over the cloud cache.
        if (cached != null) {
            return cached
        }

        // クラウドキャッシュから取得
        val cloudData = getCloudData(true).getOrNull()
        val cachedTimetable = cloudData?.timetables?.firstOrNull {
            it.getString("") == infoId
        }
        // For a cloud match, the nested search-results Bundle of the entry is returned, or null if
        // none matches.
        return cachedTimetable?.getBundle(ResourceTimeUtils.getStringRes(R.string.key_search_results))
    }

    /**
     * 過去のタイムテーブルを整理して同期する
     */
    suspend fun cleanUpPastTimetables(): SyncStatus {
        // 登録データを取得
        val bundles = getCloudData(false).fold({
            // Fetches fresh cloud data; a fetch failure ends the clean-up as Error.
            it.timetables
        }, { return SyncStatus.Error(it) })

        // 削除処理が不要ならここで終了
        if (!bundles.hasPastTimetable()) {
            // Done without any sync when the list has no past entries.
            return SyncStatus.Done
        }

        val truncatedInfos = ArrayList<RegistrationMyTimetableData.TimetableInfo>()
        val timetables = bundles.map { it.fromBundle() }
        timetables@ for (data in timetables) {
            // Entries that cannot be converted are left out of the upload.
            var info = data.toTimetableInfo() ?: continue

            // A past entry loses its search date. It is then left out if an equal entry already
            // exists in the list; otherwise its infoId is cleared before it is kept.
            if (data.dateStatus == TimeTableData.DateStatus.Past) {
                info = info.copy(searchDate = null)

                // 同じ内容のタイムテーブルが既にあれば追加しない
                if (timetables.any { it.isEqual(info.toTimeTableData()) }) {
                    continue@timetables
                }

                info = info.copy(infoId = null)
            }

            truncatedInfos.add(info)
        }

        // The cleaned list goes through syncTimetables as an explicit list, so it replaces the
        // cloud contents.
        return syncTimetables(truncatedInfos.map { it.toBundle() })
    }

    /**
     * Sends only the given entries, and only after the first sync; it fails when no update date is
     * cached.
     */
    suspend fun updateTimetables(timetables: ArrayList<RegistrationMyTimetableData.TimetableInfo>): SyncStatus {
        // 同期済みかチェック
        if (!hasSynced()) {
            return SyncStatus.Error(Exception("Not yet synced"))
        }

        val lastSyncedDateTime =
            registrationRepository.getUpdateDate()
                ?: return SyncStatus.Error(Exception("Failed to get update date"))

        // 任意のタイムテーブルを更新
        registrationApi.updateTimetables(lastSyncedDateTime, timetables).fold(
            onSuccess = {
                saveTimetableData(it.resultGet)
            },
            onFailure = {
                return SyncStatus.Error(it)
            }
        )

        // Done follows the response being saved to the cache.
        return SyncStatus.Done
    }

    /**
     * 登録型タイムテーブルデータを保存する
     */
    suspend fun saveTimetableData(data: RegistrationMyTimetableData?) {
        // A null response, or one without a list, leaves the cache and sync time unchanged.
        when {
            data == null -> {
                return
            }

            // The whole response is stored as JSON under the cache key, and the sync time is
            // updated afterwards.
            data.timetableInfoList != null -> {
                // データを保存
                registrationRepository.dataStore.edit(setToJson(RegistrationMyTimetableCache.cacheKey, data))

                // 同期時刻を更新
                updateLastSyncedTime()
            }

            else -> {}
        }
    }

    /**
     * 最新チェックの結果を保存
     */
    fun saveCheckResult(hasServerUpToDate: Boolean?) {
        // The check time is always stamped, so checkServerUpToDate reuses the stored answer for
        // the next 24 hours.
        SharedPreferencesHelper.writer.run {
            putPreferenceValue<Long>(
                System.currentTimeMillis(),
                KEY_LAST_CHECKED_DATE_TIME
            )

            when (hasServerUpToDate) {
                // Clearing the result with a fresh time means checks within 24 hours return
                // Error(null) without asking the server.
                null -> {
                    preferences.edit()
                        .remove(KEY_LAST_CHECKED_RESULT)
                        .apply()
                }

                else -> {
                    putPreferenceValue<Boolean>(
                        hasServerUpToDate,
                        KEY_LAST_CHECKED_RESULT
                    )
                }
            }
        }
    }

    /**
     * 同期状態を取得する
     */
    suspend fun getSyncStatus(isFirstTime: Boolean): SyncStatus {
        // クラウドデータを取得
        val cloudData = getCloudData(false).fold(
            onSuccess = { it },
            onFailure = {
                return SyncStatus.Error(it)
            }
        )
        // A failed fetch has already returned Error, so these values come from a successful
        // response.
        val cloudTimetables = cloudData.timetables
        val cloudSize = cloudTimetables.size
        val cloudResultStatus = cloudData.resultInfo?.status
        val hasCloudData = cloudResultStatus == ""

        // After the first sync, the status is always Done.
        if (!hasSynced()) {
            // When it is not the first time, the device is marked as synced directly, with no
            // upload, and Done is returned.
            if (!isFirstTime) {
                // 初回同期時の処理
                SharedPreferencesHelper.writer.putPreferenceValue<Boolean>(
                    true,
                    KEY_HAS_SYNCED
                )
                updateLastSyncedTime()
                return SyncStatus.Done
            }

            // ローカルデータの取得
            val localData: List<Bundle>? = database.allBundle
            // If any local entry is in the past, Synced is returned before the sizes are compared.
            if (localData != null && localData.hasPastTimetable()) {
                // 過去データが含まれている場合
                return SyncStatus.Synced
            }
            val localSize = localData?.size ?: 0

            // With no local rows, the status is UpToDate or, when hasCloudData is false, carries
            // the cloud count. With local rows, the merged size is used; for 3 cloud entries and 2
            // local rows of which 1 matches, the count is 4.
            return when {
                localSize == 0 && hasCloudData -> SyncStatus.UpToDate
                // ローカルが空である場合
                localSize == 0 -> SyncStatus.NotYetSyncedNoLocalAndHasCloud(cloudSize)
                // ローカルにアイテムが有る場合
                else -> subtractCachedTimetables(cloudTimetables).fold(
                    onSuccess = {
                        SyncStatus.NotYetSyncedHasLocalAndHasCloud(it.size)
                    },
                    onFailure = {
                        SyncStatus.Error(it)
                    }
                )
            }
        }

        return SyncStatus.Done
    }

    /**
     * 初回同期完了のフラグを取得（SharedPreference）
     */
    fun hasSynced(): Boolean {
        // False until a sync marks it, and clearSyncState does not reset it.
        return preferences.getBoolean(KEY_HAS_SYNCED, false)
    }

    /**
     * タイムテーブルデータの同期日時を更新する
     */
    fun updateLastSyncedTime() {
        // Before the first sync this does nothing, so callers set the flag first and then call it.
        if (!hasSynced()) return

        val editor = SharedPreferencesHelper.writer
        editor.putPreferenceValue<Long>(
            Date().time,
            KEY_LAST_SYNCED_DATE_TIME
        )

        // Every sync-time update also records that the server has nothing newer, with the check
        // time set to now.
        saveCheckResult(hasServerUpToDate = false)
    }

    /**
     * 引数のタイムテーブルをもとに、登録データの infoId を取得する
     */
    suspend fun findInfoId(data: TimeTableData): Long? =
        when (val registrationData = registrationRepository.get()) {
            // With no cached registration there is no infoId to find.
            null -> {
                null
            }
            else -> {
                val timetables = registrationData.timetableInfoList
                    ?.map { info -> info.toTimeTableData() }

                // The first cached entry equal by isEqual supplies the infoId.
                timetables?.firstOrNull { it.isEqual(data) }?.infoId
            }
        }

    /**
     * クラウドからタイムテーブルデータを取得する
     */
    suspend fun fetchTimetableData(aid: String?): Result<RegistrationMyTimetableData> {
        // The last update date is sent as aid, so the server can tell how fresh the client is.
        val result = registrationApi.fetch(aid)

        // 失敗時はエラーレスポンスのボディから取得を試みる
        val data = result.getOrNull() ?: run {
            // On failure, the error body of an ApiFailException cause is parsed as a normal
            // response. If there is no body, or parsing throws, the original failure is returned.
            val apiFailException = result.exceptionOrNull()?.cause as? ApiFailException
            try {
                GsonProvider.gson.fromJson(apiFailException?.errorBody, RegistrationMyTimetableData::class.java)
            } catch (e: Exception) {
                null
            }
        } ?: return result

        // The parsed data is saved even when it came from an error body.
        val status = data.resultInfo?.status

        // キャッシュを保存
        saveTimetableData(data)

        // For this status, the sync time is updated and a success is returned with an empty list.
        if (status == "") {
            updateLastSyncedTime()
            return Result.success(data.copy(timetableInfoList = emptyList()))
        }
        if (status != "") {
            return result
        }

        // 保存済みのデータを取得して返す
        return registrationRepository.get()?.let {
            updateLastSyncedTime()
            Result.success(it)
        } ?: result
    }
}
