/*
 * Mutable holder of one measurement session and its event objects, cleared by finishSession.
 */
package app.cylalix;

import omid.MediaEvents;

import omid.AdEvents;
import omid.AdSession;

/**
 * OMセッションクラスです。
 */
public final class CylaLixSession {
    public AdSession adSession;
    public AdEvents adEvents;
    public MediaEvents mediaEvents;
}
