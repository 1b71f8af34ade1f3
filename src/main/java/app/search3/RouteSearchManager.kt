/*
 * Keeps the current detail route-search result, caches successful results, merges reroute results
 * into it and starts matching location fixes against it. Results come in through
 * handleSearchResult or mergeRerouteResult, become detailSearchResult, and reach listeners
 * asynchronously. matchLocation claims the searching flag through acquireSearchLock before it
 * reads that result. notifyListener and notifyMatchListener clear the flag and wake one waiter on
 * lock. Match results form a history of at most 50 entries. Each RouteMatchThread gets a snapshot
 * of that history and the one shared matchState.
 */
package app.search3

import app.navi.listener.NaviResultListener
import app.navi.listener.RouteMatchThread
import app.navi2.RouteSearcher
import qualavio.BaseNaviPresenter
import java.util.Date
import jp.co.weltalin.android.walk.navi.entity.NaviLocation
import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import jp.co.weltalin.android.walk.navi.navikit.core.ActionTask
import jp.co.weltalin.android.walk.navi.navikit.core.GeoUtils
import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.DetailSearchRequest
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.NKDetailSearchParameters
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.NKDetailSearchResult
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchResult
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchState

/**
 * 検索済みのルート検索結果を管理
 */
class RouteSearchManager {
	var searchId: String? = null
	var searchUrl: String? = null
	var detailSearchParameters: NKDetailSearchParameters? = null
	var detailSearchResult: NKDetailSearchResult? = null
	/**
	 * History of recent match results, oldest first, guarded by its own monitor and kept at most
	 * MATCH_STATE_SIZE long by matchLocation.
	 */
	val matchResults = ArrayList<NKRouteMatchResult>(MATCH_STATE_SIZE)
	val matchState = NKRouteMatchState()
	/**
	 * Monitor for the searching flag; wait and notify on it need a java.lang.Object.
	 */
	val lock = Object()

	/**
	 * Skipped by Java serialization; matchLocation uses it as the callback target.
	 */
	@Transient
	var resultListener: BaseNaviPresenter? = null
	var matchingEnabled: Boolean = false

	/**
	 * Set by acquireSearchLock and cleared by notifyListener and notifyMatchListener, always while
	 * holding lock.
	 */
	var searching = false
	var pendingTask: DetailSearchRequest? = null

	val waitLock = Any()

	/**
	 * 検索結果を属性値にセット
	 */
	fun handleSearchResult(searcher: RouteSearcher, result: NKDetailSearchResult) {
		// Errors go to the caller without replacing detailSearchResult or touching the cache.
		if (result.hasError()) {
			postResultAsync(searcher, result)
			return
		}

		if (detailSearchResult != null) {
			GeoUtils.formatTime(Date(detailSearchResult!!.information.createTime))
		}
		GeoUtils.formatTime(Date(result.information.createTime))
		detailSearchResult = result
		result.logDetailData()

		val queryOfRouting = result.parameters.queryOfRouting
		// Creates the repository singleton if none exists yet.
		if (NaviRepository.instance == null) {
			NaviRepository.instance = NaviRepository()
		}
		val repository = NaviRepository.instance!!
		val cache = repository.navikitCore
		val map = cache.storage as LinkedHashMap<Any?, Any?>
		/** 上限に達していたら最も古い結果を削除してから登録 */
		synchronized(map) {
			// Evicts the first key in iteration order before inserting. For example, with capacity
			// 10 and 10 entries, one key is removed and the new one added, leaving 10.
			if (map.size >= cache.capacity) {
				val iterator = map.keys.iterator()
				val oldest = if (iterator.hasNext()) iterator.next() else null
				map.remove(oldest)
			}
			map.put(queryOfRouting, result)
		}

		/** 結果出力 */
		postResultAsync(searcher, result)
	}

	/**
	 * 再検索(乗り換え付け替え)の結果をマージする
	 */
	fun mergeRerouteResult(listener: NaviResultListener?,
						   params: NKDetailSearchParameters,
						   rrRs: NKDetailSearchResult, matchResult: NKRouteMatchResult) {
		params.clone()

		// A failed reroute is reported as is, and the previous result stays current.
		if (rrRs.hasError()) {
			notifyListener(listener, rrRs)
			return
		}

		var result = rrRs

		/** 前の結果を取得 */
		val info = detailSearchResult!!.information
		info.sectionDatas
		val groups = info.sectionGroupList

		/** 経路エンジンID */
		if (detailSearchResult!!.routingEnginePath == "/transit") {
			// Merging happens at the first non-walk group after the matched group; if there is
			// none, rrRs is stored unchanged.
			for (i in matchResult.matchSectionGroupIndex + 1 until groups.size) {
				if (!groups[i].isWalk) {
					val sections = info.sectionDatas
					val rrInfo = rrRs.information
					val rrSections = rrInfo.sectionDatas

					val newInfo = info.cloneForRerouteMerge()
					val newSections = newInfo.sectionDatas

					/** reroute */
					run { var j = 0; while (j < rrSections.size - 1) { newSections.add(rrSections[j]); j++ } }

					/** prev */
					newSections.addAll(ArrayList<NKSectionData>().let { newArrayList ->
						(params.rerouteCutIndex until sections.size).forEach {
							newArrayList.add(sections[it])
						}
						newArrayList
					}
					)

					/** SectionGroup */
					newInfo.makeGuideGroups()
					val newGroups = newInfo.sectionGroupList

					/** 全区間の金額 */
					var isPriceFree = true
					for (sectionData in newSections) {
						if (sectionData.priceSectionPattern == 3
							|| sectionData.priceSectionPattern == 4) {
							isPriceFree = false
							break
						}
					}

					/** 全区間の回数券金額 */
					var isExpPriceFree = true
					for (sectionData in newSections) {
						if (sectionData.expPriceSectionPattern == 3
							|| sectionData.expPriceSectionPattern == 4) {
							isExpPriceFree = false
							break
						}
					}
					val mLatLngs = ArrayList<ArrayList<NKLatLng>>() // 区間経緯度リスト
					/** 全区間の経緯度 */
					var totalPrice = 0
					var expressPrice = 0

					// Patterns 1 and 2 add to the sums. coordinateList must really be an
					// ArrayList, or the cast throws.
					for (sectionData in newSections) {
						/** 金額 */
						if (sectionData.priceSectionPattern == 1
							|| sectionData.priceSectionPattern == 2) {
							totalPrice += sectionData.priceValue
						}

						/** 回数券金額 */
						if (sectionData.expPriceSectionPattern == 1
							|| sectionData.expPriceSectionPattern == 2) {
							expressPrice += sectionData.expPrice.value
						}

						/** 経緯度 */
						val coords = sectionData.coordinateList as ArrayList<NKLatLng>
						mLatLngs.add(coords)
					}
					newInfo.setRouteLatLngs(mLatLngs)

					/** 経路座標 */
					newInfo.makeTotalLatLngs()

					/** 経路案内 */
					newInfo.makeGuideDirections()

					/** 検算 */
					newInfo.makeDataValidated()

					/** 総額 */
					var totalDistance = -1

					/** 乗車回数 */
					var transferCount = -1

					/** 金額と回数券金額がともに確定している場合のみ合算 */
					if (isPriceFree && isExpPriceFree) {
						totalDistance = totalPrice + expressPrice
					}


					/** 乗車回数 */
					for (sg in newGroups) {
						if (!sg.isWalk) {
							++transferCount
						}
					}
					if (transferCount < 0) {
						transferCount = 0
					}

					/** 出発時間 */
					newInfo.departureDatetime = rrInfo.departureDatetime

					/** 出発地 */
					newInfo.start = rrInfo.start
					newInfo.setFromLatlng(rrInfo.start, false)

					/** 総額 */
					newInfo.setTotalPriceYen(totalDistance)

					/** 乗車回数 */
					newInfo.setTransferCount(transferCount)

					/** 合成後の結果を生成 */
					result = NKDetailSearchResult()
					result.routingEnginePath = detailSearchResult!!.routingEnginePath
					result.addInformation(newInfo)
					break
				}
			}
		}

		/** 結果を保持 */
		if (detailSearchResult != null) {
			GeoUtils.formatTime(Date(detailSearchResult!!.information.createTime))
		}
		GeoUtils.formatTime(Date(result.information.createTime))

		detailSearchResult = result
		result.logDetailData()
		/** 登録して通知 */
		notifyListener(listener, result)
	}

	/**
	 * Clears pendingTask but, unlike the notify methods, leaves the searching flag as it is.
	 */
	fun postResultAsync(searcher: RouteSearcher, result: NKDetailSearchResult) {
		/** コールバック */
		ActionTask(SearchTask(searcher, result)).execute()
		pendingTask = null
	}

	/**
	 * The callback runs through ActionTask. The flag is cleared even with no listener, so a
	 * waiting acquireSearchLock can go on.
	 */
	fun notifyListener(listener: NaviResultListener?, result: NKDetailSearchResult) {
		/** 検索結果のコールバック */
		if (listener != null) {
			ActionTask(SearchResultRunnable(listener, result)).execute()
		}
		synchronized(lock) {
			searching = false
			lock.notify()
		}
	}

	/**
	 * Each call starts a new thread for the callback, then releases the searching flag as
	 * notifyListener does.
	 */
	fun notifyMatchListener(listener: NaviResultListener?, result: NKRouteMatchResult) {
		/** コールバック */
		if (listener != null) {
			val matchThread = MatchResultThread(listener, result)
			matchThread.start()
		}
		synchronized(lock) {
			searching = false
			lock.notify()
		}
	}

	/**
	 * 検索結果と突き合わせる
	 */
	fun matchLocation(srcLocation: NaviLocation?) {
		if (!matchingEnabled) return

		val result = NKRouteMatchResult()

		/** state取得を同期 */
		try {
			// Claims the searching flag, which stays set until a notify method clears it or a
			// later acquire times out.
			acquireSearchLock()

			/** マッチング */
			result.srcLocation = srcLocation
			result.srcIndoorDataList = null

			/** Stack */
			var copies: ArrayList<NKRouteMatchResult>
			synchronized(matchResults) {
				// Drops the oldest entry first, so the list never grows past 50. The copy gives
				// the match thread a snapshot that later calls don't change.
				if (matchResults.size == MATCH_STATE_SIZE) {
					matchResults.removeAt(0)
				}
				matchResults.add(result)

				/** 保持 */
				copies = ArrayList(matchResults)
			}

			/** 経路をマッチング */
			if (detailSearchResult == null || detailSearchResult!!.information == null) {
				// With no search result, the new entry gets status 1 and is reported at once,
				// which also clears the flag.
				result.status = 1
				notifyMatchListener(resultListener, result)
				return
			}

			/** スレッドを開始してマッチング実行 */
			val matchThread = RouteMatchThread()
			val reportTarget = resultListener
			// The thread gets this manager as reporter, the current listener, the snapshot and the
			// one shared matchState.
			matchThread.reporter = this
			matchThread.reportTarget = reportTarget
			matchThread.results = copies
			matchThread.searchResult = detailSearchResult
			matchThread.matchState = matchState
			matchThread.start()
		} catch (e: Exception) {
			// Any exception is reported as status 1 on the new entry, which also clears the flag.
			result.status = 1
			notifyMatchListener(resultListener, result)
		}
	}


	/** state取得を同期 */
	fun acquireSearchLock() {
		// Waits at most once, for up to 2000 ms, then sets searching whether it was woken or timed
		// out. An interrupt is printed and swallowed.
		val t1 = System.currentTimeMillis()

		/** 検索中の場合は同期 */
		synchronized(lock) {
			if (searching) {
				try {
					/** 最大2秒まで解放を待つ */
					lock.wait(2000)
				} catch (e: InterruptedException) {
					e.printStackTrace()
				}
			}
			searching = true
		}

		val t2 = System.currentTimeMillis()
	}

	companion object {
		private const val MATCH_STATE_SIZE = 50
	}
}
