/*
 * Unlabelled polygon outcome ids 100–106; SvSavePointStatusType also uses 100–104, so an id alone
 * is ambiguous.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class EdgePolygonStatusType(
    val id: Int
) {
    STORE(100),
    NO_STORE(101),
    FAILED_PREDICT(102),
    NOT_FOUND_POLYGON(103),
    INVALID_ACCURACY(104),
    MOVING(105),
    MYSPOT(106);
}
