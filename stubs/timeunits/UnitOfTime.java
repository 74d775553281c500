package timeunits;

import java.util.concurrent.TimeUnit;

/**
 * A library-internal duration unit read by AppUtils' library part (convertTime) through its
 * TimeUnit; it has no public counterpart, so only that field is declared. Nothing in the app reaches it.
 */
public final class UnitOfTime {

    public final TimeUnit timeUnit;

    public UnitOfTime(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}
