package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MediaImageJsonTest {
    private val adapter = Moshi.Builder().build().adapter(MediaImage::class.java)

    @Test
    fun readsAPlaceImageWithItsSizedUrls() {
        val image = adapter.fromJson(
            """{"id":"p1","type":"photo","videoUrl":null,
               "imageUrlMap":{"origin":"https://img/o.jpg","w640":"https://img/640.jpg","x":1}}"""
        )!!
        assertEquals("https://img/o.jpg", image.imageUrlMap.origin)
        assertEquals("https://img/640.jpg", image.imageUrlMap.w640)
        assertNull(image.imageUrlMap.w320)
    }

    @Test(expected = JsonDataException::class)
    fun rejectsAnImageWithoutOrigin() {
        adapter.fromJson("""{"id":"p1","type":"photo","imageUrlMap":{"w640":"https://img/640.jpg"}}""")
    }
}
