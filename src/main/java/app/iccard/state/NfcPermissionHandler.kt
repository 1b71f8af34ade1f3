/*
 * Holds NFC permission callbacks; the no-argument form opens nothing and always reports not
 * granted.
 */
package app.iccard.state

data class NfcPermissionHandler(
    @JvmField val openNfcPermissionSetting: () -> Unit,
    @JvmField val isNfcPermissionGranted: () -> Boolean,
) {
    constructor() : this(
        openNfcPermissionSetting = {},
        isNfcPermissionGranted = { false },
    )
}
