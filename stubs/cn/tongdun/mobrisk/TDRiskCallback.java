// Stand-in for cn.tongdun.mobrisk.TDRiskCallback (TongDun risk SDK, not served by Maven Central): receives the black box.
package cn.tongdun.mobrisk;

public interface TDRiskCallback {
    void onEvent(String blackBox);
}
