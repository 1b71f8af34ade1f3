package jp.co.weltalin.pushpf;

/**
 * Settings that PushManager.initialize hands to the registrar.
 */
public final class PushConfig {

    public enum AuthType { AUTH, NO_AUTH, OTHER_AUTH }

    public enum ColoType { FIRST, TNG }

    public enum SegmentType { PROD, MINIY }

    public enum DebugType { VERBOSE, DEBUG, INFO, WARNING, ERROR }

    /** AppID sent in the User-Agent. */
    public String appId = "";

    /** prod_id of the client at the push center. */
    public String prodId = "";

    public AuthType authType = AuthType.AUTH;

    public ColoType coloType = ColoType.FIRST;

    public SegmentType segmentType = SegmentType.PROD;

    public DebugType debugType = DebugType.INFO;
}
