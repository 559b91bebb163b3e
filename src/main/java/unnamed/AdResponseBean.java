package unnamed;

/**
 * Ad config response held by {@link AdSourceData} beside its ad items.
 */
public class AdResponseBean {
}
