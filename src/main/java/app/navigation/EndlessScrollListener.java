package app.navigation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once when a list scrolled down shows its last item, and again only after the
 * list has grown.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    /** The item count when onLoadMore was last called. */
    public int loadedCount;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int count = layoutManager.getItemCount();
        if (dy > 0 && count > loadedCount && layoutManager.findLastVisibleItemPosition() >= count - 1) {
            loadedCount = count;
            onLoadMore();
        }
    }
}
