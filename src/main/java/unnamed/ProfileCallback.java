/*
 * Single-method callback that receives the profile result as an AdInfo3.
 */
package unnamed;

/**
 * 用户配置（Token、VIP 等）的结果。
 */
public interface ProfileCallback {

    void onResult(AdInfo3 info);
}
