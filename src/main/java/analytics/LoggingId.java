/*
 * Holds a logging ID, a token and the auto-logging flags. toString includes the token and nests
 * AutoLogging's own text.
 */
package analytics;

public final class LoggingId {
    public String loggingId;
    public String token;
    public AutoLogging autoLogging;

    @Override
    public final String toString() {
        return "Loggingid{loggingid='" + this.loggingId + "', token='" + this.token + "', autoLogging=" + this.autoLogging + "}";
    }
}
