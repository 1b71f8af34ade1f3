package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.ads.measurement.ScreenLogger;

// Calls one of two captured functions, chosen by the index in a.
public final class e implements Function1 {

    public final int a;

    public final Object b;

    public e(Object captured, int index) {
        this.a = index;
        this.b = captured;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // Index 0 expects a String in b. The other branch unboxes the argument, so a null Boolean
        // throws NullPointerException.
        switch (this.a) {
            case 0:
                // A DAO query; the served library runs it in its own private code and never hands
                // this callback out.
                throw new UnsupportedOperationException();
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ScreenLogger screenLogger = (ScreenLogger) this.b;
                // True logs "reload" and false logs "start". Both use the same "read" category and
                // "0".
                if (booleanValue) {
                    screenLogger.logClick("read", "reload", "0");
                } else {
                    screenLogger.logClick("read", "start", "0");
                }
                return Unit.INSTANCE;
        }
    }
}
