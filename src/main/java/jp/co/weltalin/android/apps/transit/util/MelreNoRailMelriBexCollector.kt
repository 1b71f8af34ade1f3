/*
 * Fetches rail data through MelribexCollector and turns it into a state of rail names grouped by
 * status code. Each item is sorted into one of ten lists by the status code of its latest detail.
 * Each list is then mapped to names and passed positionally to MelreNoRegisteredRailMelriBexState.
 * A Skipped fetch yields null and leaves the lists untouched.
 */
package jp.co.weltalin.android.apps.transit.util

import android.os.Bundle
import android.util.Pair
import jp.co.weltalin.android.apps.transit.api.data.MelribexData

@Suppress("TooManyFunctions")
class MelreNoRailMelriBexCollector(
    private val input: Pair<Boolean, Bundle?>,
) {
    private val fetcher: MelribexCollector = MelribexCollector()
    /**
     * buildState fills these lists and never clears them, so a second call on the same instance
     * appends every item again.
     */
    val code1List: ArrayList<MelribexData> = arrayListOf()
    val code2List: ArrayList<MelribexData> = arrayListOf()
    val code3List: ArrayList<MelribexData> = arrayListOf()
    val code4List: ArrayList<MelribexData> = arrayListOf()
    val code5List: ArrayList<MelribexData> = arrayListOf()
    val code6List: ArrayList<MelribexData> = arrayListOf()
    val code49001List: ArrayList<MelribexData> = arrayListOf()
    val code49002List: ArrayList<MelribexData> = arrayListOf()
    val code99List: ArrayList<MelribexData> = arrayListOf()
    val unclassifiedList: ArrayList<MelribexData> = arrayListOf()
    private fun classifyByStatusCode(infoList: ArrayList<MelribexData>) {
        infoList.forEach {
            val status = DateUtils.getLatestDetail(it.detailinfo)
            // An item goes to unclassifiedList when its latest detail is null or its code matches
            // none of the nine listed strings.
            when (status?.statusCode) {
                "000200010001" -> code1List.add(it)
                "000200010002" -> code2List.add(it)
                "000200010003" -> code3List.add(it)
                "000200010004" -> code4List.add(it)
                "000200010005" -> code5List.add(it)
                "000200010006" -> code6List.add(it)
                "000200049001" -> code49001List.add(it)
                "000200049002" -> code49002List.add(it)
                "000200010099" -> code99List.add(it)
                else -> unclassifiedList.add(it)
            }
        }
    }

    /** The state lists the rails by name. */
    private fun railNames(list: ArrayList<MelribexData>): ArrayList<String> = ArrayList(list.map { it.railName })

    /**
     * 登録済みの線区情報を取得する
     */
    suspend fun buildState(): MelreNoRegisteredRailMelriBexState? {
        return when (val result = fetcher.collectMelribex(input)) {
            is MelribexCollector.MelribexResult.Success -> {
                // The three source lists are classified in this order, so within each code list
                // local items come before exp items, and exp items before ltd items.
                classifyByStatusCode(result.localMelriBexDataList)
                classifyByStatusCode(result.expMelriBexDataList)
                classifyByStatusCode(result.ltdMelriBexDataList)
                // Arguments are positional and must stay in this order, with unclassified names
                // last.
                MelreNoRegisteredRailMelriBexState(
                    railNames(code1List),
                    railNames(code2List),
                    railNames(code3List),
                    railNames(code4List),
                    railNames(code5List),
                    railNames(code6List),
                    railNames(code49001List),
                    railNames(code49002List),
                    railNames(code99List),
                    railNames(unclassifiedList)
                )
            }
            is MelribexCollector.MelribexResult.Skipped -> {
                null
            }
        }
    }
}
