/*
 * Reads the whole response body as text and parses it as a decimal Long; whitespace, non-digits or
 * overflow throw NumberFormatException.
 */
package app.converter;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class LongBodyConverter implements Converter<ResponseBody, Long> {
  public static final LongBodyConverter instance = new LongBodyConverter();

  @Override public Long convert(ResponseBody value) throws IOException {
    return Long.valueOf(value.string());
  }
}
