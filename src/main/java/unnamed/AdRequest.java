/*
 * Exposes a layout as a ViewGroup and lets nested scrolling be switched, returning itself so calls
 * chain.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 下拉刷新布局（刷新头、尾和内容的容器）
 */
public interface AdRequest {

    @NonNull
    ViewGroup getLayout();

    AdRequest setEnableNestedScroll(boolean enabled);
}
