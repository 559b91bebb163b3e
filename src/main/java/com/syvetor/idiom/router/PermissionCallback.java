/*
 * Forwards only a grant to the request; a denial is dropped and the request hears nothing.
 */
package com.syvetor.idiom.router;

import unnamed.PermissionRequest;

/**
 * 权限申请的结果：获得授权时告知申请方。
 */
public class PermissionCallback {

    private final PermissionRequest request;

    public PermissionCallback(PermissionRequest request) {
        this.request = request;
    }

    public void onResult(boolean granted) {
        if (granted) {
            request.onGranted();
        }
    }
}
