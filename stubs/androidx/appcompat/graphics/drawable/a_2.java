// Stand-in for an obfuscated class of the appcompat library that the build merged with a callback
// of the login code (the served library has no such name). SharedDataSaver only holds it until it
// finishes; nothing calls it.
package androidx.appcompat.graphics.drawable;

public final class a_2 {
    public final int a;

    public a_2(int a) {
        this.a = a;
    }
}
