package jp.co.weltalin.android.apps.transit.api.melribex

import app.api.client.ServiceFactory

/** The rail congestion API client (ValueSupplier makes its service). */
class CongestionRail : ServiceFactory() {

    interface CongestionRailService
}
