/*
 * Inflates one of three title layouts into this vertical LinearLayout and fills its image, title
 * and subtitle from the custom_parts styled attributes. The one- and two-argument constructors
 * pass style 0, so for them the layout comes from attribute index 2. Views whose attribute is
 * unset or empty are set to GONE, and setTitle can later show or hide the title again.
 */
package jp.co.weltalin.android.apps.transit.ui.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.R;

public class GrayTitleBar extends LinearLayout {
public GrayTitleBar(Context context) {
        this(context, null);
    }

	private static int layoutStyle1 = 1;
	private static int layoutStyle2 = 2;
	private static int layoutStyle3 = 3;

    public GrayTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** A layoutStyle of 0 takes the style from attrs; 1, 2 or 3 picks that layout. */
    public GrayTitleBar(Context context, AttributeSet attrs, int layoutStyle) {
        super(context, attrs);

        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.custom_parts, 0, 0);

        // An unset attribute at index 2 falls back to layoutStyle1.
        if (layoutStyle == 0) {
            layoutStyle = attributes.getInt(2, layoutStyle1);
        }

        if (layoutStyle == layoutStyle1) {
        	inflater.inflate(R.layout.gray_title_icn, this, true);
        }
        else if (layoutStyle == layoutStyle2) {
        	inflater.inflate(R.layout.gray_title_icn02, this, true);
        }
        else {
        	inflater.inflate(R.layout.gray_title_icn03, this, true);
        }

        int imageResourceId = attributes.getResourceId(3, 0);  // デフォルト画像なし
        // The lookup only finds the view after inflate has added the layout's children.
        ImageView titleImage = (ImageView) this.findViewById(R.id.title_image);
        if (imageResourceId != 0) {
            titleImage.setImageResource(imageResourceId);
        }
        else {
        	titleImage.setVisibility(View.GONE);
        }
        // タイトル文字列設定
        this.setTitle(attributes.getString(0));

        String subTitle = attributes.getString(1);
        TextView tvSub = ((TextView)this.findViewById(R.id.text_subtitle));

        // A null or empty subtitle removes the view from layout instead of leaving blank space.
        if ((null == subTitle) || (subTitle.equals("")) || (subTitle.length() == 0)) {
        	tvSub.setVisibility(View.GONE);
        }
        else {
        	tvSub.setText(subTitle);
        }

        attributes.recycle();

    }

    /**
     * A hidden title still returns its last text, because setTitle does not clear the text when it
     * hides the view.
     */
    public String getTitle() {
        return ((TextView) this.findViewById(R.id.title_text)).getText().toString();
    }

    public void setTitle(String title) {
        TextView tv = ((TextView)this.findViewById(R.id.title_text));
        if ((null == title) || (title.equals("")) || (title.length() == 0)) {
            tv.setVisibility(View.GONE);
    	}
    	else {
    		tv.setText(title);
    		tv.setVisibility(View.VISIBLE);
    	}
    }

}
