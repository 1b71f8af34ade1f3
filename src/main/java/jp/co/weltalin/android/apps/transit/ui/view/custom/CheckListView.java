/*
 * Builds a vertical list of checkbox rows from caller-supplied items and reports which items end
 * up checked. Callers set the items, optional initial check states and display flags through the
 * setters, then call updateList, which inflates one row per item and, when enabled, a divider
 * after it. Each row's tag holds its item, so the three getters walk the child views, skip any
 * that are not a LinearLayout (the dividers) and read each row's checkbox. Row clicks and check
 * changes are passed to listener objects that are given this view.
 */
package jp.co.weltalin.android.apps.transit.ui.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;

import common.CheckListItemCheckListener;
import common.CheckListItemClickListener;

public class CheckListView extends LinearLayout {

  /**
   * Called with no arguments, so a receiver reads the new state from the getters.
   */
  public interface CheckedChangeListener {
    void onCheckedChanged();
  }

  private LayoutInflater inflater;
  private CheckedChangeListener checkedChangeListener;
  private ArrayList<Object> listItems;
  /**
   * Initial check states matched to listItems by index; the list may be shorter than listItems or
   * hold nulls, and those rows keep the layout's default check state.
   */
  private ArrayList<Boolean> checkList;
  /**
   * Both flags are read only inside updateList, so they must be set before it is called.
   */
  private boolean showDivider = true;
  private boolean isTwoElement = false;

  /**
   * Static accessor for the registered listener; it returns null when none was set.
   */
  public static CheckedChangeListener getCheckedChangeListener(CheckListView view) {
    return view.checkedChangeListener;
  }

  public void setOnCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
    this.checkedChangeListener = checkedChangeListener;
  }

  public void setListItems(ArrayList<Object> listItems) {
    this.listItems = listItems;
  }

  public void setListChecks(ArrayList<Boolean> checkList) {
    this.checkList = checkList;
  }

  public void setShowDivider(boolean showDivider) {
    this.showDivider = showDivider;
  }

  public void setIsTwoElement(boolean isTwoElement) {
    this.isTwoElement = isTwoElement;
  }

  public CheckListView(Context context) {
    this(context, null);
  }

  public CheckListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.VERTICAL);

    inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Appends rows without removing existing children, so calling it twice shows every item twice.
   * It does nothing when no items were set.
   */
  public final void updateList() {
    if (listItems == null) return;

    // Row ids run 0, 1, 2 per item and dividers get no id, so with dividers the third item's row
    // is child 4 but has id 2.
    int id = 0;
    for (Object item : listItems) {
      LinearLayout view = (LinearLayout) inflater.inflate(R.layout.list_item_check, null);
      TextView text = view.findViewById(R.id.item_text);
      TextView subText = view.findViewById(R.id.item_sub_text);
      CheckBox check = view.findViewById(R.id.item_check);
      if (isTwoElement) {
        subText.setVisibility(View.VISIBLE);
      } else {
        subText.setVisibility(View.GONE);
      }
      // All three checks let a short or null-holding checkList leave later rows unset instead of
      // throwing; with three items and checkList [true], only row 0 is set.
      if (checkList != null && checkList.size() > id && checkList.get(id) != null) {
        check.setChecked(checkList.get(id));
      }
      check.setOnCheckedChangeListener(new CheckListItemCheckListener(this));
      view.setOnClickListener(new CheckListItemClickListener(this));

      if (isTwoElement) {
        // Item text is split at commas: part 0 is the main text and part 1 the subtext, and later
        // parts are dropped. Without text after a comma, split gives one part and the subtext is
        // left empty.
        String[] splitText = item.toString().split(",");
        text.setText(splitText[0]);
        text.setSingleLine();
        text.setMaxLines(1);
        text.setEllipsize(TextUtils.TruncateAt.END);

        subText.setText(splitText.length > 1 ? splitText[1] : "");
        subText.setSingleLine();
        subText.setMaxLines(1);
        subText.setEllipsize(TextUtils.TruncateAt.END);
      } else {
        text.setText(item.toString());
      }
      // The tag is the original item, so getCheckItems returns the objects passed in, not their
      // text.
      check.setTag(item);
      view.setTag(item);
      view.setId(id++);

      addView(view);

      // Dividers are inflated as ImageViews, which the getters skip through their LinearLayout
      // test.
      if (showDivider) {
        addView((ImageView) inflater.inflate(R.layout.divider_horizontal_line, null));
      }
    }
  }

  /**
   * Returns the checked items in row order from each row's tag, using current checkbox state
   * rather than the checkList given at build time.
   */
  public final ArrayList<Object> getCheckItems() {
    ArrayList<Object> contents = new ArrayList<>();

    for (int i = 0; i < getChildCount(); i++) {
      if (!(getChildAt(i) instanceof LinearLayout)) continue;

      LinearLayout child = (LinearLayout) getChildAt(i);
      CheckBox check = child.findViewById(R.id.item_check);

      if (check.isChecked()) {
        contents.add(child.getTag());
      }
    }

    return contents;
  }

  public final ArrayList<Object> getNoCheckItems() {
    ArrayList<Object> contents = new ArrayList<>();

    for (int i = 0; i < getChildCount(); i++) {
      if (!(getChildAt(i) instanceof LinearLayout)) continue;

      LinearLayout child = (LinearLayout) getChildAt(i);
      CheckBox check = child.findViewById(R.id.item_check);

      if (!check.isChecked()) {
        contents.add(child.getTag());
      }
    }

    return contents;
  }

  /**
   * Gives one Boolean per row in the same order as the rows, the same index-matched shape that
   * setListChecks takes.
   */
  public final ArrayList<Boolean> getListChecks() {
    ArrayList<Boolean> contents = new ArrayList<>();

    for (int i = 0; i < getChildCount(); i++) {
      if (!(getChildAt(i) instanceof LinearLayout)) continue;

      LinearLayout child = (LinearLayout) getChildAt(i);
      CheckBox check = child.findViewById(R.id.item_check);

      contents.add(check.isChecked());
    }

    return contents;
  }

}
