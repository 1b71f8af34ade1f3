/*
 * A no-argument function that returns the result of JsonElementSerializer.e() on each call.
 */
package app.schedule;

import kotlinx.serialization.json.JsonElementSerializer;

import kotlin.jvm.functions.Function0;

public final class JsonElementProvider implements Function0 {
  @Override
  public Object invoke() {
    return JsonElementSerializer.e();
  }
}
