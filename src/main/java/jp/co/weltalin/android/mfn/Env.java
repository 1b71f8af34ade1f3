package jp.co.weltalin.android.mfn;

/**
 * The experiment server's environment: Develop requests and stores its experiments apart from
 * Production's.
 */
public enum Env {
    Production,
    Develop
}
