/*
 * Generates the RSA key pair that BaseKeyStore uses, inside the Android key store and under the
 * same fixed alias, with settings that match its RSA/ECB/PKCS1Padding cipher.
 */
package app.keystore;

import android.security.keystore.KeyGenParameterSpec;


import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Calendar;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import jp.co.weltalin.android.apps.transit.TransitApplication;

public final class MarshmallowKeyStore extends BaseKeyStore {
    @Override
    public final KeyPair generateKeyPair(TransitApplication transitApplication) throws InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, NoSuchProviderException {
        Calendar instance2 = Calendar.getInstance();
        // Field 1 is Calendar.YEAR, so the key's validity ends ten years from now; it starts at
        // the epoch.
        instance2.add(1, 10);
        String packageName = transitApplication.getPackageName();
        // Purpose 3 combines PURPOSE_ENCRYPT and PURPOSE_DECRYPT. The certificate subject's
        // organization is the app's package name, and using the key requires no user
        // authentication.
        KeyGenParameterSpec build = new KeyGenParameterSpec.Builder("yahoojapan", 3).setKeyValidityStart(new Date(0)).setKeyValidityEnd(instance2.getTime()).setCertificateSubject(new X500Principal("CN=Sample Mobile Inc, O=" + packageName)).setBlockModes("ECB").setEncryptionPaddings("PKCS1Padding").setRandomizedEncryptionRequired(true).setUserAuthenticationRequired(false).build();
        KeyPairGenerator instance = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        instance.initialize(build);
        return instance.generateKeyPair();
    }
}
