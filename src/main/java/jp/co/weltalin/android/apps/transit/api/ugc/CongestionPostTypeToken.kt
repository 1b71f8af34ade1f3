package jp.co.weltalin.android.apps.transit.api.ugc

import com.google.gson.reflect.TypeToken

/** The type a congestion post's request is read back as, to be sent as form fields: names to values as text. */
class CongestionPostTypeToken : TypeToken<Map<String, String>>()
