// Stand-in for an obfuscated class of the media library that the build merged with one of the
// login code's lambdas (the served library has no such name). It only holds the token request
// whose server error RetryPolicy checks.
package androidx.media3.extractor.flac;

public final class a_2 {
    public final Object a;

    public a_2(Object a) {
        this.a = a;
    }
}
