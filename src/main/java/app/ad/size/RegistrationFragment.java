package app.ad.size;

/**
 * The owner of a force-update check: the repository whose result the check's outcome is posted
 * to (an UpdateRepository; UpdateTask and FailedResultPoster cast it).
 */
public final class RegistrationFragment {
    public final Object repository;

    public RegistrationFragment(Object repository) {
        this.repository = repository;
    }
}
