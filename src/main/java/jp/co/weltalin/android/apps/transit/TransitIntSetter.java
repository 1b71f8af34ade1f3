/*
 * Kotlin one-argument callback that stores the received Integer into transit.ymlvKey and returns
 * Unit.
 */
package jp.co.weltalin.android.apps.transit;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class TransitIntSetter implements Function1 {

  public final Transit transit;

  public TransitIntSetter(Transit transit) {
    this.transit = transit;
  }

  @Override
  public final Object invoke(Object value) {
    // value must be an Integer or null; any other type throws ClassCastException.
    final Integer integer = (Integer) value;
    final int initialState = Transit.INITIAL_STATE;
    transit.ymlvKey = integer;
    return Unit.INSTANCE;
  }
}
