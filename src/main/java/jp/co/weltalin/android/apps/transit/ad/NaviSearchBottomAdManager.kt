package jp.co.weltalin.android.apps.transit.ad

/**
 * The ad manager of the route search top's bottom slot (NaviSearchBottomAdView). The route search
 * top keeps one in its adManager field; nothing in the build calls a member of it yet.
 */
class NaviSearchBottomAdManager
