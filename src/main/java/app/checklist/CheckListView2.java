/*
 * A LinearLayout of check-list rows, each a LinearLayout child carrying an Integer tag, an
 * item_check CheckBox and an item_text label. The getters and setCheckItems walk the children and
 * match rows by their view tag, so selection state lives in the CheckBoxes rather than in the list
 * fields. After a layout change, onLayout fits a per-row suffix onto each label using
 * itemSuffixes, which must be set beforehand for that step to run.
 */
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


    /**
     * Stored by setListItems only; the getters and setCheckItems read tags from the row views, not
     * from this list.
     */
    public ArrayList<Integer> itemTags;
    public ArrayList<String>  itemLabels;
    public ArrayList<Boolean> itemStates;
    /**
     * Suffixes by position, one per row that has an item_text view; a null entry leaves that row's
     * label unchanged. Read only in onLayout.
     */
    public ArrayList<String>  itemSuffixes;
    public LayoutInflater     inflater;

    /**
     * Collects tags of rows whose CheckBox is both enabled and checked, in child order; children
     * that are not LinearLayout or lack item_check are skipped, and a view with no rows yields an
     * empty list.
     */
    public ArrayList<Integer> getCheckItems() {
        ArrayList<Integer> acheckitem = new ArrayList<Integer>();
        for(int i = 0; i < getChildCount(); i++) { if(!(getChildAt(i) instanceof LinearLayout))
                continue;
            LinearLayout row = (LinearLayout)getChildAt(i);
            CheckBox checkbox = (CheckBox)row.findViewById(R.id.item_check);
            if(checkbox != null && checkbox.isEnabled() && checkbox.isChecked())
                acheckitem.add((Integer)row.getTag());
        }

        return acheckitem;
    }

    /**
     * Unlike getCheckItems, the enabled state is ignored: every unchecked row counts, disabled
     * ones included.
     */
    public ArrayList<Integer> getNoCheckItems() {
        ArrayList<Integer> anocheckitems = new ArrayList<Integer>();
        for(int i = 0; i < getChildCount(); i++) { if(!(getChildAt(i) instanceof LinearLayout))
                continue;
            LinearLayout row = (LinearLayout)getChildAt(i);
            CheckBox checkbox = (CheckBox)row.findViewById(R.id.item_check);
            if(checkbox != null && !checkbox.isChecked())
                anocheckitems.add((Integer)row.getTag());
        }

        return anocheckitems;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Labels are re-fitted only when size or position changed, so widths are current and the
        // work is not repeated on every pass.
        if(changed)
        {
            if(itemSuffixes != null)
            {
                // Index into itemSuffixes. It advances for every row that has a text view.
                int suffixIndex = 0;
                Paint paint = null;
                for(int index = 0; index < getChildCount(); index++)
                {
                    if(!(getChildAt(index) instanceof LinearLayout))
                        continue;
                    LinearLayout row = (LinearLayout)getChildAt(index);
                    TextView labelView = (TextView)row.findViewById(R.id.item_text);
                    if(labelView == null)
                        continue;
                    // A null suffix still consumes its slot, keeping later rows aligned with their
                    // suffixes.
                    if(itemSuffixes.get(suffixIndex) == null)
                    {
                        suffixIndex++;
                        continue;
                    }
                    String suffix = itemSuffixes.get(suffixIndex);
                    String label = labelView.getText().toString();
                    // Labels that already contain the suffix are skipped, so a later layout pass
                    // does not append it twice.
                    if(!label.contains(suffix))
                    {
                        int width = labelView.getWidth();
                        // The Paint is built once from the first label that needs it, so every row
                        // is measured with that label's text size.
                        if(paint == null)
                        {
                            float textSize = labelView.getTextSize();
                            paint = new Paint();
                            paint.setTextSize(textSize);
                            paint.setSubpixelText(true);
                        }
                        // Example: a 300 px wide label with a suffix measuring 60 px passes a
                        // width of 240 px to TextUtil.truncateWithEllipsis, and the suffix is
                        // appended after its result.
                        labelView.setText((new StringBuilder()).append(TextUtil.truncateWithEllipsis(label, (int)(width - paint.measureText(suffix)), paint.getTextSize())).append(suffix).toString());
                    }
                    // Advances once per row with a label, so itemSuffixes needs at least as many
                    // entries as such rows, or get throws IndexOutOfBoundsException.
                    suffixIndex++;
                }

            }
        }
    }

    /**
     * Rechecks a row only if its tag equals a non-null entry of i_itemTags; tags with no matching
     * row are ignored. i_itemTags must be non-null once any row has a CheckBox.
     */
    public void setCheckItems(ArrayList<Integer> i_itemTags)
    {
        for(int i = 0; i < getChildCount(); i++)
        {
            if(!(getChildAt(i) instanceof LinearLayout))
                continue;
            LinearLayout row = (LinearLayout)getChildAt(i);
            CheckBox checkbox = (CheckBox)row.findViewById(R.id.item_check);
            if(checkbox != null)
            {
                // Clearing first makes the given list the whole selection rather than an addition
                // to the current one.
                checkbox.setChecked(false);
                Iterator<Integer> iterator = i_itemTags.iterator();
                while(iterator.hasNext()) 
                {
                    Integer tag = iterator.next();
                    if(tag != null && tag.equals(row.getTag()))
                    {
                        checkbox.setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Keeps the caller's list reference; no rows are built or changed.
     */
    public void setListItems(ArrayList<Integer> i_itemTags)
    {
        itemTags = i_itemTags;
        
    }

    public CheckListView2(Context context)
    {
        super(context);
        
    }

}
