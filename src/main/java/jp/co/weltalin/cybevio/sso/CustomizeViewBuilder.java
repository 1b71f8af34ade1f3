/*
 * Collects login-screen customization through a fluent Builder that writes into one
 * CustomizeViewInfo. build() wraps that same instance rather than a copy, so Builder calls made
 * after build still change the built object's info. Each color setter takes either a string,
 * stored unchanged, or a color resource id resolved through CompatResources against the
 * application context and stored as a six-digit hex string.
 */
package jp.co.weltalin.cybevio.sso;

import android.content.Context;

import compat.CompatResources;

public class CustomizeViewBuilder {

    private CustomizeViewInfo customizeViewInfo;

    private CustomizeViewBuilder(Builder builder) {
        customizeViewInfo = builder.customizeViewInfo;
    }

    public CustomizeViewInfo getCustomizeViewInfo() {
        return customizeViewInfo;
    }

    public static class Builder {

        private Context context;
        CustomizeViewInfo customizeViewInfo;

        public CustomizeViewBuilder build() {
            return new CustomizeViewBuilder(this);
        }

        /**
         * The path is stored before the length check, so a call with zero or more than two sizes
         * throws after the path has already been set. For example, (p, 120) sets width 120 and
         * leaves the height unset, while (p, 120, 40) sets both.
         */
        public Builder setAppLogo(String s, int... ai) {
            customizeViewInfo.setAppLogoPath(s);
            // ai holds {width} or {width, height}
            switch (ai.length) {
                case 1:
                    break;
                case 2:
                    customizeViewInfo.setAppLogoHeight(ai[1]);
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            customizeViewInfo.setAppLogoWidth(ai[0]);
            return this;
        }

        public Builder setAppTitle(String s) {
            customizeViewInfo.setAppTitle(s);
            return this;
        }

        public Builder setBtnBgColor(int i) {
            // Masking drops alpha before formatting: a resolved color 0xFF3366CC becomes
            // "#3366cc", in lower-case hex.
            customizeViewInfo.setBtnBgColor(String.format("#%06x", CompatResources.getColor(context, i) & 0xffffff));
            return this;
        }

        public Builder setBtnBgColor(String s) {
            customizeViewInfo.setBtnBgColor(s);
            return this;
        }

        public Builder setBtnCharColor(int i) {
            customizeViewInfo.setBtnCharColor(String.format("#%06x", CompatResources.getColor(context, i) & 0xffffff));
            return this;
        }

        public Builder setBtnCharColor(String s) {
            customizeViewInfo.setBtnCharColor(s);
            return this;
        }

        /**
         * Case 4 falls through into case 2, so four values set both paddings and the height. For
         * example, (p, 100, 50, 8, 4) gives width 100, height 50, up/down padding 8 and left/right
         * padding 4. Three values, or none, throw after the path is set.
         */
        public Builder setImg(String s, int... ai) {
            customizeViewInfo.setImgPath(s);
            // ai holds {width}, {width, height} or {width, height, paddingUD, paddingLR}
            switch (ai.length) {
                case 1:
                    break;
                case 4:
                    customizeViewInfo.setImgPaddingLR(ai[3]);
                    customizeViewInfo.setImgPaddingUD(ai[2]);
                case 2:
                    customizeViewInfo.setImgHeight(ai[1]);
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            customizeViewInfo.setImgWidth(ai[0]);
            return this;
        }

        public Builder setImgBgColor(int i) {
            customizeViewInfo.setImgBgColor(String.format("#%06x", CompatResources.getColor(context, i) & 0xffffff));
            return this;
        }

        public Builder setImgBgColor(String s) {
            customizeViewInfo.setImgBgColor(s);
            return this;
        }

        public Builder setPromoWords(String s) {
            customizeViewInfo.setPromoWords(s);
            return this;
        }

        public Builder(Context context) {
            customizeViewInfo = new CustomizeViewInfo();
            // The builder keeps the application context, not the one passed in, for its later
            // color lookups.
            this.context = context.getApplicationContext();
        }
    }

}
