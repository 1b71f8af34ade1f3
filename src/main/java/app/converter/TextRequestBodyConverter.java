/*
 * Turns any value into a text/plain UTF-8 request body using String.valueOf, so a null value
 * becomes the text "null"; one shared raw-typed instance serves every type.
 */
package app.converter;

import retrofit2.Converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class TextRequestBodyConverter<T> implements Converter<T, RequestBody> {
  public static final MediaType plainTextType = MediaType.get("text/plain; charset=UTF-8");
  public static final TextRequestBodyConverter<Object> instance = new TextRequestBodyConverter();

  @Override 
  public RequestBody convert(T value) {
    String value_string = String.valueOf(value);
    return RequestBody.create(plainTextType, value_string);
  }
}
