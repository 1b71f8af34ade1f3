/*
 * Builds a vertical LinearLayout from the list_item_arrow layout and fills its title view from the
 * first attribute of the custom_parts styleable set in XML. The label is read once, at
 * construction. When it is empty, the title view is removed from the layout instead of being shown
 * blank.
 */
package jp.co.weltalin.android.apps.transit.ui.view.old;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.old.StringUtil;

/**
 * タイトル付きのリスト項目を表示する独自コンポーネント
 * 
 */
public class ListItemArrow extends LinearLayout {

	public ListItemArrow(Context context) {
	    this(context, null);
	}
    public ListItemArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //属性を使えるようにする
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom_parts, 0, 0);
        
        // Attaching to this view makes the inflated children its own, which the findViewById call
        // below relies on.
        inflater.inflate(R.layout.list_item_arrow, this, true);
        
        //Labelの属性を設定
        final String label = a.getString(0);
        a.recycle();
        final TextView titleView = (TextView)findViewById(R.id.title);
        if (!StringUtil.isEmpty(label)) {
            titleView.setText(label);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }
}
