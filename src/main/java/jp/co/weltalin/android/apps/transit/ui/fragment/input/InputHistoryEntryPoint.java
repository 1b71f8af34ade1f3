/*
 * Empty marker type. InputHiltBaseFragment casts its generated component to this type on first
 * attach.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input;

public interface InputHistoryEntryPoint {

}
