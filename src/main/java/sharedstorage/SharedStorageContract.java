package sharedstorage;

/**
 * Base of the shared-storage provider contracts (PrimaryStorageContract, SecondaryStorageContract); each
 * subclass holds the content URI of one provider's shared data.
 */
public abstract class SharedStorageContract {
}
