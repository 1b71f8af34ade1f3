package analytics

/** The screens' page and click logger under the name the map and walking screens use. */
typealias AnalyticsTracker = app.ads.measurement.ScreenLogger
