/*
 * Attaches lifecycle observers to an activity. An androidx FragmentActivity registers observers on
 * its own lifecycle. Any other activity gets a headless LifecycleFragment, added under a fixed tag
 * through the framework FragmentManager, and observers register on that fragment's lifecycle.
 * bindObserver returns the binder it chose, and callers pass it back to unbindObserver so the
 * observer is removed from the same lifecycle.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.talratra.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.talratra.guang.adcore.ad.lifecycle.LifecycleFragment;

public class LifecycleHelper {

    /**
     * The runtime type of the activity picks the binder. The observer is added before the binder
     * is returned.
     */
    public static ObserverBinder bindObserver(Activity activity, LifecycleObserver observer) {
        ObserverBinder binder;
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            androidx.fragment.app.FragmentActivity activity1 = (androidx.fragment.app.FragmentActivity) activity;
            binder = new LifecycleOwnerObserverBinder(activity1);
        } else {
            binder = new FragmentManagerObserverBinder(activity);
        }
        binder.addObserver2(observer);
        return binder;
    }

    /**
     * A null binder does nothing, so callers may unbind even if they never kept a binder.
     */
    public static void unbindObserver(ObserverBinder binder, LifecycleObserver observer){
        if (binder != null){
            binder.removeObserver2(observer);
        }
    }

    public static final class FragmentManagerObserverBinder implements ObserverBinder {

        /**
         * Lets repeated binds on one activity find and reuse the helper fragment instead of adding
         * another.
         */
        private static final String FRAGMENT_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

        private final Activity activity;

        public FragmentManagerObserverBinder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void removeObserver2(LifecycleObserver observer) {
            FragmentManager fm = activity.getFragmentManager();
            // If no helper fragment was ever added, there is nothing to remove. The cast relies on
            // the tagged fragment implementing LifecycleOwner.
            Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) {
                Lifecycle lifecycle = ((androidx.lifecycle.LifecycleOwner) fragment).getLifecycle();
                lifecycle.removeObserver(observer);
            }
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            FragmentManager fm = activity.getFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();

            FragmentManager fragmentManager = activity.getFragmentManager();
            // Same manager as fm. The first bind on an activity finds nothing here and adds the
            // fragment.
            Fragment fragmentTag = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

            if (fragmentTag == null) {
                fragmentTag = new LifecycleFragment();
                tx.add(fragmentTag, FRAGMENT_TAG);
                // commitAllowingStateLoss lets the add go ahead even after the activity saved its
                // state, where commit would throw.
                tx.commitAllowingStateLoss();
            }

            Fragment fragment = fragmentTag;
            // The fragment's lifecycle is read right away, without waiting for the transaction to
            // run. The cast requires the tagged fragment to be an androidx LifecycleOwner.
            Lifecycle lifecycle = ((androidx.lifecycle.LifecycleOwner) fragment).getLifecycle();
            // AutoUnregisterLifeObserver instances receive the lifecycle before they are
            // registered on it.
            if (observer instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) observer).setLifecycle(lifecycle);
            }
            lifecycle.addObserver(observer);
        }
    }

    public static final class LifecycleOwnerObserverBinder implements ObserverBinder {

        private final androidx.fragment.app.FragmentActivity activity;

        public LifecycleOwnerObserverBinder(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void removeObserver2(LifecycleObserver observer) {
            // Removes the observer from the same activity lifecycle that addObserver2 used.
            activity.getLifecycle().removeObserver(observer);
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            // Unlike the fragment binder, this binder does not pass the lifecycle to an
            // AutoUnregisterLifeObserver.
            Lifecycle lifecycle = activity.getLifecycle();
            lifecycle.addObserver(observer);
        }
    }

    /**
     * Implementations must remove an observer from the same lifecycle they added it to, so bind
     * and unbind pair up.
     */
    public interface ObserverBinder {
        void removeObserver2(LifecycleObserver observer);

        void addObserver2(LifecycleObserver observer);
    }
}
