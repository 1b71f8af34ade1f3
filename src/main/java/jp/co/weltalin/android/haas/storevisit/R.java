package jp.co.weltalin.android.haas.storevisit;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int ic_baseline_store = 2131231370;
    private drawable() {}
  }
}
