/*
 * Defers a statistics report. Invoking it passes the captured index, elapsed time and flag to the
 * listener as a boxed Integer, Long and Boolean, then returns Unit.
 */
package app.navi.detail;

import app.functions.FunctionAdapter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class StatsReportAction implements Function0 {
    public final boolean flag;
    public final int index;
    public final long elapsed;
    public final FunctionAdapter listener;

    public StatsReportAction(FunctionAdapter listener, int index, long elapsed, boolean first) {
        this.listener = listener;
        this.index = index;
        this.elapsed = elapsed;
        // The constructor argument first is kept in flag.
        this.flag = first;
    }

    @Override
    public Object invoke() {
        Integer arg0 = this.index;
        Long arg1 = this.elapsed;
        Boolean arg2 = this.flag;
        this.listener.invoke(arg0, arg1, arg2);
        return Unit.INSTANCE;
    }
}
