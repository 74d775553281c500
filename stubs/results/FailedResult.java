package results;

/**
 * The failure holder that AppUtils' library part (createFailure) builds; Kotlin's own one is
 * internal, so only its exception field is declared. Nothing in the app reaches it.
 */
public final class FailedResult {

    public final Throwable exception;

    public FailedResult(Throwable exception) {
        this.exception = exception;
    }
}
