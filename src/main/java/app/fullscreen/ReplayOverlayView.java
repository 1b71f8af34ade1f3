/*
 * Shows the end-of-playback overlay: a full-size layer holding a centered container, with an
 * optional replay control and an optional detail row below it. showOverlay tears down and rebuilds
 * the container on every call, reusing the same ReplayView2 and ReplayDetailView instances.
 * layoutOverlay sets this view's own size and background. The replay view's id links the two
 * children, because the detail row's BELOW and ALIGN_LEFT rules point at it.
 */
package app.fullscreen;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import app.url.ViewUtils;
import jp.co.weltalin.android.apps.transit.R;

public final class ReplayOverlayView extends RelativeLayout {
    /**
     * Wrap-content holder centered in the overlay, so the replay and detail rows move together as
     * one block.
     */
    public final RelativeLayout container;
    public final ReplayView2 replayView;
    public final ReplayDetailView detailView;
    public final Resources resources;

    public ReplayOverlayView(final Context context) {
        super(context);
        container = new RelativeLayout(context);
        replayView = new ReplayView2(getContext());
        detailView = new ReplayDetailView(getContext());
        resources = getResources();
    }

    /**
     * 再生完了オーバーレイ表示
     *
     * @param flagReplay     Whether to show replay button
     * @param replayListener listener for replay click events
     */
    public final void showOverlay(boolean flagReplay, boolean visible, OnClickListener replayListener,
                            OnClickListener detailListener, String detailLabel /*@Nullable*/) {
        final RelativeLayout viewContainer = container;
        viewContainer.removeAllViews();
        // Both the container and this view are cleared, so the reused children can be added again
        // without still having a parent.
        removeAllViews();

        final LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewContainer.setLayoutParams(params);
        addView(viewContainer);

        final ReplayView2 replay = replayView;
        // Add a replay icon
        int replayId = -1;
        if (flagReplay) {
            replay.setup(replayListener);
            // Tell the detail view to position itself relative to this view
            replayId = replay.getId();
            if (replayId == -1) {
                // Generate a new ID
                replayId = ViewUtils.nextId();
                replay.setId(replayId);
            }
            // Ensure LayoutParams exist
            LayoutParams replayParams =
                    (RelativeLayout.LayoutParams)replay.getLayoutParams();
            // On the first call the replay view has no params yet; after that, the params assigned
            // here are reused.
            if (replayParams == null) {
                replayParams = LayoutParamsFactory.createWrapContentParams();
            }
            replay.setLayoutParams(replayParams);

            viewContainer.addView(replay);
        }
        // The detail row is added only when visible is true and the label is neither null nor
        // empty.
        if (visible && !TextUtils.isEmpty(detailLabel)) {
            final ReplayDetailView detail = detailView;
            detail.setup(detailListener, detailLabel);
            // Calculate margins based on above view
            LayoutParams detailParams = (RelativeLayout.LayoutParams)detail.getLayoutParams();
            if (detailParams == null) {
                detailParams = LayoutParamsFactory.createWrapContentParams();
            }
            // Places the detail row a resource-defined gap below the replay view, left-aligned
            // with it.
            if (replay != null) {
                final Resources res = resources;
                detailParams.setMargins(0, (int)res.getDimension(R.dimen.fullscreen_replay_detail_margin_top), 0, 0);
                detailParams.addRule(RelativeLayout.BELOW, replayId);
                detailParams.addRule(RelativeLayout.ALIGN_LEFT, replayId);

                detail.setLayoutParams(detailParams);
            }
            viewContainer.addView(detail);
        }
    }

    public final void layoutOverlay() {
        final int fullWidth = LayoutParams.MATCH_PARENT;
        final int fullHeight = LayoutParams.MATCH_PARENT;
        final LayoutParams params = new LayoutParams(fullWidth, fullHeight);
        setLayoutParams(params);

        // Fills the whole full-size overlay with the black_alpha70 color.
        setBackgroundColor(getResources().getColor(R.color.black_alpha70));
    }

    public void setUiJsonData(UiJsonData listener) {
        layoutOverlay();
    }
}
