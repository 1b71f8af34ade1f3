/*
 * Fixes the fields that a concrete melribex binding fills. The constructor takes ten views in one
 * order and stores each into the field of the same name, and none is reassigned afterwards. The
 * count of one passed to ViewDataBinding reserves one observed slot, matching the single included
 * binding, so a subclass can receive change callbacks for radioGroupBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.melribex.CgmView;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.JreListView;

/**
 * Holds the views of the melribex screen: header, list body and footer. It also holds the binding
 * of an included radio group layout.
 */
public abstract class MelriBexBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final JreListView melribexList;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final CgmView fragmentCgmLayout;

    @NonNull
    public final RelativeLayout fragmentHeaderBookmarkFilter;

    @NonNull
    public final RelativeLayout fragmentMainListStatus;

    @NonNull
    public final TextView fragmentHeaderReloadText;

    @NonNull
    public final RelativeLayout headerReloadLayout;

    /**
     * Child binding of the included layout; as a ViewDataBinding of its own, it keeps its own
     * dirty state and lifecycle owner.
     */
    @NonNull
    public final RadioGroupHomeBinding radioGroupBinding;

    /**
     * Three LinearLayout and three RelativeLayout parameters are told apart only by position, so a
     * swapped pair still compiles and stores the wrong view in a field.
     */
    public MelriBexBinding2(DataBindingComponent dataBindingComponent, View root, LinearLayout bodyLayout, LinearLayout footerLayout, JreListView melribexList, LinearLayout headerLayout, CgmView fragmentCgmLayout, RelativeLayout fragmentHeaderBookmarkFilter, RelativeLayout fragmentMainListStatus, TextView fragmentHeaderReloadText, RelativeLayout headerReloadLayout, RadioGroupHomeBinding radioGroupBinding) {
        super((Object) dataBindingComponent, root, 1);
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.melribexList = melribexList;
        this.headerLayout = headerLayout;
        this.fragmentCgmLayout = fragmentCgmLayout;
        this.fragmentHeaderBookmarkFilter = fragmentHeaderBookmarkFilter;
        this.fragmentMainListStatus = fragmentMainListStatus;
        this.fragmentHeaderReloadText = fragmentHeaderReloadText;
        this.headerReloadLayout = headerReloadLayout;
        this.radioGroupBinding = radioGroupBinding;
    }
}
