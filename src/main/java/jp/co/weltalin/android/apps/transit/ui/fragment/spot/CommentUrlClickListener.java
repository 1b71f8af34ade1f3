/*
 * Opens the URL of one comment when its view is tapped, using the activity of the
 * SpotDetailFragment given at construction.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.apps.transit.api.data.CommentData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class CommentUrlClickListener implements View.OnClickListener {
    public final CommentData.Comments comment;
    public final SpotDetailFragment fragment;

    public CommentUrlClickListener(SpotDetailFragment fragment, CommentData.Comments comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        String urlstr = this.comment.url;
        FragmentActivity context = this.fragment.getActivity();
        // A detached fragment has no activity, so a tap that arrives then is ignored rather than
        // passing a null context to openUrl.
        if (context != null) {
            DateUtils.openUrl(context, urlstr, null);
        }
    }
}
