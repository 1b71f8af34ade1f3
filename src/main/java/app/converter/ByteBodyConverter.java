/*
 * Reads the whole response body as text and parses it as a decimal Byte; non-numeric text or
 * values outside -128..127 throw NumberFormatException.
 */
package app.converter;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class ByteBodyConverter implements Converter<ResponseBody, Byte> {
  public static final ByteBodyConverter instance = new ByteBodyConverter();

  @Override public Byte convert(ResponseBody value) throws IOException {
    return Byte.valueOf(value.string());
  }
}
