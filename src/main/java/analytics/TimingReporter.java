package analytics;

/**
 * Type of StartupLogger.launchReporter, which nothing sets or reads; it has no members.
 */
public final class TimingReporter {
}
