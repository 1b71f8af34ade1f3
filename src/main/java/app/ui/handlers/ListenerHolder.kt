/*
 * Wraps a VoiceSessionController so it can be set as a recognizer's uiRenderer.
 */
package app.ui.handlers

class ListenerHolder(val callbacks: VoiceSessionController)
