/*
 * Encrypts with AES/CBC under a key derived from a UUID id stored in the app's files directory,
 * and keeps the IV in a second file. init loads or creates the id, replaces it when it does not
 * look like a UUID, and derives the key once per instance. getOrCreateId caches the id in a static
 * field that every instance shares, and all file reads and writes go through one static lock.
 */
package app.keystore;

import app.callback.KeyDerivation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.weltalin.android.apps.transit.TransitApplication;

/**
 * AES-CBC store whose key is derived from an id kept in the app's files directory. The first
 * encrypt writes the IV file, later ones reuse it, and decrypt always uses the IV on disk.
 */
public final class LocalKeyStore implements CipherStore {
    /**
     * Guards readFile and writeFile, so the id and IV files are never read by one thread while
     * another is writing them.
     */
    public static final Object lock = new Object();
    /**
     * Shared by every instance; once set, the id file is not read again in this process.
     */
    public static String cachedId;
    public TransitApplication application;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Null until init; encrypt and decrypt then fail inside their try blocks and return null.
     */
    public SecretKeySpec key;

    @Override
    public byte[] encrypt(byte[] byteData) {
        if (byteData == null) {
            return null;
        }

        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            File ivFile = new File(application.getFilesDir(), "__YLOCALKEYSTORE2__");
            // The IV on disk is kept, since decrypt reads it for every value encrypted before; the
            // cipher generates one only while there is none.
            if (ivFile.length() == cipher.getBlockSize()) {
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(readFile(ivFile)));
            } else {
                // With no usable IV file (a missing file reports length 0), the cipher picks a
                // random IV, which is saved below.
                cipher.init(Cipher.ENCRYPT_MODE, key);
            }

            result = cipher.doFinal(byteData);

            // Written after every successful encrypt; when an IV was read from the file, the same
            // bytes are written back.
            writeFile(ivFile, cipher.getIV());
        } catch (Exception e) {
            // Any failure, including a call before init, is printed and gives null.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public byte[] decrypt(byte[] byteData) {
        if (byteData == null) {
            return null;
        }

        try {

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // A missing IV file makes readFile throw, so decrypt returns null.
            IvParameterSpec spec = new IvParameterSpec(
                    readFile(new File(application.getFilesDir(),
                            "__YLOCALKEYSTORE2__")));

            cipher.init(Cipher.DECRYPT_MODE, key, spec);

            byte[] result = cipher.doFinal(byteData);

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized.get();
    }

    @Override
    public boolean init(TransitApplication transitApplication) {
        application = transitApplication;

        // The key is derived once per instance; later calls only update the application.
        if (key == null) {
            // Locks on the class so that two first-time inits do not create the id at the same
            // time.
            synchronized (LocalKeyStore.class) {
                String keyAESKey = getOrCreateId(transitApplication);

                // check uuid format
                if (keyAESKey.length() != 36) {
                    UUID uuid = null;
                    try {
                        uuid = UUID.fromString(keyAESKey);
                    } catch (Exception ignored) {
                    }
                    if (uuid == null) {
                        File fileIdentity = new File(transitApplication.getFilesDir(), "__YLOCALKEYSTORE1__");

                        try {
                            UUID random = UUID.randomUUID();

                            String id = random.toString();

                            writeFile(fileIdentity, id.getBytes());

                            cachedId = id;
                            keyAESKey = id;

                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }

                // Hyphens are removed before derivation, so a standard UUID gives 32 characters.
                keyAESKey = keyAESKey.replaceAll("-", "");
                this.key = new SecretKeySpec(
                        KeyDerivation.deriveKey(keyAESKey.getBytes()),
                        "AES");
            }
        }

        // init always returns true; a failure while creating the id surfaces as a RuntimeException
        // instead.
        initialized.set(true);

        return true;
    }

    public static String getOrCreateId(TransitApplication context) {
        // Only the first call in the process touches the file: it writes a new random UUID if the
        // file is absent, and otherwise reads the stored text with the platform default charset.
        if (cachedId == null) {
            File fileIdentity = new File(context.getFilesDir(), "__YLOCALKEYSTORE1__");

            try {
                if (!fileIdentity.exists()) {
                    UUID random = UUID.randomUUID();

                    String id = random.toString();

                    writeFile(fileIdentity, id.getBytes());

                    cachedId = id;

                } else {
                    cachedId = new String(readFile(fileIdentity));
                }

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return cachedId;
    }

    public static byte[] readFile(File file) throws IOException {
        synchronized (lock) {
            RandomAccessFile f = new RandomAccessFile(file, "r");
            // Sizes the buffer from the file length and reads the whole file.
            byte[] b = new byte[(int) f.length()];
            f.readFully(b);

            f.close();
            return b;
        }
    }

    public static void writeFile(File path, byte[] b) throws IOException {
        synchronized (lock) {
            // Overwrites any existing contents.
            FileOutputStream stream = new FileOutputStream(path);

            stream.write(b);
            stream.close();
        }
    }
}
