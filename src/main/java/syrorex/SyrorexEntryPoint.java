package syrorex;

/**
 * Type the activity component is cast to for the syrorex settings screen; declares no members.
 */
public interface SyrorexEntryPoint {
}
