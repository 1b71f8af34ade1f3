/*
 * Concrete binding for the melribex screen. It hands the 29 views it receives straight to
 * MelribexListBinding and adds only the dirty-flag bookkeeping that the data binding base class
 * calls. invalidateAll marks the binding dirty and requests a rebind, after which the framework
 * calls executeBindings. hasPendingBindings reports true from an invalidateAll until the next
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.MelribexBottomAdView;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.AppealMelribexListView;

/**
 * Binds the melribex fragment, which declares no variables, so executing bindings only clears the
 * dirty flag.
 */
public final class MelribexFragmentBinding extends MelribexListBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // 34 ids fill slots 2 through 35. Some of them, such as melribex_mail and search_window, have
    // no matching field in the base class, so they are mapped but not exposed. Slot numbers must
    // stay unique.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.melribex_mail, 2);
    sViewsWithIds.put(R.id.popup_on_boarding, 3);
    sViewsWithIds.put(R.id.search_window, 4);
    sViewsWithIds.put(R.id.address_text, 5);
    sViewsWithIds.put(R.id.appealMelribexList, 6);
    sViewsWithIds.put(R.id.loading_register, 7);
    sViewsWithIds.put(R.id.layout_push_recommend, 8);
    sViewsWithIds.put(R.id.melribex_push_set_no, 9);
    sViewsWithIds.put(R.id.melribex_push_set_yes, 10);
    sViewsWithIds.put(R.id.list_register, 11);
    sViewsWithIds.put(R.id.list_register_error, 12);
    sViewsWithIds.put(R.id.list_no_register, 13);
    sViewsWithIds.put(R.id.image_promo, 14);
    sViewsWithIds.put(R.id.register_button, 15);
    sViewsWithIds.put(R.id.link_get_new_id, 16);
    sViewsWithIds.put(R.id.around, 17);
    sViewsWithIds.put(R.id.loading_around, 18);
    sViewsWithIds.put(R.id.list_around, 19);
    sViewsWithIds.put(R.id.list_no_around, 20);
    sViewsWithIds.put(R.id.current_route_btn, 21);
    sViewsWithIds.put(R.id.list_no_location_setting, 22);
    sViewsWithIds.put(R.id.text_local_setting, 23);
    sViewsWithIds.put(R.id.location_setting_btn, 24);
    sViewsWithIds.put(R.id.history, 25);
    sViewsWithIds.put(R.id.melribex_local, 26);
    sViewsWithIds.put(R.id.melribex_exist_local, 27);
    sViewsWithIds.put(R.id.melribex_exist_local_other, 28);
    sViewsWithIds.put(R.id.melribex_exp, 29);
    sViewsWithIds.put(R.id.melribex_exist_exp, 30);
    sViewsWithIds.put(R.id.melribex_exist_exp_other, 31);
    sViewsWithIds.put(R.id.melribex_pay_exp, 32);
    sViewsWithIds.put(R.id.melribex_exist_pay_exp, 33);
    sViewsWithIds.put(R.id.melribex_exist_pay_exp_other, 34);
    sViewsWithIds.put(R.id.bottom_ad_view, 35);
  }

  /**
   * 0x1 is the only bit ever set. invalidateAll raises it and executeBindings clears it, both
   * under the instance lock.
   */
  public long mDirtyFlags;

  /**
   * Parameters are forwarded unchanged in the order the base constructor expects. No view is
   * mapped or tagged here, so the caller must already have found every view.
   */
  public MelribexFragmentBinding(DataBindingComponent bindingComponent, View root,
      EditText addressText, AppealMelribexListView appealMelribexList,
      MelribexBottomAdView bottomAdView, LinearLayout listRegister, ImageView imagePromo,
      ImageView searchIcon, ImageView historyIcon, LinearLayout listAround,
      LinearLayout listNoAround, View popupOnBoarding, LinearLayout loadingRegister,
      NestedScrollView scrollView, ImageView linkIcon, LinearLayout listRegisterError,
      TextView melribexExp, LinearLayout listNoRegister, LinearLayout layoutPushRecommend,
      LinearLayout loadingAround, LinearLayout listNoLocationSetting,
      LinearLayout locationSettingBtn, TextView textLocalSetting, ProgressBar loadingProgress,
      ProgressBar loadingAroundProgress, ImageView currentRouteIcon, Button registerButton,
      LinearLayout melribexLocalLayout, LinearLayout cardLayout, LinearLayout expressLayout,
      LinearLayout ltdExpressLayout) {
    super(bindingComponent, root, addressText, appealMelribexList, bottomAdView, listRegister,
        imagePromo, searchIcon, historyIcon, listAround, listNoAround, popupOnBoarding,
        loadingRegister, scrollView, linkIcon, listRegisterError, melribexExp, listNoRegister,
        layoutPushRecommend, loadingAround, listNoLocationSetting, locationSettingBtn,
        textLocalSetting, loadingProgress, loadingAroundProgress, currentRouteIcon, registerButton,
        melribexLocalLayout, cardLayout, expressLayout, ltdExpressLayout);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The bit is assigned rather than ORed in because 0x1 is the only flag; calling this twice
        // before a rebind leaves the same state.
        mDirtyFlags = 0x1L;
    }
    // Asks the base class to schedule executeBindings. The flag is set first, so
    // hasPendingBindings already answers true while the rebind is pending.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Reading under the same lock as the writers keeps the 64-bit value consistent, since plain
      // long reads and writes are not guaranteed to be atomic.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and value and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no field change ever leads to a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    // After this returns, hasPendingBindings reports false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
