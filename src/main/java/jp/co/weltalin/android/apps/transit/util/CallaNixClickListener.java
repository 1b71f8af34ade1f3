package jp.co.weltalin.android.apps.transit.util;

import android.view.View;

import kotlin.jvm.functions.Function1;
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareExpTicketGroupView;
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareExpTicketItemView;

public final class CallaNixClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public CallaNixClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 0 invokes target as a Function1 with argument as a FloatedSnackBar. Any other kind
     * toggles the total price on the item view using the adapter's logger. Mismatched types throw
     * ClassCastException on click.
     */
    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((Function1) target).invoke((FloatedSnackBar) argument);
                break;
            default:
                CallaNixFareExpTicketGroupView.FareItemAdapter adapter = (CallaNixFareExpTicketGroupView.FareItemAdapter) argument;
                CallaNixFareExpTicketItemView itemView = (CallaNixFareExpTicketItemView) target;
                itemView.toggleTotalPrice(adapter.customLogger);
                break;
        }
    }
}
