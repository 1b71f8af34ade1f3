/*
 * Reads the whole response body as text and returns its single character; a body of any other
 * length, including an empty one, fails with an IOException that reports the length.
 */
package app.converter;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class CharacterBodyConverter implements Converter<ResponseBody, Character> {
  public static final CharacterBodyConverter instance = new CharacterBodyConverter();

  @Override 
  public Character convert(ResponseBody value) throws IOException {
    String body = value.string();
    if (body.length() != 1) {
      StringBuilder output = new StringBuilder();
      output.append("Expected body of length 1 for Character conversion but was ");
      // For a two-character body such as "ab", the message ends with "but was 2".
      output.append((Object)body.length());
      String message = output.toString();
      throw new IOException(message);
    }
    return Character.valueOf(body.charAt(0));
  }
}
