/*
 * Forwards a dialog cancel to the held action's invoke(). The dialog argument is unused, so one
 * instance can serve several dialogs.
 */
package jp.co.weltalin.android.apps.transit;

import android.content.DialogInterface;

public final class WorkCancelListener implements DialogInterface.OnCancelListener{

    public final androidx.work.impl.k action;
    
    public WorkCancelListener(androidx.work.impl.k action){
        super();
        this.action = action;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
    	action.invoke();
    }
}
