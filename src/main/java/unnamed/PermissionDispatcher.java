/*
 * Routes two runtime-permission flows for an IdiomCheckPermissionActivity. Each request method
 * goes straight to the activity's continue callback when all permissions are already held, hands
 * the activity a Job when a rationale should be shown, and otherwise asks the system directly. The
 * activity must forward its permission results to onPermissionsResult, which picks the flow by
 * request code and calls the granted, denied or never-ask-again callback. The two Job classes let
 * the rationale UI later re-issue the request or report a denial.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.idiom.permission.IdiomCheckPermissionActivity;

import java.lang.ref.WeakReference;

/**
 * 权限请求的分发管理类
 * 使用不同的flag进行判断和分发
 */
public final class PermissionDispatcher {

    /**
     * Request codes tie each ActivityCompat request to its branch in onPermissionsResult, so the
     * two must stay distinct or one flow's results would be handled as the other's.
     */
    private static final int STORAGE_REQUEST_CODE = 0;

    private static final int HEALTH_AUTO_AUTH_REQUEST_CODE = 1;

    private static final String[] STORAGE_PERMISSIONS = {};

    private static final String[] HEALTH_AUTO_AUTH_PERMISSIONS = {};


    private PermissionDispatcher() {
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static void requestStoragePermission(@NonNull IdiomCheckPermissionActivity target) {
        if (PermissionChecker.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.checkStorageNeedPermission();
        } else {
            if (PermissionChecker.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                target.onStorageShowRationale(
                        new StoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS,
                        STORAGE_REQUEST_CODE);
            }
        }
    }

    public static String[] getPhoneStatePermission() {
        return HEALTH_AUTO_AUTH_PERMISSIONS;
    }

    public static void requestPhoneStatePermission(@NonNull IdiomCheckPermissionActivity target) {
        if (PermissionChecker.hasSelfPermissions(target, HEALTH_AUTO_AUTH_PERMISSIONS)) {
            target.checkStorageNotPhoneStateNeedPermission();
        } else {
            if (PermissionChecker.shouldShowRequestPermissionRationale(target, HEALTH_AUTO_AUTH_PERMISSIONS)) {
                target.onStorageNotPhoneStateShowRationale(
                        new HealthAutoAuthCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, HEALTH_AUTO_AUTH_PERMISSIONS,
                        HEALTH_AUTO_AUTH_REQUEST_CODE);
            }
        }
    }

    public static void onPermissionsResult(@NonNull IdiomCheckPermissionActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case STORAGE_REQUEST_CODE: {
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    target.checkStorageNeedPermission();
                } else {
                    // A denial with no rationale left to show is read as the user having chosen
                    // never ask again, while a denial that still warrants a rationale is a plain
                    // denial.
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            }
            case HEALTH_AUTO_AUTH_REQUEST_CODE: {
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    target.checkStorageNotPhoneStateNeedPermission();
                } else {
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(target, HEALTH_AUTO_AUTH_PERMISSIONS)) {
                        target.onStorageNotPhoneStateNeverAskAgain();
                    } else {
                        target.onStorageNotPhoneStateDenied();
                    }
                }
                break;
            }
            // Codes this class never issued fall through here and are ignored, so the activity can
            // forward every result.
            default:
                break;
        }
    }

    /**
     * Deferred request handed to the rationale UI. It holds the activity weakly so a pending
     * rationale does not keep it alive, and both methods do nothing once the activity has been
     * collected.
     */
    public static final class HealthAutoAuthCameraPermissionRequest implements Job {
        private final WeakReference<IdiomCheckPermissionActivity> weakTarget;

        private HealthAutoAuthCameraPermissionRequest(@NonNull IdiomCheckPermissionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void execute() {
            IdiomCheckPermissionActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Re-issues the request with the same code, so its result comes back through the
            // HEALTH_AUTO_AUTH_REQUEST_CODE branch of onPermissionsResult.
            ActivityCompat.requestPermissions(target, HEALTH_AUTO_AUTH_PERMISSIONS,
                    HEALTH_AUTO_AUTH_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            IdiomCheckPermissionActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Declining the rationale is reported as an ordinary denial, not as never ask again.
            target.onStorageNotPhoneStateDenied();
        }
    }

    /**
     * Storage counterpart of HealthAutoAuthCameraPermissionRequest with the same weak-reference
     * handling: execute re-requests under STORAGE_REQUEST_CODE and cancel reports onStorageDenied.
     */
    public static final class StoragePermissionRequest implements Job {
        private final WeakReference<IdiomCheckPermissionActivity> weakTarget;

        private StoragePermissionRequest(@NonNull IdiomCheckPermissionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void execute() {
            IdiomCheckPermissionActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS,
                    STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            IdiomCheckPermissionActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onStorageDenied();
        }
    }
}
