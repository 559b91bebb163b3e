/*
 * Forwards every action result to a StatusListener, either the one the LoggerProvider singleton
 * supplies or one passed in and null-checked.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DelegatingLogger implements ActionListener {
    @NonNull
    private final StatusListener delegate;


    public DelegatingLogger() {
        delegate = LoggerProvider.getInstance().getStatusListener();
    }


    public DelegatingLogger(@NonNull StatusListener delegate) {
        this.delegate = LogHelper.checkNotNull(delegate);
    }

    @Override
    public boolean shouldHandle(int status, @Nullable String msg) {
        // No status or message is filtered out here, so onResult receives every result.
        return true;
    }

    @Override
    public void onResult(int preStatus, @Nullable String msg, @NonNull String extraInfo) {
        delegate.onStatus(preStatus, msg, extraInfo);
    }


}
