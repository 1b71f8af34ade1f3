/*
 * Shows a skin's images one at a time in a FrameLayout, in a random order. shuffle() must run
 * before showImage, because showImage indexes shuffledOrder, which is null until then. Each image
 * either comes from the imagePaths list (useFilePaths) or from numbered files in the skin's image
 * folder. Every showImage call recycles and removes the current view at index 0 and adds the new
 * one there, so the container holds at most one slideshow image at position 0.
 */
package skin.manager;

import android.content.Context;
import android.graphics.Matrix;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;
import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomImageView;

public final class SkinSlideshow {
    public SkinMetaData skin;
    public boolean loop;
    public androidx.media3.extractor.flac.a_2 imageLoader = null;
    public CustomImageView currentView = null;
    public int skinCount;
    public int index = 0;
    public boolean started = false;
    public boolean useFilePaths = false;
    public ArrayList<String> imagePaths = null;
    public ArrayList<Integer> shuffledOrder = null;
    public FragmentActivity activity = null;
    public FrameLayout container = null;

    /**
     * Numbers run 1 to nCount because both image sources are 1-based: file names start at 001 and
     * the path list is read at number minus 1. An nCount of 0 gives an empty order.
     */
    public final void shuffle() {
        this.shuffledOrder = new ArrayList<>();
        for (int i = 1; i <= this.skin.nCount; i++) {
            this.shuffledOrder.add(Integer.valueOf(i));
        }
        Collections.shuffle(this.shuffledOrder);
    }

    /**
     * The argument is a position in shuffledOrder, not an image number; with order [3, 1, 2],
     * position 0 shows image 3.
     */
    public final void showImage(int i) {
        String imagePath;
        CustomImageView customImageView = this.currentView;
        ViewGroup viewGroup = this.container;
        if (customImageView != null) {
            customImageView.recycleBitmap();
            viewGroup.removeViewAt(0);
        }
        this.currentView = null;
        Context context = this.activity;
        if (this.useFilePaths) {
            // When the position or image number is out of range the method returns after the old
            // view was already removed, leaving the container without an image.
            if (this.shuffledOrder.size() > i && this.imagePaths.size() >= this.shuffledOrder.get(i).intValue()) {
                imagePath = this.imagePaths.get(this.shuffledOrder.get(i).intValue() - 1);
            } else {
                return;
            }
        } else {
            SkinMetaData skinMetaData = this.skin;
            StringBuilder sb2 = new StringBuilder();
            sb2.append(skinMetaData.sPath);
            sb2.append("/");
            sb2.append(this.activity.getString(R.string.skin_dirname));
            sb2.append("/");
            // Image files are numbered with three digits, e.g. 007.jpg
            int intValue = this.shuffledOrder.get(i).intValue();
            sb2.append(intValue < 10 ? "00" + Integer.toString(intValue) : intValue < 100 ? "0" + Integer.toString(intValue) : Integer.toString(intValue)).append(".jpg");
            imagePath = sb2.toString();
        }
        CustomImageView customImageView2 = new CustomImageView(this.activity);
        customImageView2.setBitmap(null);
        customImageView2.setImagePath(null);
        customImageView2.setBaseMatrix(new Matrix());
        customImageView2.setFitScale(1.0F);
        customImageView2.setCentered(false);
        customImageView2.setContentUri(false);
        customImageView2.setFit(false);
        customImageView2.setupView(context);
        this.currentView = customImageView2;
        // Skins not marked scalable are fitted to the view.
        customImageView2.setFit(!this.skin.isScaleble);
        this.currentView.setImage(imagePath, this.loop, this.imageLoader);
        viewGroup.addView(this.currentView, 0);
    }
}
