/*
 * Builder collects image settings into a CustomizeViewInfo, then CustomizeViewConfig takes that
 * object. setImage picks which sizes to store from how many numbers it gets, and configureImage
 * forwards to it.
 */
package app.sso.ui;

import android.app.Activity;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import jp.co.weltalin.cybevio.sso.CustomizeViewInfo;

public final class CustomizeViewConfig {
    public final CustomizeViewInfo viewInfo;

    public CustomizeViewConfig(Builder builder) {
        // Takes the builder's object by reference, so setImage calls made on the builder
        // afterwards still change this config's viewInfo.
        viewInfo = builder.viewInfo;
    }

    public static final class Builder {
        public final CustomizeViewInfo viewInfo = new CustomizeViewInfo();

        public Builder(@NonNull Activity activity) {
            activity.getApplicationContext();
        }

        // Accepts width; width and height; or width, height, vertical and horizontal padding.
        public final void setImage(@NonNull String imagePath, @IntRange(from = 1) int... dimensions) {
            viewInfo.setImgPath(imagePath);
            // Only lengths 4, 2 and 1 set sizes; with 0, 3 or more than 4 numbers only the image
            // path is stored. For example setImage(p, 120, 40) sets width 120 and height 40 and
            // leaves padding untouched.
            switch (dimensions.length) {
                case 4:
                    viewInfo.setImgPaddingLR(dimensions[3]);
                    viewInfo.setImgPaddingUD(dimensions[2]);
                    viewInfo.setImgHeight(dimensions[1]);
                    viewInfo.setImgWidth(dimensions[0]);
                    return;
                case 2:
                    viewInfo.setImgHeight(dimensions[1]);
                    viewInfo.setImgWidth(dimensions[0]);
                    return;
                case 1:
                    viewInfo.setImgWidth(dimensions[0]);
            }
        }

        /**
         * setImage under the name the app's login screens call.
         */
        public final void configureImage(@NonNull String imagePath, @IntRange(from = 1) int... dimensions) {
            setImage(imagePath, dimensions);
        }
    }
}
