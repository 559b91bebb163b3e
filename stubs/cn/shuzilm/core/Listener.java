// Stand-in for cn.shuzilm.core.Listener (Shuzilm device-id SDK, not served by Maven Central): receives an id.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
