/*
 * Holds the views of a fare screen: four RecyclerView lists (route, express, normal and summary),
 * their title texts, an express tab view, a normal fare view, and a progress bar with loading
 * text. It only keeps the views a concrete binding passes in; it declares no bindable variables
 * and observes no fields, so all filling of the lists happens outside this class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareExpTabView;
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixNormalFareView;

abstract public class CallaNixBinding3 extends ViewDataBinding {
    @NonNull
    public final RecyclerView routeList;
    @NonNull
    public final TextView routeTitle;
    @NonNull
    public final ImageView routeIcon;
    @NonNull
    public final CallaNixFareExpTabView expTabView;
    @NonNull
    public final RecyclerView expList;
    @NonNull
    public final RecyclerView normalList;
    @NonNull
    public final TextView expTitle;
    @NonNull
    public final RecyclerView summaryList;
    @NonNull
    public final TextView summaryTitle;
    @NonNull
    public final CallaNixNormalFareView normalFareView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView loadingText;

    /**
     * Four RecyclerView arguments and several TextView arguments share types, so the compiler
     * cannot catch a swapped position: passing expList where routeList belongs would put the
     * express list in the route field.
     */
    public CallaNixBinding3(DataBindingComponent bindingComponent, View root,
                                 RecyclerView routeList, TextView routeTitle,
                                 ImageView routeIcon, CallaNixFareExpTabView expTabView,
                                 RecyclerView expList, RecyclerView normalList, TextView expTitle,
                                 RecyclerView summaryList, TextView summaryTitle,
                                 CallaNixNormalFareView normalFareView,
                                 ProgressBar progressBar, TextView loadingText) {
        // A local field count of zero means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.routeList = routeList;
        this.routeTitle = routeTitle;
        this.routeIcon = routeIcon;
        this.expTabView = expTabView;
        this.expList = expList;
        this.normalList = normalList;
        this.expTitle = expTitle;
        this.summaryList = summaryList;
        this.summaryTitle = summaryTitle;
        this.normalFareView = normalFareView;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
    }
}
