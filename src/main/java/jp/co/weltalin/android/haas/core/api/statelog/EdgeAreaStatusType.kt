/*
 * Area results carry only an id, and 200 and 201 are also ids in SvSendPointStatusType.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class EdgeAreaStatusType(
    val id: Int
) {
    SUCCESS(200),
    FAILED_PREDICT(201);
}
