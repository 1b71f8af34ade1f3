package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.moshi.JsonConverter

/**
 * The texts of the agreement dialog for one version: its header, the main contents in order and
 * the labels of its buttons. It travels in a Parcel as the JSON it was read from.
 */
data class ContentsResponse(
    @Json(name = "header")
    val header: Header,
    @Json(name = "main")
    val main: List<MainContent>,
    @Json(name = "action")
    val action: Action
) : Parcelable {
    data class Header(
        @Json(name = "title")
        val title: String
    )

    data class MainContent(
        @Json(name = "type")
        val type: ContentType,
        @Json(name = "value")
        val value: String,
        @Json(name = "items")
        val items: List<Item> = emptyList()
    ) {
        data class Item(
            @Json(name = "type")
            val type: ContentItemType,
            @Json(name = "value")
            val value: String
        )
    }

    data class Action(
        @Json(name = "submit")
        val submit: String,
        @Json(name = "skip")
        val skip: String?
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(JsonConverter.moshi.adapter(ContentsResponse::class.java).toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentsResponse> = object : Parcelable.Creator<ContentsResponse> {
            override fun createFromParcel(parcel: Parcel): ContentsResponse =
                JsonConverter.moshi.adapter(ContentsResponse::class.java).fromJson(parcel.readString()!!)!!

            override fun newArray(size: Int): Array<ContentsResponse?> = arrayOfNulls(size)
        }
    }
}
