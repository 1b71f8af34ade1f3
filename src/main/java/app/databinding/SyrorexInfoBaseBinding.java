/*
 * Abstract binding base that keeps final references to a header text, a footer text, four buttons,
 * an info text and two LinearLayouts. Its only logic is the constructor, which assigns each
 * argument to a field; it has no variables and no observed fields. Because four arguments are
 * Buttons and three are TextViews, the parameter order is the contract callers must keep.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SyrorexInfoBaseBinding extends ViewDataBinding {

    /*------------- 実装側が利用可能な公開フィールド定義 [start] -------------*/
    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final Button btnArea;

    @NonNull
    public final Button btnBusiness;

    @NonNull
    public final Button btnBusinessOffPeak;

    @NonNull
    public final Button btnUniversity;

    @NonNull
    public final TextView offPeakInfo;

    @NonNull
    public final LinearLayout routeList;

    @NonNull
    public final LinearLayout scrollContainer;

    /*------------- 実装側が利用可能な公開フィールド定義 [end] -------------*/

    public SyrorexInfoBaseBinding(DataBindingComponent component,
                                @NonNull View componentRoot,
                                @NonNull TextView footerTextView,
                                @NonNull TextView headerView,
                                @NonNull Button btnArea,
                                @NonNull Button btnBusiness,
                                @NonNull Button btnBusinessOffPeak,
                                @NonNull Button btnUniversity,
                                @NonNull TextView offPeakInfo,
                                @NonNull LinearLayout routeList,
                                @NonNull LinearLayout scrollContainer) {
        // Zero observed local fields. A swapped argument of the same type compiles and lands in
        // the wrong field without any error.
        super(component, componentRoot, 0);
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [start] -------------*/
        this.footerText = footerTextView;
        // Two parameter names differ from their fields: footerTextView is stored as footerText,
        // and headerView as headerText.
        this.headerText = headerView;
        this.btnArea = btnArea;
        this.btnBusiness = btnBusiness;
        this.btnBusinessOffPeak = btnBusinessOffPeak;
        this.btnUniversity = btnUniversity;
        this.offPeakInfo = offPeakInfo;
        this.routeList = routeList;
        this.scrollContainer = scrollContainer;
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [end] -------------*/
    }

}
