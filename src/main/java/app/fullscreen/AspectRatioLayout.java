/*
 * Sizes a RelativeLayout so that one dimension follows from the other through an AspectRatio
 * value. The constructor fixes how the view sits in its parent: top-aligned or centered. onMeasure
 * then derives either the height from the given width or the width from the given height. The
 * branch depends on the ratio, the alignTop flag and fullscreenOrientationType, and
 * setFullscreenOrientationType changes which branch the next measure pass takes.
 */
package app.fullscreen;

import android.content.Context;
import android.widget.RelativeLayout;

import app.url.AspectRatio;

public final class AspectRatioLayout extends RelativeLayout {
    public AspectRatio aspectRatio = null;
    public Boolean alignTop=false;

    /**
     * Starts at -1; onMeasure only compares it with 1, and 1 forces the width-from-height branch.
     */
    public int fullscreenOrientationType = -1;

    public AspectRatioLayout(final Context context, boolean alignTop) {
        super(context);
        this.alignTop = alignTop;
        LayoutParams params = new LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if(alignTop) {
            params.addRule(ALIGN_PARENT_TOP);
        } else {
            params.addRule(CENTER_IN_PARENT);
        }
        setLayoutParams(params);
    }
    @Override
    public final void onMeasure (int widthMeasureSpec , int heightMeasureSpec)
    {
        // A default AspectRatio is created on the first measure if none was assigned, so the ratio
        // calls below never see null.
        if(aspectRatio == null)
            aspectRatio = new AspectRatio();

        // When the view is top-aligned and the ratio equals 16/9, the parent's specs are used
        // unchanged.
        if(alignTop != null && alignTop.booleanValue() && aspectRatio.getAspectRatio(false) == 1.7777777777777777) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // ソースの縦横比がポートレートデフォルト（横/縦=16/9）と異なる場合、特殊な処理をする
        if (aspectRatio.getAspectRatio(false) != 1.7777777777777777 &&
                1 != fullscreenOrientationType) {
            // For example, a width of 1080 and a ratio of 0.5 give an exact height of 540.
            double videoAspect = aspectRatio.getAspectRatio(false);
            int pWidth=MeasureSpec.getSize(widthMeasureSpec);
            int pHeight=(int)(pWidth * videoAspect);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(pHeight, MeasureSpec.EXACTLY);
        }
        else {
            // For example, a height of 600 and a ratio of 1.5 give an exact width of 900.
            double videoAspect = aspectRatio.getAspectRatio(true);
            int pHeight=MeasureSpec.getSize(heightMeasureSpec);
            int pWidth=(int)(pHeight * videoAspect);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(pWidth, MeasureSpec.EXACTLY);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec , heightMeasureSpec );
    }

    public void setFullscreenOrientationType(int type) {
        fullscreenOrientationType = type;
    }
}
