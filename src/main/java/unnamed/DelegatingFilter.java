/*
 * Wraps another checker, forwarding the handling and expiry checks to it while reporting itself as
 * never ready, whatever the delegate says.
 */
package unnamed;

public class DelegatingFilter extends BaseChecker {

    private BaseChecker delegate;

    public DelegatingFilter(BaseChecker delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean canHandle(UpdateInfo updateInfo) {
        return delegate.canHandle(updateInfo);
    }

    @Override
    public boolean isExpired() {
        return delegate.isExpired();
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
