/*
 * Holds a pair of strings, slk and pos, set in the constructor and read back through getters.
 */
package jp.co.weltalin.cybevio.core.ult;

public class SlkPosData {
    private String slk;
    private String pos;

    public SlkPosData (String slk, String pos) {
        this.slk = slk;
        this.pos = pos;
    }

    public String getSlk () {
        return slk;
    }

    public String getPos () {
        return pos;
    }
}
