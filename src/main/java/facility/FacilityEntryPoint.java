package facility;

/**
 * Type the activity component is cast to for the facility screen; declares no members.
 */
public interface FacilityEntryPoint {
}
