package omid;

/**
 * Stand-in for the Open Measurement SDK's ad session (the SDK is not served; ad measurement is
 * not rebuilt). Only the type is used so far.
 */
public class AdSession {
}
