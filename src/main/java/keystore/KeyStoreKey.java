package keystore;

/**
 * The keystore key that encrypts the login SDK's common secret key.
 */
public interface KeyStoreKey {
}
