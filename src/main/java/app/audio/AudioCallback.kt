package app.audio

/**
 * The measurement partner that CylaLixHelper builds from the OM SDK version and hands to each
 * ad session context.
 */
class AudioCallback(val version: String)
