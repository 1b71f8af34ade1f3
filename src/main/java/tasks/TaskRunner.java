package tasks;

import java.util.concurrent.ExecutorService;

/**
 * The process-wide runner that ApproachManager sets up once: it keeps the kind it was made with
 * and the executor that its tasks run on.
 */
public final class TaskRunner {
    public static TaskRunner instance;

    public final int kind;
    public ExecutorService executor;

    public TaskRunner(int kind) {
        this.kind = kind;
    }
}
