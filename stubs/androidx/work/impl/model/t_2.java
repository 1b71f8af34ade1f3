// Stand-in for a WorkManager lambda class that the shrinker renamed (the served work-runtime has no
// such class): only the invoke that SettingActivityCallback's call hands its value to.
package androidx.work.impl.model;

public abstract class t_2 {
    public abstract Object invoke(Object value);
}
