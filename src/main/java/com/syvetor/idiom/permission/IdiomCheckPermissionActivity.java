package com.syvetor.idiom.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.syvetor.idiom.router.PermissionCallback;

import unnamed.AppContextHolder2;
import unnamed.Job;
import unnamed.PermissionChecker;
import unnamed.PermissionDispatcher;

/**
 * 启动时申请权限的页面：先申请存储权限，再申请电话状态权限，全部获得后告知申请方，任一被拒即结束。
 */
public class IdiomCheckPermissionActivity extends Activity {

    private static PermissionCallback pendingCallback;

    public static boolean needRequestPermission(Context context) {
        return !PermissionChecker.hasSelfPermissions(context, PermissionDispatcher.getStoragePermissions())
                || !PermissionChecker.hasSelfPermissions(context, PermissionDispatcher.getPhoneStatePermission());
    }

    public static void requestPermission(PermissionCallback callback) {
        pendingCallback = callback;
        Context context = AppContextHolder2.getContext();
        context.startActivity(new Intent(context, IdiomCheckPermissionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionDispatcher.requestStoragePermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDispatcher.onPermissionsResult(this, requestCode, grantResults);
    }

    public void checkStorageNeedPermission() {
        PermissionDispatcher.requestPhoneStatePermission(this);
    }

    public void onStorageShowRationale(Job request) {
        request.execute();
    }

    public void onStorageDenied() {
        finishWithResult(false);
    }

    public void onStorageNeverAskAgain() {
        finishWithResult(false);
    }

    public void checkStorageNotPhoneStateNeedPermission() {
        finishWithResult(true);
    }

    public void onStorageNotPhoneStateShowRationale(Job request) {
        request.execute();
    }

    public void onStorageNotPhoneStateDenied() {
        finishWithResult(false);
    }

    public void onStorageNotPhoneStateNeverAskAgain() {
        finishWithResult(false);
    }

    private void finishWithResult(boolean granted) {
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onResult(granted);
        }
        finish();
    }
}
