/*
 * Smoothly scrolls the route memo screen's nested scroll view so that one memo row ends at the
 * bottom of the visible area.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

import java.util.ArrayList;

//! ローカルメモの上部件数通知クリック時にスクロール移動する
public final class ScrollToItemClickListener implements View.OnClickListener {

    //! 親のサブスクライバ
    public final LocalMemoSubscriber subscriber;

    //! 全件のアイテム
    public final ArrayList items;

    //! 端末内のメモ件数
    public final int offset;

    //! コンストラクタ
    //! @param subscriber 親のサブスクライバ
    //! @param items 全件のアイテム
    //! @param offset 端末内のメモ件数
    public ScrollToItemClickListener(LocalMemoSubscriber subscriber, ArrayList items, int offset) {
        this.subscriber = subscriber;
        this.items = items;
        this.offset = offset;
    }

    @Override
    public void onClick(View view) {
        // The target row index is the total minus the device-memo count, so 5 memos with 2 local
        // give index 3.
        int position = items.size() - offset;
        RouteMemoFragment host = subscriber.host;
        int top = host.binding.memoList.getTop();
        // Adding the list's top places the row's bottom within the scrolled content. Subtracting
        // the viewport height lines that bottom up with the lower edge.
        int scrollY = host.binding.memoList.getChildAt(position).getBottom() + top - host.binding.nestedScrollView.getHeight();
        host.binding.nestedScrollView.smoothScrollTo(0, scrollY);
    }
}
