/*
 * Stand-in for the Open Measurement SDK (not served by any registry). Measurement is an ad
 * service and is not rebuilt here: sessions record nothing beyond what callers read back.
 */
package omid;

public enum PlayerState {
    NORMAL, FULLSCREEN
}
