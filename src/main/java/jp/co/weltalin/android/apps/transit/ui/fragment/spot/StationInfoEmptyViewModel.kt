/*
 * Declares a ViewModel subclass with no state or behaviour of its own.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import androidx.lifecycle.ViewModel

class StationInfoEmptyViewModel : ViewModel()
