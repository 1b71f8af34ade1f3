package app.checklist;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.TextUtil;

public final class CheckListView2 extends LinearLayout {


    public ArrayList<Integer> itemTags;
    public ArrayList<String>  itemLabels;
    public ArrayList<Boolean> itemStates;
    public ArrayList<String>  itemSuffixes;
    public LayoutInflater     inflater;

    /**
     * Returns the tags of rows whose check box is both enabled and checked. Disabled rows are left
     * out even when checked.
     */
    public ArrayList<Integer> getCheckItems() {
        ArrayList<Integer> acheckitem = new ArrayList<Integer>();
        for(int i = 0; i < getChildCount(); i++) { if(!(getChildAt(i) instanceof LinearLayout))
                continue;
            LinearLayout linearlayout = (LinearLayout)getChildAt(i);
            CheckBox checkbox = (CheckBox)linearlayout.findViewById(R.id.item_check);
            // Every LinearLayout row must carry an Integer tag, or the cast fails.
            if(checkbox != null && checkbox.isEnabled() && checkbox.isChecked())
                acheckitem.add((Integer)linearlayout.getTag());
        }

        return acheckitem;
    }

    /**
     * Unlike getCheckItems, this ignores isEnabled, so unchecked disabled rows are included.
     */
    public ArrayList<Integer> getNoCheckItems() {
        ArrayList<Integer> anocheckitems = new ArrayList<Integer>();
        for(int i = 0; i < getChildCount(); i++) { if(!(getChildAt(i) instanceof LinearLayout))
                continue;
            LinearLayout linearlayout = (LinearLayout)getChildAt(i);
            CheckBox checkbox = (CheckBox)linearlayout.findViewById(R.id.item_check);
            if(checkbox != null && !checkbox.isChecked())
                anocheckitems.add((Integer)linearlayout.getTag());
        }

        return anocheckitems;
    }

    /**
     * Runs only when the layout changed, because the truncation below needs each text view's final
     * width.
     */
    @Override
    public final void onLayout(boolean flag, int i, int j, int k, int l) {
        super.onLayout(flag, i, j, k, l);
        if(flag)
        {
            if(itemSuffixes != null)
            {
                // Index into itemSuffixes. It advances for every row that has a text view.
                int suffixIndex = 0;
                Paint paint = null;
                for(int j1 = 0; j1 < getChildCount(); j1++)
                {
                    if(!(getChildAt(j1) instanceof LinearLayout))
                        continue;
                    LinearLayout linearlayout = (LinearLayout)getChildAt(j1);
                    TextView textview = (TextView)linearlayout.findViewById(R.id.item_text);
                    if(textview == null)
                        continue;
                    if(itemSuffixes.get(suffixIndex) == null)
                    {
                        suffixIndex++;
                        continue;
                    }
                    String s1 = itemSuffixes.get(suffixIndex);
                    String s2 = textview.getText().toString();
                    // The suffix is added only once. Later layout passes find it already present
                    // and leave the text alone.
                    if(!s2.contains(s1))
                    {
                        int k1 = textview.getWidth();
                        // One Paint is built from the first row's text size and reused for every
                        // row.
                        if(paint == null)
                        {
                            float f = textview.getTextSize();
                            paint = new Paint();
                            paint.setTextSize(f);
                            paint.setSubpixelText(true);
                        }
                        // The label is cut to the width left after the suffix, then the suffix
                        // goes on the end. For example, a 300px view with a 40px suffix truncates
                        // to 260px.
                        textview.setText((new StringBuilder()).append(TextUtil.truncateWithEllipsis(s2, (int)(k1 - paint.measureText(s1)), paint.getTextSize())).append(s1).toString());
                    }
                    suffixIndex++;
                }

            }
        }
    }

    /**
     * Every box is cleared first, so rows that match no entry end up unchecked. A null list
     * throws.
     */
    public void setCheckItems(ArrayList<Integer> i_itemTags)
    {
        for(int i = 0; i < getChildCount(); i++)
        {
            if(!(getChildAt(i) instanceof LinearLayout))
                continue;
            LinearLayout linearlayout = (LinearLayout)getChildAt(i);
            CheckBox checkbox = (CheckBox)linearlayout.findViewById(R.id.item_check);
            if(checkbox != null)
            {
                checkbox.setChecked(false);
                Iterator<Integer> iterator = i_itemTags.iterator();
                while(iterator.hasNext()) 
                {
                    Integer k = iterator.next();
                    if(k != null && k.equals(linearlayout.getTag()))
                    {
                        checkbox.setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    public void setListItems(ArrayList<Integer> i_itemTags)
    {
        itemTags = i_itemTags;
        
    }

    public CheckListView2(Context context)
    {
        super(context);
        
    }

}
