package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import android.content.ContentValues
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Información de forma de un POI: contorno, tiempo de actualización, Last-Modified y tamaño.
 *
 * @property lat **latitud** Información de latitud
 * @property lng **longitud** Información de longitud
 * @property path **forma de cadena Contour moldeado** Datos de trazado del POI
 * @property updateTime **Tiempo actualizado** Tiempo de actualización de los datos
 * @property lastModified **Última modificación** Última modificación de datos
 * @property length **Tamaño** Tamaño de los datos
 */
@Entity(tableName = "PoiShapeInfoTable", primaryKeys = ["lat", "lng"])
data class PoiShapeInfoTable(
    @ColumnInfo(name = "lat") var lat: String,
    @ColumnInfo(name = "lng") var lng: String,
    @ColumnInfo(name = "path") var path: String,
    @ColumnInfo(name = "updateTime") var updateTime: Long,
    @ColumnInfo(name = "lastModified") val lastModified: String,
    @ColumnInfo(name = "length") var length: Long,
)

/**
 * Convierte los ContentValues en la entidad.
 */
fun ContentValues.toPoiShapeInfoTable(): PoiShapeInfoTable {
    /**
     * Every key must be present and non-null. A missing key, or a value getAsLong cannot convert,
     * yields null, and passing null to these non-null parameters throws NullPointerException.
     */
    return PoiShapeInfoTable(
        lat = getAsString("lat"),
        lng = getAsString("lng"),
        path = getAsString("path"),
        updateTime = getAsLong("updateTime"),
        lastModified = getAsString("lastModified"),
        length = getAsLong("length")
    )
}
