/*
 * Three log outcomes, separate from the six-value LogType nested in ConfirmPolygonLogViewModel.
 */
package jp.co.weltalin.android.haas.debug.viewmodel

enum class LogType { Success, FailedPredict, InvalidAccuracy }
