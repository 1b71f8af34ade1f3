/*
 * Abstract holder for a timetable layout of a horizontal loading view, a list view and a note
 * text. TimetableBindingImpl in this package extends it and supplies these views from its scanned
 * view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.HorizontalLoadingView;

public abstract class HorizontalLoadingBinding extends ViewDataBinding {

    @NonNull
    public final HorizontalLoadingView loadingView;
    @NonNull
    public final ListView timetableList;
    @NonNull
    public final TextView noteText;

    /**
     * Order is loading view, list, note; TimetableBindingImpl passes slots 2, 3 and 1 to match.
     */
    public HorizontalLoadingBinding(DataBindingComponent bindingComponent, View root, HorizontalLoadingView loadingView, ListView timetableList, TextView noteText) {
        super((Object) bindingComponent, root, 0);
        this.loadingView = loadingView;
        this.timetableList = timetableList;
        this.noteText = noteText;
    }
}
