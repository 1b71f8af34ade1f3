package app.cylalix;

/**
 * One verification script of a native ad: the script URL, the vendor key and its parameters.
 */
public final class VerificationScript {

    public final String url;

    public final String vendorKey;

    public final String verificationParameters;

    public VerificationScript(String url, String vendorKey, String verificationParameters) {
        this.url = url;
        this.vendorKey = vendorKey;
        this.verificationParameters = verificationParameters;
    }
}
