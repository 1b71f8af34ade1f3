// Stand-in for the ads library's latency monitor, which is not served here (ad services are not
// rebuilt). IndoorDataHolder hands each elapsed time to its reporter.
package metrics;

public final class LatencyMonitor {
    public final Reporter reporter;

    public LatencyMonitor(Reporter reporter) {
        this.reporter = reporter;
    }

    public interface Reporter {
        void reportSuccess(int code, long elapsedMillis);

        void reportFailure(int code, long elapsedMillis, Object detail, Object cause, String message);
    }
}
