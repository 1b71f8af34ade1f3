/*
 * Reads the whole response body as text and parses it as a decimal Integer; whitespace, non-digits
 * or overflow throw NumberFormatException.
 */
package app.converter;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class IntBodyConverter implements Converter<ResponseBody, Integer> {
  public static final IntBodyConverter instance = new IntBodyConverter();

  @Override public Integer convert(ResponseBody value) throws IOException {
    return Integer.valueOf(value.string());
  }
}
