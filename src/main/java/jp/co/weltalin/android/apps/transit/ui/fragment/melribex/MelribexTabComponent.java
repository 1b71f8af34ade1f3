package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

/**
 * MelribexTabFragment の注入に使われるコンポーネント
 */
public interface MelribexTabComponent {}
