/*
 * Reads the whole response body as text and turns it into a Boolean; only "true", in any letter
 * case, gives true, and any other text gives false.
 */
package app.converter;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class BooleanBodyConverter implements Converter<ResponseBody, Boolean> {
  public static final BooleanBodyConverter instance = new BooleanBodyConverter();

  @Override public Boolean convert(ResponseBody value) throws IOException {
    return Boolean.valueOf(value.string());
  }
}
