@file:JvmName("MeasurableCalls")

package androidx.compose.animation

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/** Measures for Java callers, which cannot name the value-class method measure-BRTryo0. */
fun measure(measurable: Measurable, constraints: Long): Placeable = measurable.measure(Constraints(constraints))
