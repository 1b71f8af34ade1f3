package app.emergency

/**
 * Any of the three kinds may be absent; each is null then.
 */
data class Emgs(
    val emg1: EmergencyAlert.Emg1?,
    val emg2: EmergencyAlert.Emg2?,
    val emg3: EmergencyAlert.Emg3?
)
