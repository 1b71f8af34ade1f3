package jp.co.weltalin.cybevio.data;

/**
 *  Class for storing account information.
 */
public class YAccount {
    /**
     * Null until setYid is called.
     */
    private String yid;

	/**
	 * Get YID.
	 *
     * @return String YID
     */
    public String getYid() {
        return yid;
    }

	/**
	 * Set YID.
	 *
     * @param yid YID
     */
    public void setYid(String yid) {
        this.yid = yid;
    }
}
