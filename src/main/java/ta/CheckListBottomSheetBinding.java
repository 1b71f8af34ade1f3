package ta;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/**
 * Views of dialog_check_list, the check-list sheet, under their shrunk names: a (clear all), b (the rows), c (check
 * all), d (done) and e (the title).
 */
public class CheckListBottomSheetBinding extends PlaceLayoutBinding {
    @NonNull
    public final View a;

    @NonNull
    public final RecyclerView b;

    @NonNull
    public final View c;

    @NonNull
    public final View d;

    @NonNull
    public final TextView e;

    protected CheckListBottomSheetBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        a = root.findViewById(R.id.check_list_clear);
        b = root.findViewById(R.id.check_list);
        // The rows are vertical (RecyclerView cannot read app:layoutManager here: its styleable is empty).
        b.setLayoutManager(new LinearLayoutManager(root.getContext()));
        c = root.findViewById(R.id.check_list_all);
        d = root.findViewById(R.id.check_list_done);
        e = root.findViewById(R.id.check_list_title);
    }
}
