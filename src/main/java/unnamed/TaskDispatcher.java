/*
 * Abstracts where EventBus work runs: an implementer reports whether the caller is on its thread
 * and creates the EventListener2 that posts events there. LooperDispatcher ties both answers to
 * one Looper.
 */
package unnamed;

import android.os.Looper;

public interface TaskDispatcher {

    boolean isOnLooperThread();

    EventListener2 schedule(EventBus eventBus);

    class LooperDispatcher implements TaskDispatcher {

        private final Looper looper;

        public LooperDispatcher(Looper looper) {
            this.looper = looper;
        }

        @Override
        public EventListener2 schedule(EventBus eventBus) {
            // Each call creates a new EventHandlerPoster bound to the same looper.
            return new EventHandlerPoster(eventBus, looper, 10);
        }

        @Override
        public boolean isOnLooperThread() {
            return looper == Looper.myLooper();
        }

    }

}
