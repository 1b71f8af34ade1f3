package app.schedule;

import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import function.OneArgFunction;

public final class JsonObjectMapper implements OneArgFunction {
  @Override
  public Object invoke(Object p1) {
    // The argument must be a Map.Entry, or the cast throws ClassCastException.
    Map.Entry p = (Map.Entry)p1;
    return JsonObject.b(p);
  }
}
