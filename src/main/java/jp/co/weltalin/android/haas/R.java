package jp.co.weltalin.android.haas;

public final class R {
    private R() {}
}
