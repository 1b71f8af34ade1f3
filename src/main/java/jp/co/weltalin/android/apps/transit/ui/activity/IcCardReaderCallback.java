package jp.co.weltalin.android.apps.transit.ui.activity;

/**
 * A single-method callback that receives the IcCardReaderActivity through onCardReaderAvailable.
 */
public interface IcCardReaderCallback {
    void onCardReaderAvailable(IcCardReaderActivity icCardReaderActivity);
}
