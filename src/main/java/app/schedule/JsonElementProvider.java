package app.schedule;

import kotlinx.serialization.json.JsonElementSerializer;

import function.ZeroArgFunction;

/**
 * Unlike the other providers, it has no mode: every call returns JsonElementSerializer.e().
 */
public final class JsonElementProvider implements ZeroArgFunction {
  @Override
  public Object invoke() {
    return JsonElementSerializer.e();
  }
}
