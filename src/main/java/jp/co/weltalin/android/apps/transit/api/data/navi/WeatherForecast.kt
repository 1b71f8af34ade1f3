/*
 * Models a weather forecast read by Gson, with an optional start item and end item, each holding a
 * block of forecast data. That data pairs a telop and icon info block with an optional
 * precipitation or snowfall amount. The helpers on Data fold those two optional amounts into one
 * value, one unit and one drawable, and precipitation wins when both are present. A view can call
 * isShowAmount before reading the amount. Every class is Serializable, so the whole tree can be
 * written with java.io serialization.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import jp.co.weltalin.android.apps.transit.R

data class WeatherForecast(
    @SerializedName("Start")
    var start: WeatherForecastItem? = null,
    @SerializedName("End")
    var end: WeatherForecastItem? = null
) : Serializable {
    data class WeatherForecastItem(
        @SerializedName("Jis")
        var jis: String,
        @SerializedName("Data")
        var data: Data
    ) : Serializable {
        data class Data(
            @SerializedName("Type")
            var type: String,
            @SerializedName("UpdateTime")
            var updateTime: String,
            @SerializedName("StartTime")
            var startTime: String,
            @SerializedName("EndTime")
            var endTime: String,
            @SerializedName("JisUrl")
            var jisUrl: String?,
            @SerializedName("Info")
            var info: Info,
            @SerializedName("Precip")
            var precip: Precip? = null,
            @SerializedName("SnowFall")
            var snowFall: SnowFall? = null
        ) : Serializable {
            data class Info(
                @SerializedName("Telop")
                var telop: String,
                @SerializedName("Code")
                var code: Int,
                @SerializedName("PngIconUrl")
                var pngIconUrl: String,
                @SerializedName("SvgIconUrl")
                var svgIconUrl: String,
                @SerializedName("GrayFlag")
                var grayFlag: Int
            ) : Serializable

            data class Precip(
                @SerializedName("Value")
                var value: String,
                @SerializedName("Unit")
                var unit: String
            ) : Serializable

            data class SnowFall(
                @SerializedName("Value")
                var value: Int,
                @SerializedName("Unit")
                var unit: String
            ) : Serializable

            /**
             * Returns true only when the merged value and unit are both non-empty and an icon
             * exists. With neither amount present, the value check already returns false.
             */
            fun isShowAmount(): Boolean {
                val value = getAmountValue()
                if (value.isNullOrEmpty()) return false
                val unit = getAmountUnit()
                if (unit.isNullOrEmpty()) return false
                val drawableId = getAmountIcon()
                return drawableId != null
            }

            /**
             * Precipitation is checked first, so the icon matches the source that getAmountValue
             * and getAmountUnit pick when both amounts are set.
             */
            fun getAmountIcon(): Int? {
                return if (precip != null) {
                    R.drawable.icn_weather_forecast_precip
                } else if (snowFall != null) {
                    R.drawable.icn_weather_forecast_snowfall
                } else {
                    null
                }
            }

            fun getAmountUnit(): String? {
                return precip?.unit ?: snowFall?.unit
            }

            fun getAmountValue(): String? {
                // The integer snowfall value is turned into text so both sources share one type,
                // for example 5 becomes "5".
                return precip?.value ?: snowFall?.value?.toString()
            }

            fun isGrayImage(): Boolean {
                // Only a flag of exactly 1 means gray; any other value, such as 0 or 2, returns
                // false.
                return info.grayFlag == 1
            }
        }
    }
}
