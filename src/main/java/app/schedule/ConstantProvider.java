/*
 * A no-argument function whose result depends on mode: mode 0 returns the result of
 * JsonElementSerializer.f(), and any other mode returns Unit.
 */
package app.schedule;

import kotlin.Unit;

import kotlinx.serialization.json.JsonElementSerializer;

import kotlin.jvm.functions.Function0;

public final class ConstantProvider implements Function0 {
  public final int mode;

  public ConstantProvider(int mode) {
    this.mode = mode;
  }

  @Override
  public Object invoke() {
    switch (mode) {
      case 0:
        return JsonElementSerializer.f();
      default:
        return Unit.INSTANCE;
    }
  }
}
