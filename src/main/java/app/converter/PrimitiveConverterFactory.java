/*
 * Lets Retrofit send and receive String and primitive values, boxed or unboxed, as plain text. For
 * request bodies, all of these types share one converter that writes String.valueOf of the value.
 * For response bodies, each type maps to its own singleton parser. Returning null tells Retrofit
 * that this factory does not handle the type, so Retrofit moves on to the next registered factory.
 */
package app.converter;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class PrimitiveConverterFactory extends Converter.Factory {
  @Override public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Types are compared by identity, so only these exact Class objects match; a parameterized or
    // wildcard Type never does.
    if (type == String.class 
	|| type == boolean.class 
	|| type == Boolean.class 
	|| type == byte.class 
	|| type == Byte.class 
	|| type == char.class 
	|| type == Character.class 
	|| type == double.class 
	|| type == Double.class 
	|| type == float.class 
	|| type == Float.class 
	|| type == int.class 
	|| type == Integer.class 
	|| type == long.class 
	|| type == Long.class 
	|| type == short.class 
	|| type == Short.class) {
      return TextRequestBodyConverter.instance;
    }
    return null;
  }

  @Override 
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    // The boxed and primitive forms of each type map to the same shared parser instance.
    if (type == String.class) {
      return StringBodyConverter.instance;
    }
    if (type == Boolean.class || type == boolean.class) {
      return BooleanBodyConverter.instance;
    }
    if (type == Byte.class || type == byte.class) {
      return ByteBodyConverter.instance;
    }
    if (type == Character.class || type == char.class) {
      return CharacterBodyConverter.instance;
    }
    if (type == Double.class || type == double.class) {
      return DoubleBodyConverter.instance;
    }
    if (type == Float.class || type == float.class) {
      return FloatBodyConverter.instance;
    }
    if (type == Integer.class || type == int.class) {
      return IntBodyConverter.instance;
    }
    if (type == Long.class || type == long.class) {
      return LongBodyConverter.instance;
    }
    if (type == Short.class || type == short.class) {
      return ShortBodyConverter.instance;
    }
    return null;
  }
}
