/*
 * Contract for checkers reporting applicability to an UpdateInfo, readiness and expiry.
 */
package unnamed;

public abstract class BaseChecker {

    public abstract boolean canHandle(UpdateInfo checker);

    public abstract boolean isReady();

    public abstract boolean isExpired();

}
