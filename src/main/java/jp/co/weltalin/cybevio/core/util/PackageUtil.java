/*
 * Finds installed packages whose signing certificate matches one fixed SHA-256 fingerprint. The
 * single-package check hashes the first signature and compares its uppercase hex form with a
 * constant. The list method runs that check over every installed application and collects the
 * package names that match.
 */
package jp.co.weltalin.cybevio.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PackageUtil {

    /**
     * Check the application is signed with the expected certificate.
     *
     * @param context Context.
     * @param packageName Target application's package name.
     * @return Signature matches the expected one.
     */
    public static boolean isYahooAppSignature(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first entry of the signatures array is hashed.
            byte[] signature = packageInfo.signatures[0].toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(signature);

            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                // %02X gives two uppercase hex digits per byte, for example 10 becomes "0A" and -1
                // becomes "FF". The 32-byte digest therefore becomes 64 characters, and the
                // case-sensitive equals depends on this exact form.
                hexString.append(String.format("%02X", b));
            }
            return "C0D9FE65AE0C2D761DA830418CF3B68F6D23C349D912BCABA9C2B1174D99CF04".equals(hexString.toString());
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as a non-match instead of propagating the
            // exception.
            return false;
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    /**
     * Get installed packages signed with the expected certificate.
     *
     * @param context Context.
     * @return List of package name.
     */
    public static List<String> getInstalledYahooPackageList(Context context) {
        PackageManager pm = context.getPackageManager();
        // Each listed application triggers its own package lookup and hash, so the cost grows with
        // the number of installed apps.
        List<ApplicationInfo> applications = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        List<String> installedAppList = new ArrayList<String>();
        for (ApplicationInfo app : applications) {
            if (isYahooAppSignature(context, app.packageName)) {
                installedAppList.add(app.packageName);
            }
        }
        // The list is empty when nothing matches, and its order follows the package manager's
        // result.
        return installedAppList;
    }

}
