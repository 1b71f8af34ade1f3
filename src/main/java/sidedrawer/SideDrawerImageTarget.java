/*
 * ImageLoadTarget for an ImageView that reacts to an image load on behalf of a SideDrawerFragment.
 * Both callbacks obtain an h2_2 from the fragment's context and pass it an n3_2 built by an m3_2
 * from n3_2.k(), after calling f() and j(2) on the builder. On success the drawable goes into
 * fragment field d. On failure field c is hidden, f_3 is shown and g requests focus.
 */
package sidedrawer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.atv_ads_framework.h2_2;
import com.google.android.gms.internal.atv_ads_framework.m3_2;
import com.google.android.gms.internal.atv_ads_framework.n3_2;
import com.google.android.tv.ads.controls.SideDrawerFragment;

import imageload.ImageLoadTarget;

public final class SideDrawerImageTarget extends ImageLoadTarget {

    public final SideDrawerFragment fragment;

    public SideDrawerImageTarget(SideDrawerFragment fragment, ImageView view) {
        super(view);
        this.fragment = fragment;
    }

    // Load failed: log the event, hide the image and show the alternative view.
    @Override
    public final void onLoadFailed() {
        Context requireContext = this.fragment.requireContext();
        h2_2 logger = h2_2.a(requireContext);
        m3_2 builder = n3_2.k();
        builder.f();
        builder.j(2);
        // Only the failure path also calls i(4) on the builder before a() builds the n3_2 passed
        // to b.
        builder.i(4);
        logger.b((n3_2) builder.a());
        // 8 is View.GONE and 0 is View.VISIBLE, so c leaves the layout while f_3 appears. Focus
        // moves to g only after that swap.
        this.fragment.c.setVisibility(8);
        this.fragment.f_3.setVisibility(0);
        this.fragment.g.requestFocus();
    }

    @Override
    public final void onResourceReady(@NonNull Object obj) {
        // The cast assumes the loader delivers a Drawable; any other type throws
        // ClassCastException before anything is built or passed on.
        Drawable resource = (Drawable) obj;
        Context requireContext = this.fragment.requireContext();
        h2_2 logger = h2_2.a(requireContext);
        m3_2 builder = n3_2.k();
        builder.f();
        builder.j(2);
        logger.b((n3_2) builder.a());

        // The drawable is set only after the built n3_2 has been handed to the h2_2.
        fragment.d.setImageDrawable(resource);
    }
}
