/*
 * Models a page-view user action as a serializable event whose action id is always the fixed
 * "pageview" type. It carries a screen name plus optional content, join, test and hierarchy
 * identifiers, each mapped to a snake_case JSON key. Equality, hashing and the text form are
 * written by hand over the same eight properties, so any added field must go into all three.
 */
package selverex.param

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import useraction.ActionId
import useraction.UserActionEvent

@Serializable
@SerialName("jp.co.weltalin.android.yas.useractionlogger.selverex.param.Pageview")
class Pageview(
    @SerialName("screen_name") val screenName: String,
    @SerialName("nopv") val noPv: Boolean = false,
    @SerialName("content_id") val contentID: String? = null,
    @SerialName("id_type") val contentIDType: String? = null,
    @SerialName("ss_join_id") val ssJoinID: String? = null,
    @SerialName("ss_join_id_type") val ssJoinIDType: String? = null,
    @SerialName("mtestid") val mTestID: String? = null,
    @SerialName("hierarchy_id") val hierarchyID: String? = null
) : UserActionEvent(ActionId(PAGEVIEW_TYPE)) {
    companion object {
        //Pageview_type
        private const val PAGEVIEW_TYPE = "pageview"
        internal val json = Json {
            // With defaults encoded, noPv is written as false even when the caller never passed
            // it.
            encodeDefaults = true
            // Optional ids left null are dropped from the output instead of being written as null.
            explicitNulls = false
        }

    }


    /**
     * Only the eight properties declared here are compared, so any state in the UserActionEvent
     * base does not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pageview) return false

        if (screenName != other.screenName) return false
        if (noPv != other.noPv) return false
        if (contentID != other.contentID) return false
        if (contentIDType != other.contentIDType) return false
        if (ssJoinID != other.ssJoinID) return false
        if (ssJoinIDType != other.ssJoinIDType) return false
        if (mTestID != other.mTestID) return false
        if (hierarchyID != other.hierarchyID) return false

        return true
    }

    override fun hashCode(): Int {
        var result = screenName.hashCode()
        result = 31 * result + noPv.hashCode()
        // A null field adds 0, so two instances with the same nulls hash alike, matching equals.
        result = 31 * result + (contentID?.hashCode() ?: 0)
        result = 31 * result + (contentIDType?.hashCode() ?: 0)
        result = 31 * result + (ssJoinID?.hashCode() ?: 0)
        result = 31 * result + (ssJoinIDType?.hashCode() ?: 0)
        result = 31 * result + (mTestID?.hashCode() ?: 0)
        result = 31 * result + (hierarchyID?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Pageview(" +
                "screenName=$screenName, " +
                "noPv=$noPv, " +
                "contentID=$contentID, " +
                "contentIDType=$contentIDType, " +
                "ssJoinID=$ssJoinID, " +
                "ssJoinIDType=$ssJoinIDType, " +
                "mTestID=$mTestID, " +
                "hierarchyID=$hierarchyID" +
                ")"
    }


}
