/*
 * Reads the whole response body as text and parses it with Float.valueOf; surrounding whitespace
 * is trimmed, and unparsable text throws NumberFormatException.
 */
package app.converter;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class FloatBodyConverter implements Converter<ResponseBody, Float> {
  public static final FloatBodyConverter instance = new FloatBodyConverter();

  @Override public Float convert(ResponseBody value) throws IOException {
    return Float.valueOf(value.string());
  }
}
