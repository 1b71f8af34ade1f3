/*
 * Reads the whole response body as text and parses it with Double.valueOf; surrounding whitespace
 * is trimmed, and unparsable text throws NumberFormatException.
 */
package app.converter;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class DoubleBodyConverter implements Converter<ResponseBody, Double> {
  public static final DoubleBodyConverter instance = new DoubleBodyConverter();

  @Override public Double convert(ResponseBody value) throws IOException {
    return Double.valueOf(value.string());
  }
}
