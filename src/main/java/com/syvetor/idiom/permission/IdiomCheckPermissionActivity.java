/*
 * Runs a two-step runtime permission flow in its own Activity, storage first and then phone state,
 * and reports one overall granted or denied result to a PermissionCallback before finishing. The
 * callback is parked in a static field between requestPermission and the result, and the public
 * methods below move the flow on or end it.
 */
package com.syvetor.idiom.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvetor.idiom.router.PermissionCallback;

import unnamed.AppContextHolder2;
import unnamed.Job;
import unnamed.PermissionChecker;
import unnamed.PermissionDispatcher;

/**
 * 权限申请页：先申请存储权限，再申请电话状态权限，结果交给申请方后关闭。
 */
public class IdiomCheckPermissionActivity extends Activity {

    /**
     * Holds one request at a time; a second requestPermission before the first finishes replaces
     * it, and the first callback is never called.
     */
    private static PermissionCallback pendingCallback;

    /** 存储或电话状态权限尚未全部授予时需要申请 */
    public static boolean needRequestPermission(Context context) {
        return !PermissionChecker.hasSelfPermissions(context, PermissionDispatcher.getStoragePermissions())
                || !PermissionChecker.hasSelfPermissions(context, PermissionDispatcher.getPhoneStatePermission());
    }

    /** 打开申请页，申请结果交给 callback */
    public static void requestPermission(PermissionCallback callback) {
        pendingCallback = callback;
        Context context = AppContextHolder2.getContext();
        // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is needed.
        context.startActivity(new Intent(context, IdiomCheckPermissionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionDispatcher.requestStoragePermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDispatcher.onPermissionsResult(this, requestCode, grantResults);
    }

    /** 存储权限已授予：接着申请电话状态权限 */
    public void checkStorageNeedPermission() {
        PermissionDispatcher.requestPhoneStatePermission(this);
    }

    public void onStorageShowRationale(Job request) {
        // Continues the request right away; this page shows no explanation of its own.
        request.execute();
    }

    public void onStorageDenied() {
        finishWith(false);
    }

    public void onStorageNeverAskAgain() {
        finishWith(false);
    }

    /** 电话状态权限也已授予 */
    public void checkStorageNotPhoneStateNeedPermission() {
        finishWith(true);
    }

    public void onStorageNotPhoneStateShowRationale(Job request) {
        request.execute();
    }

    public void onStorageNotPhoneStateDenied() {
        finishWith(false);
    }

    public void onStorageNotPhoneStateNeverAskAgain() {
        finishWith(false);
    }

    private void finishWith(boolean granted) {
        // The field is cleared before the callback runs, so the result is delivered at most once
        // even if several paths reach here.
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onResult(granted);
        }
        finish();
    }
}
