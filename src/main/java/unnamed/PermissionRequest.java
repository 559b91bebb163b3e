/*
 * Two no-argument notifications, start and granted; no callback for denial is declared.
 */
package unnamed;

/**
 * 权限申请的回调：开始申请、已获授权。
 */
public interface PermissionRequest {

    void onStart();

    void onGranted();
}
