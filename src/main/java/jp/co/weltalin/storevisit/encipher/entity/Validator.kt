/*
 * Throws SVEncipherError when the entity's ts value, written out as a string, is not exactly ten
 * characters long.
 */
package jp.co.weltalin.storevisit.encipher.entity

import jp.co.weltalin.storevisit.encipher.SVEncipherError

internal object Validator {

    fun validate(entity: TrackingDataEntity) {
        if (entity.ts.toString().length != 10) {
            throw SVEncipherError(Throwable(message = "Invalid Timestamp"))
        }
    }
}
