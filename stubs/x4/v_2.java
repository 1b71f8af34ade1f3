// Stand-in for an obfuscated internal of the location services library (its internal names are
// not served). ResponseWrapper, a class merged with these internals, is its only user.
package x4;

import com.google.android.gms.tasks.TaskCompletionSource;

public class v_2 {
    public final Object status;
    public final TaskCompletionSource completion;

    public v_2(Object status, TaskCompletionSource completion) {
        this.status = status;
        this.completion = completion;
    }
}
