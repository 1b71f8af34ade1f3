package app.emergency

/**
 * Any of the three kinds may be absent; each is null then.
 */
data class EmergencyAlerts(
    val emg1: EmergencyAlert.Emg1Alert?,
    val emg2: EmergencyAlert.Emg2Alert?,
    val emg3: EmergencyAlert.Emg3Alert?
)
