/*
 * Helpers for a share screen: shareImage opens a chooser for one image URI, ViewState with
 * applyVisibility saves and restores view visibility along with an entrance animation,
 * collectViews sorts selected visible views of a tree into two lists, and hasStoragePermission
 * reports storage write access for the running API level.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;

public final class ShareUtils {

    public static void shareImage(final Context context, final String imageUri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
        intent.setType("image/*");
        context.startActivity(Intent.createChooser(intent, ResourceTimeUtils.getStringRes(R.string.capture_share_title)));
    }

    /**
     * Snapshot of one view's visibility and current animation taken at construction, for
     * applyVisibility to restore later.
     */
    public static final class ViewState {
        public final Integer visibility;
        public final Animation animation;

        public ViewState(@NonNull final View view) {
            visibility = view.getVisibility();
            animation = view.getAnimation();
        }
    }

    /**
     * Pairs views and saved states by index, so sourceValues must be at least as long as
     * destinationViews; null entries on either side are skipped. A view changes only when its
     * visibility differs, e.g. saved VISIBLE with an animation and now GONE makes it visible and
     * starts the animation, while an already visible view is left alone.
     */
    public static void applyVisibility(@NonNull final List<View> destinationViews, @NonNull final ArrayList<ViewState> sourceValues) {
        for (int index = 0; index < destinationViews.size(); index++) {
            final View destinationView = destinationViews.get(index);
            if (destinationView != null) {
                final ViewState sourceValue = sourceValues.get(index);
                if (sourceValue != null) {
                    // 表示状態が変わる場合のみ反映し、表示になる場合はアニメーションを再生する
                    if (destinationView.getVisibility() != sourceValue.visibility) {
                        //viewの状態をapplyする。animationもapplyする。
                        destinationView.setVisibility(sourceValue.visibility);
                        if (sourceValue.visibility == View.VISIBLE && sourceValue.animation != null) {
                            destinationView.startAnimation(sourceValue.animation);
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the tree depth-first, handling children before their parent. A visible ImageView with
     * a listed id goes to imageViews; any other visible view with an id from the second list goes
     * to viewInBatch, so a view lands in at most one list. Only the view's own visibility is
     * checked, not its ancestors'.
     */
    public static void collectViews(@NonNull final View rootView, @NonNull final ArrayList<View> imageViews,
                                    @NonNull final ArrayList<View> viewInBatch) {
        if (rootView instanceof ViewGroup) {
            final ViewGroup parentView = (ViewGroup) rootView;
            for (int index = 0; index < parentView.getChildCount(); index++) {
                collectViews(parentView.getChildAt(index), imageViews, viewInBatch);
            }
        }
        // 表示中で対象idのImageViewはimageViewsに追加する
        List<Integer> imageViewIds = Arrays.asList(R.id.edge_item_landmark_imakoko, R.id
                .edge_item_landmark_realtime,
            R.id.edge_item_stopstation_imakoko, R.id.edge_item_stopstation_realtime, R.id
                .edge_item_detail_imakoko,
            R.id.edge_item_detail_realtime);
        if (rootView instanceof ImageView && rootView.getVisibility() == View.VISIBLE && imageViewIds.contains(rootView.getId())) {
            imageViews.add(rootView);
        } else {
            // 表示中で対象idのviewはviewInBatchに追加する
            List<Integer> addViewIdList = Arrays.asList(R.id.appeal_register_my_route, R.id.approach_info_button,
                R.id.wbf_highway_bus, R.id.sp_train_banner, R.id.app_link_promo, R.id.edge_item_link_map);
            if (rootView.getVisibility() == View.VISIBLE && addViewIdList.contains(rootView.getId())) {
                viewInBatch.add(rootView);
            }
        }
    }

    // APIバージョン毎のWRITE_EXTERNAL_STORAGEパーミッション有無
    public static boolean hasStoragePermission(final FragmentActivity activity) {
        // From API 29 this returns true without any check; below that it depends on
        // WRITE_EXTERNAL_STORAGE being granted.
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }
}
