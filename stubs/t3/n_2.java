// Stand-in for an obfuscated internal of the location services library (its internal names are
// not served). ResponseWrapper, a class merged with these internals, is its only user.
package t3;

public interface n_2 {
    void accept(Object client, Object completion);
}
