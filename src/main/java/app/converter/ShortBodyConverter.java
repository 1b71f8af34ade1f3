/*
 * Reads the whole response body as text and parses it as a decimal Short; non-numeric text or
 * values outside -32768..32767 throw NumberFormatException.
 */
package app.converter;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class ShortBodyConverter implements Converter<ResponseBody, Short> {
  public static final ShortBodyConverter instance = new ShortBodyConverter();

  @Override public Short convert(ResponseBody value) throws IOException {
    return Short.valueOf(value.string());
  }
}
