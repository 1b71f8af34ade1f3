package device

import android.content.Context

/**
 * The device the recognizer runs on; the recognizer factory shares one per recognizer.
 */
class DeviceInfo(val context: Context)
