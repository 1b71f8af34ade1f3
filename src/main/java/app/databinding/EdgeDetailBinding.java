/*
 * Declares the abstract data-binding base for a large detail layout. The constructor receives
 * every view of the inflated tree already found and keeps each one in a public final field, so
 * callers reach views directly instead of looking them up. Five nullable Boolean variables,
 * showSection1 through showSection5, are marked @Bindable, and their setters are abstract, so a
 * concrete subclass decides how each value reaches the views. The one concrete setter,
 * setShowPromotion, skips that path and writes routeLayoutB's visibility at once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailPurchaseRomanceCarTicketView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeItemMelribexView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeItemDoorView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeItemRidingPositionView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeItemTrackNumber;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.TicketModuleView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.WalkRouteView;

/**
 * Views arrive as constructor arguments, so all lookup happens before this class sees them. A
 * subclass must implement the five showSection setters.
 */
public abstract class EdgeDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView routeIconA;
    @NonNull
    public final LinearLayout routeLayoutB;
    @NonNull
    public final LinearLayout routeLayoutC;
    @NonNull
    public final ImageView routeIconD;
    @NonNull
    public final LinearLayout routeLayoutE;
    @NonNull
    public final LinearLayout routeLayoutF;
    @NonNull
    public final EdgeItemMelribexView melribexItem;
    @NonNull
    public final EdgeItemTrackNumber trackNumberItem;
    @NonNull
    public final ImageView routeIconI;
    @NonNull
    public final ImageView routeIconJ;
    @NonNull
    public final ConstraintLayout routeConstraintK;
    @NonNull
    public final TextView routeTextL;
    @NonNull
    public final TextView routeTextM;
    @NonNull
    public final ImageView routeIconN;
    @NonNull
    public final ImageView routeIconO;
    @NonNull
    public final ConstraintLayout routeConstraintP;
    @NonNull
    public final TextView routeTextS;
    @NonNull
    public final ImageView routeIconV;
    @NonNull
    public final TextView routeTextW;
    @NonNull
    public final TextView routeTextX;
    @NonNull
    public final ImageView routeIconY;
    @NonNull
    public final EdgeItemTrackNumber trackNumberItemZ;
    @NonNull
    public final ImageView routeIconA2;
    @NonNull
    public final FrameLayout routeFrameB;
    @NonNull
    public final ImageView routeIconC2;
    @NonNull
    public final EdgeItemDoorView doorItem;
    @NonNull
    public final ImageView routeIconX;
    @NonNull
    public final ImageView routeIconY2;
    @NonNull
    public final FrameLayout routeFrameZ;
    @NonNull
    public final TextView routeTextG0;
    @NonNull
    public final TextView routeTextH0;
    @NonNull
    public final TextView routeTextI0;
    @NonNull
    public final TextView routeTextJ0;
    @NonNull
    public final ConstraintLayout routeConstraintK0;
    @NonNull
    public final RelativeLayout routeRelativeL0;
    @NonNull
    public final TextView routeTextM0;
    @NonNull
    public final EdgeItemRidingPositionView ridingPositionItem;
    @NonNull
    public final TextView routeTextO0;
    /**
     * routeButton is the only Button among these fields. No click listener is attached in this
     * class, so any handler must come from a subclass or the caller.
     */
    @NonNull
    public final Button routeButton;
    @NonNull
    public final TextView routeTextQ0;
    @NonNull
    public final TextView routeTextR0;
    @NonNull
    public final ImageView routeIconS0;
    @NonNull
    public final ImageView routeIconT0;
    @NonNull
    public final ImageView routeIconU0;
    @NonNull
    public final ImageView routeIconV0;
    @NonNull
    public final LinearLayout routeLayoutW0;
    @NonNull
    public final TextView routeTextX0;
    @NonNull
    public final ImageView routeIconY0;
    @NonNull
    public final ImageView routeIconZ0;
    @NonNull
    public final RealTimeBusView busView;
    @NonNull
    public final RelativeLayout routeRelativeB0;
    @NonNull
    public final RealTimeTrainView trainView;
    @NonNull
    public final EdgeDetailPurchaseRomanceCarTicketView carTicketView;
    @NonNull
    public final ImageView routeIconE0;
    @NonNull
    public final ImageView routeIconF0;
    @NonNull
    public final TextView routeTextG0b;
    @NonNull
    public final TicketModuleView ticketModuleView;
    @NonNull
    public final ImageView routeIconI0;
    @NonNull
    public final ImageView routeIconJ0;
    @NonNull
    public final WalkRouteView walkRouteView;
    @NonNull
    public final ImageView routeIconL0;
    @Bindable
    public Boolean showSection1;
    @Bindable
    public Boolean showSection2;
    @Bindable
    public Boolean showSection3;
    @Bindable
    public Boolean showSection4;
    @Bindable
    public Boolean showSection5;

    public EdgeDetailBinding(DataBindingComponent _bindingComponent, View _root,
        ImageView routeIconA, LinearLayout routeLayoutB, LinearLayout routeLayoutC, ImageView routeIconD,
        LinearLayout routeLayoutE, LinearLayout routeLayoutF, EdgeItemMelribexView melribexItem,
        EdgeItemTrackNumber trackNumberItem, ImageView routeIconI, ImageView routeIconJ,
        ConstraintLayout routeConstraintK, TextView routeTextL, TextView routeTextM, ImageView routeIconN,
        ImageView routeIconO, ConstraintLayout routeConstraintP, TextView routeTextS, ImageView routeIconV,
        TextView routeTextW, TextView routeTextX, ImageView routeIconY, EdgeItemTrackNumber trackNumberItemZ,
        ImageView routeIconA2, FrameLayout routeFrameB, ImageView routeIconC2, EdgeItemDoorView doorItem,
        ImageView routeIconX, ImageView routeIconY2, FrameLayout routeFrameZ, TextView routeTextG0,
        TextView routeTextH0, TextView routeTextI0, TextView routeTextJ0, ConstraintLayout routeConstraintK0,
        RelativeLayout routeRelativeL0, TextView routeTextM0, EdgeItemRidingPositionView ridingPositionItem,
        TextView routeTextO0, Button routeButton, TextView routeTextQ0, TextView routeTextR0, ImageView routeIconS0,
        ImageView routeIconT0, ImageView routeIconU0, ImageView routeIconV0,
        LinearLayout routeLayoutW0, TextView routeTextX0, ImageView routeIconY0,
        ImageView routeIconZ0, RealTimeBusView busView, RelativeLayout routeRelativeB0,
        RealTimeTrainView trainView, EdgeDetailPurchaseRomanceCarTicketView carTicketView, ImageView routeIconE0,
        ImageView routeIconF0, TextView routeTextG0b, TicketModuleView ticketModuleView, ImageView routeIconI0,
        ImageView routeIconJ0, WalkRouteView walkRouteView, ImageView routeIconL0) {
        // The cast to Object selects the ViewDataBinding constructor that takes the component as
        // Object. The final 0 is the count of observed local fields, so this binding tracks no
        // observable objects, and values reach the views only through the setters.
        super((Object) _bindingComponent, _root, 0);
        // The assignments must stay in the constructor because the fields are final. Adding a view
        // means adding a field, a parameter and an assignment together.
        this.routeIconA = routeIconA;
        this.routeLayoutB = routeLayoutB;
        this.routeLayoutC = routeLayoutC;
        this.routeIconD = routeIconD;
        this.routeLayoutE = routeLayoutE;
        this.routeLayoutF = routeLayoutF;
        this.melribexItem = melribexItem;
        this.trackNumberItem = trackNumberItem;
        this.routeIconI = routeIconI;
        this.routeIconJ = routeIconJ;
        this.routeConstraintK = routeConstraintK;
        this.routeTextL = routeTextL;
        this.routeTextM = routeTextM;
        this.routeIconN = routeIconN;
        this.routeIconO = routeIconO;
        this.routeConstraintP = routeConstraintP;
        this.routeTextS = routeTextS;
        this.routeIconV = routeIconV;
        this.routeTextW = routeTextW;
        this.routeTextX = routeTextX;
        this.routeIconY = routeIconY;
        this.trackNumberItemZ = trackNumberItemZ;
        this.routeIconA2 = routeIconA2;
        this.routeFrameB = routeFrameB;
        this.routeIconC2 = routeIconC2;
        this.doorItem = doorItem;
        this.routeIconX = routeIconX;
        this.routeIconY2 = routeIconY2;
        this.routeFrameZ = routeFrameZ;
        this.routeTextG0 = routeTextG0;
        this.routeTextH0 = routeTextH0;
        this.routeTextI0 = routeTextI0;
        this.routeTextJ0 = routeTextJ0;
        this.routeConstraintK0 = routeConstraintK0;
        this.routeRelativeL0 = routeRelativeL0;
        this.routeTextM0 = routeTextM0;
        this.ridingPositionItem = ridingPositionItem;
        this.routeTextO0 = routeTextO0;
        this.routeButton = routeButton;
        this.routeTextQ0 = routeTextQ0;
        this.routeTextR0 = routeTextR0;
        this.routeIconS0 = routeIconS0;
        this.routeIconT0 = routeIconT0;
        this.routeIconU0 = routeIconU0;
        this.routeIconV0 = routeIconV0;
        this.routeLayoutW0 = routeLayoutW0;
        this.routeTextX0 = routeTextX0;
        this.routeIconY0 = routeIconY0;
        this.routeIconZ0 = routeIconZ0;
        this.busView = busView;
        this.routeRelativeB0 = routeRelativeB0;
        this.trainView = trainView;
        this.carTicketView = carTicketView;
        this.routeIconE0 = routeIconE0;
        this.routeIconF0 = routeIconF0;
        this.routeTextG0b = routeTextG0b;
        this.ticketModuleView = ticketModuleView;
        this.routeIconI0 = routeIconI0;
        this.routeIconJ0 = routeIconJ0;
        this.walkRouteView = walkRouteView;
        this.routeIconL0 = routeIconL0;
    }

    /**
     * A direct write to the public showSection fields runs no code, so nothing is told to rebind.
     * Each setter, implemented by the subclass, is the route by which a new value reaches the
     * layout.
     */
    public abstract void setShowSection1(@Nullable Boolean showSection1);

    public abstract void setShowSection2(@Nullable Boolean showSection2);

    public abstract void setShowSection3(@Nullable Boolean showSection3);

    public abstract void setShowSection4(@Nullable Boolean showSection4);

    public abstract void setShowSection5(@Nullable Boolean showSection5);

    /** Shows or hides the promotion banner area (app_link_promo). */
    public void setShowPromotion(@Nullable Boolean showPromotion) {
        // safeUnbox turns null into false, so null and FALSE both give GONE, where the view takes
        // no space, and only TRUE gives VISIBLE. The change applies immediately rather than
        // waiting for the next executeBindings pass.
        this.routeLayoutB.setVisibility(ViewDataBinding.safeUnbox(showPromotion) ? View.VISIBLE : View.GONE);
    }

}
