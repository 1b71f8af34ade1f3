package jp.co.weltalin.android.apps.transit.api.melribex

import app.api.client.ServiceFactory

/** The operation-info posts (CGM) API client (DelegatingAction makes its service). */
class MelribexCgm : ServiceFactory() {

    interface MelribexCgmService
}
