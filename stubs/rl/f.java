// Stand-in for a shrunk function type (obfuscated name, not served): a call that maps one value to
// another. SettingActivityCallback, which the shrinker merged with a WorkManager lambda, implements it.
package rl;

public interface f {
    Object call(Object value);
}
