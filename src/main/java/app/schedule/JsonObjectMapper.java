/*
 * A one-argument function that casts its argument to Map.Entry and passes it to JsonObject.b; any
 * other argument type throws ClassCastException.
 */
package app.schedule;

import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import kotlin.jvm.functions.Function1;

public final class JsonObjectMapper implements Function1 {
  @Override
  public Object invoke(Object p1) {
    Map.Entry p = (Map.Entry)p1;
    return JsonObject.b(p);
  }
}
