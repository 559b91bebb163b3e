package unnamed;

/**
 * State of a bid outcome ({@link BidOutcome#value}).
 */
public enum OutcomeState {
}
