/*
 * Holds an outcome state together with an error, a payload and a tag; all four public final fields
 * are set once by the constructor.
 */
package unnamed;

public final class BidOutcome {
    public final OutcomeState value;

    public final Throwable error;

    public final Object payload;

    public final Object tag;

    public BidOutcome(OutcomeState value, Throwable error, Object payload, Object tag) {
        this.value = value;
        this.error = error;
        this.payload = payload;
        this.tag = tag;
    }
}
