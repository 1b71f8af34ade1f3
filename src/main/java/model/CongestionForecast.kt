package model

/** The congestion forecast page of a place: its [url]. */
data class CongestionForecast(val url: String)
