package client

import device.DeviceInfo

/**
 * The recognizer client's settings for this device.
 */
class ClientSettings(val deviceInfo: DeviceInfo)
