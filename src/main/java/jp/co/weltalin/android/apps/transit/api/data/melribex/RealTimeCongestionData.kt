package jp.co.weltalin.android.apps.transit.api.data.melribex

/**
 * A station's real-time congestion as the congestion API answers it. The spot screen only tells a
 * loaded answer from none, so no field is read.
 */
class RealTimeCongestionData
