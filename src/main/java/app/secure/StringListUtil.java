/*
 * Case-insensitive lookup that returns the first list element matching a string, keeping that
 * element's own case.
 */
package app.secure;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

public final class StringListUtil {

    @Nullable
    public static String findIgnoreCase(String s, List list)
    {
        String match = null;
        if(list != null && s != null) {
            Iterator<String> iterator = ((List<String>)list).iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                String candidate = iterator.next();
                if(s.equalsIgnoreCase(candidate))
                    match = candidate;
            } while(match == null);
        }
        return match;
    }

}
