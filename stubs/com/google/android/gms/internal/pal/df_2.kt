/*
 * Stand-in for an obfuscated ads-SDK class (not served): the ad parameters the result tabs hand
 * to each route page. It keeps the tab it was made for; no ad request is built.
 */
package com.google.android.gms.internal.pal

import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultTabFragment

class df_2(val fragment: SearchResultTabFragment)
