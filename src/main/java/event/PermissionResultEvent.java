package event;

/**
 * A permission request's result, posted sticky by Transit once the request code has been normalised.
 */
public final class PermissionResultEvent {
    public int requestCode;
    public String[] permissions;
    public int[] grantResults;
}
