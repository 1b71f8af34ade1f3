package jp.co.weltalin.android.apps.transit.api.ugc

import app.api.client.ServiceFactory

/** The congestion timeline API; ServiceSupplier (kind 0) builds its service on the congestion host. */
class CongestionTimeline : ServiceFactory() {
    interface CongestionTimelineService
}
