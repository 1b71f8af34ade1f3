package searchparams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The via points of a route search. Each viaWalk entry is "name,position", the position as the
 * route API takes it ("lng,lat" or "lng,lat,0,0,floor"). The first passedViaIndex vias are behind
 * the user already, so only the ones after them are searched and named.
 */
public class BaseSearchParameters implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<String> viaWalk = null;
    public int passedViaIndex = 0;

    private List<String> remainingVias() {
        List<String> result = new ArrayList<>();
        if (viaWalk != null) {
            for (int i = Math.max(passedViaIndex, 0); i < viaWalk.size(); i++) {
                result.add(viaWalk.get(i));
            }
        }
        return result;
    }

    /** The names of the vias still ahead, in order. */
    public List<String> generateNameOfVia() {
        List<String> names = new ArrayList<>();
        for (String via : remainingVias()) {
            int comma = via.indexOf(',');
            names.add(comma < 0 ? via : via.substring(0, comma));
        }
        return names;
    }

    /** The positions of the vias still ahead joined by ";", or "" when there are none. */
    public String generateParameterOfVia() {
        StringBuilder builder = new StringBuilder();
        for (String via : remainingVias()) {
            int comma = via.indexOf(',');
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(comma < 0 ? "" : via.substring(comma + 1));
        }
        return builder.toString();
    }
}
