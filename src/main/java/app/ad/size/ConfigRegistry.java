package app.ad.size;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered configuration entries; the suppliers read it so that it is set up before their
 * values.
 */
public final class ConfigRegistry {
    public static final List<Object> ENTRIES = new ArrayList<>();

    private ConfigRegistry() {}

    /** The same entries, under the name that the Java suppliers read. */
    public static final List<Object> entries = ENTRIES;

    /** The same entries, under the name that the Kotlin suppliers read. */
    public static final List<Object> registered = ENTRIES;
}
