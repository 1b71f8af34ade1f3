/*
 * Wraps AlertConfig, a data class that implements Parcelable by hand; the CREATOR must read fields
 * in the same order that writeToParcel writes them: title, message, keepDialog, url.
 */
package jp.co.weltalin.android.yrequiredcondition.config

import android.os.Parcel
import android.os.Parcelable

class AvailableAreaCheckConfiguration {
    /**
     * エリア制限時のアラート設定
     */
    data class AlertConfig(
        val title: String?,
        val message: String?,
        val keepDialog: Boolean,
        val url: String?,
    ) : Parcelable {
        /**
         * 0 means the contents carry no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(title)
                writeString(message)
                // The Boolean is stored as the Int 1 or 0; createFromParcel maps any nonzero value
                // back to true.
                writeInt(if (keepDialog) 1 else 0)
                writeString(url)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AlertConfig> = AlertConfigCreator()
        }

        class AlertConfigCreator : Parcelable.Creator<AlertConfig> {
            override fun createFromParcel(source: Parcel): AlertConfig {
                return with(source) {
                    AlertConfig(
                        title = readString(),
                        message = readString(),
                        keepDialog = readInt() != 0,
                        url = readString(),
                    )
                }
            }

            /**
             * Gives Parcel an array of the right type for reading lists of AlertConfig; all slots
             * start as null.
             */
            override fun newArray(size: Int): Array<AlertConfig?> = arrayOfNulls(size)
        }
    }
}
