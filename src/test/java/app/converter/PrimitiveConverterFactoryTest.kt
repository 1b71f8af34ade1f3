package app.converter

import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.Retrofit

/** The text converters that ServiceFactory hands Retrofit for services that don't read JSON. */
class PrimitiveConverterFactoryTest {

    private val retrofit = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .addConverterFactory(PrimitiveConverterFactory())
        .build()

    @Test
    fun bodiesAreReadAsTextAndNumbers() {
        val text = retrofit.responseBodyConverter<String>(String::class.java, arrayOf())
        assertEquals("<rss/>", text.convert("<rss/>".toResponseBody()))
        val number = retrofit.responseBodyConverter<Int>(Int::class.javaPrimitiveType!!, arrayOf())
        assertEquals(42, number.convert("42".toResponseBody()))
        assertThrows(NumberFormatException::class.java) { number.convert("forty".toResponseBody()) }
    }

    @Test
    fun valuesAreSentAsPlainText() {
        val body = retrofit.requestBodyConverter<Long>(Long::class.javaObjectType, arrayOf(), arrayOf()).convert(7L)!!
        assertEquals("text/plain; charset=UTF-8", body.contentType().toString())
        assertEquals("7", Buffer().also { body.writeTo(it) }.readUtf8())
    }
}
