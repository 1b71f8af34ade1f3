/*
 * Returns the whole response body as a String, decoded with the charset from its Content-Type or
 * UTF-8 by default.
 */
package app.converter;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class StringBodyConverter implements Converter<ResponseBody, String> {
  public static final StringBodyConverter instance = new StringBodyConverter();

  @Override public String convert(ResponseBody value) throws IOException {
    return value.string();
  }
}
