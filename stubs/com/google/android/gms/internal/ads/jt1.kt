/*
 * Stand-in for an obfuscated ads-SDK class (not served): the ad manager the result tabs hand to
 * each route page. It keeps the tab it was made for; ad loading itself is not rebuilt.
 */
package com.google.android.gms.internal.ads

import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultTabFragment

class jt1(val fragment: SearchResultTabFragment)
