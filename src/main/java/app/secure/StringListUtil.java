package app.secure;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

public final class StringListUtil {

    @Nullable
    public static String findIgnoreCase(String s, List list)
    {
        String s1 = null;
        if(list != null && s != null) {
            Iterator<String> iterator = ((List<String>)list).iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                String s2 = iterator.next();
                if(s.equalsIgnoreCase(s2))
                    s1 = s2;
            } while(s1 == null);
        }
        return s1;
    }

}
