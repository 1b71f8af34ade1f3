/*
 * Click listener that reports its fixed item position to a callback that must also be a
 * ViewDataBinding. The constructor casts it, so any other callback type fails with
 * ClassCastException there.
 */
package binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class ItemClickListener implements View.OnClickListener {

    // コールバックはバインディング自身が実装している
    public final ViewDataBinding binding;

    public final int position;

    public ItemClickListener(ItemCallback callback, int item) {
        this.binding = (ViewDataBinding) callback;
        this.position = item;
    }

    @Override
    public void onClick(View v) {
        ((ItemCallback) binding).onItemSelected(position);
    }

    public interface ItemCallback {
        void onItemSelected(int listItemClick);
    }
}
