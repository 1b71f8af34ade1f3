/*
 * Function0 whose result depends on the action code given at construction. Action 0 always throws.
 * Action 1 starts a trace with an AuthHandler for a VoiceScreen2 and returns Unit. Action 2
 * invokes the InputHistoryFragment's shared pager callback. Any other action creates an Assist
 * service with the flags false and true and an empty string argument.
 */
package androidx.savedstate;

import app.api.client.ServiceFactory;

import app.callback2.TraceUtils;

import kotlin.jvm.functions.Function0;

import handlers.AuthHandler;
import app.ui.handlers.PagerCallback;
import app.ui.handlers.VoiceScreen;
import app.ui.handlers.VoiceScreen2;

import jp.co.weltalin.android.apps.transit.api.Assist;
import jp.co.weltalin.android.apps.transit.ui.fragment.input.InputHistoryFragment;

import kotlin.Unit;

public final class a_2 implements Function0 {
	
	public final int a;
    public final Object b;
    
    public a_2(Object target, int action) {
    	this.a = action;
        this.b = target;
    }

	@Override
	public Object invoke() {
    	switch(a)
    	{
			case 0:
				// A library callback; the served library builds its own in private code and never
				// hands this one out.
				throw new UnsupportedOperationException();
			case 1:
				VoiceScreen2 screen = (VoiceScreen2)this.b;
				VoiceScreen viewHolder = screen.getViewHolder();
				// Stays null when the screen has no view holder, so the caller gets null and no
				// trace is started.
				Unit result = null;
				if(viewHolder != null)
				{
					TraceUtils.trace(null, new AuthHandler(screen, 0));
					result = Unit.INSTANCE;
				}
				return result;
			case 2:
	            final PagerCallback pagerCallback = ((InputHistoryFragment) this.b).sharedHelper;
	            if (pagerCallback != null) {
	                pagerCallback.invoke();
	            }
	            // Unit is returned even when no callback is set.
	            return Unit.INSTANCE;
			default:
				return ((Assist)this.b).createService(Assist.AssistService.class, false, true, "");
    	}
    }
}
