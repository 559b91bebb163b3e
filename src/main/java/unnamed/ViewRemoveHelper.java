/*
 * Calls a remove callback when a view leaves its parent and swallows any exception the callback
 * throws. Without a target it watches a zero-sized ObservableRemoveView added to the parent; with
 * a target it installs a hierarchy listener on the parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.talratra.guang.pack.view.ObservableRemoveView;

public class ViewRemoveHelper {

    public static void setRemoveListener(ViewGroup parentView, View targetView, ObservableRemoveView.OnRemoveListener removeListener){
        if(parentView == null){
            return;
        }
        if(targetView == null){
            ObservableRemoveView observableView = new ObservableRemoveView(parentView.getContext());
            parentView.addView(observableView, 0, 0);
            observableView.setRemoveListener(()->{
                if(removeListener == null){
                    return;
                }
                try {
                    removeListener.onRemove();
                }catch (Exception ignore){}
            });
        }else {
            // This replaces any hierarchy listener the parent already had. The match is by
            // identity, so only removing that exact target view fires the callback.
            parentView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    if(removeListener != null && targetView == child){
                        try {
                            removeListener.onRemove();
                        }catch (Exception ignore){}
                    }
                }
            });
        }
    }
    public static void clearRemoveListener(ViewGroup parentView, ObservableRemoveView.OnRemoveListener removeListener){
    }
}
