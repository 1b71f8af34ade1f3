/*
 * When its dialog is cancelled, stops the whole lookup: pending API calls are cancelled,
 * locationCanceled is set on the InputSearch, and the location client stops sending updates.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

import app.navi.support.TransitLocationClient;

public final class InputSearchCancelListener implements DialogInterface.OnCancelListener {

    public final InputSearch inputSearch;

    public final TransitLocationClient locationClient;

    public InputSearchCancelListener(InputSearch inputSearch, TransitLocationClient transitLocationClient) {
        this.inputSearch = inputSearch;
        this.locationClient = transitLocationClient;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        InputSearch inputSearch = this.inputSearch;
        inputSearch.apiCalls.cancelAll();
        inputSearch.locationCanceled = true;
        this.locationClient.stopUpdates();
    }
}
