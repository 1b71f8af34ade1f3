package app.constants;

public final class ConstantHolder
{
    public static final int DEFAULT_VALUE = 0;

    /**
     * Loading this class constructs the object below once; nothing keeps the instance.
     */
    static
    {
        // Created only for its side effects; the instance is discarded
        new com.google.android.gms.internal.fido.b_2();
    }
}
