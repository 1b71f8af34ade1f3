package app.congestion

import com.google.gson.reflect.TypeToken
import jp.co.weltalin.android.apps.transit.api.data.melribex.JreIntroductionData

/**
 * JSON変換をするための
 *
 */
class JreIntroductionListType :
    TypeToken<List<JreIntroductionData.ListData?>?>()
