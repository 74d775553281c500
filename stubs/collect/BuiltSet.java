package collect;

/**
 * A library-internal set builder read by AppUtils' library part (finishSet); it has no public
 * counterpart, so only the names finishSet uses are declared. Nothing in the app reaches it.
 */
public final class BuiltSet {

    public static final BuiltSet EMPTY = new BuiltSet(new Backing());

    public final Backing backing;

    public BuiltSet(Backing backing) {
        this.backing = backing;
    }

    /** The storage behind the set: its length and the call that freezes it. */
    public static final class Backing {

        public int length;

        public void build() {
        }
    }
}
