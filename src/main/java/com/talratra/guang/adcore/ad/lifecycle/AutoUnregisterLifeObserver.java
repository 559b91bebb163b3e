/*
 * Lets an observer be told, through one setter, which Lifecycle it was added to.
 */
package com.talratra.guang.adcore.ad.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * 需要知道自己注册在哪个 Lifecycle 上的观察者，以便自行注销。
 */
public interface AutoUnregisterLifeObserver extends LifecycleObserver {

    void setLifecycle(Lifecycle lifecycle);
}
