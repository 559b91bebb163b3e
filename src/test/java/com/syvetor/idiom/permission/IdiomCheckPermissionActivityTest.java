/*
 * Drives the permission page under Robolectric. Each callback is queued through requestPermission,
 * and the page is started from the intent that call fires. Permission results are then fed to the
 * page by request code, and the names of callbacks that reported granted are recorded in heard.
 * The tip case instead starts PermissionTipActivity through PermissionTipHelper, checks its text,
 * and checks that cancelTip finishes it.
 */
package com.syvetor.idiom.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.syvetor.idiom.router.PermissionCallback;
import com.talratra.guang.pack.activity.PermissionTipActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContextHolder;
import unnamed.PermissionRequest;
import unnamed.PermissionTipHelper;
import unnamed.SdkMain;

/**
 * The start's permission page: the storage request, then the phone-state request; the caller hears "granted" only
 * when both pass, and a refusal ends the page without it. The tip page shows over it and closes on cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class IdiomCheckPermissionActivityTest {

    /**
     * Names of callbacks whose onGranted ran, in order; JUnit makes a new instance per test, so
     * the list starts empty each time.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // Storage and the context holder are put in place before SDK preInit runs against the
        // application.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SdkMain.preInit(RuntimeEnvironment.getApplication(), null);
    }

    private PermissionCallback callback(String name) {
        return new PermissionCallback(new PermissionRequest() {
            @Override
            public void onStart() {
            }

            @Override
            public void onGranted() {
                heard.add(name);
            }
        });
    }

    private IdiomCheckPermissionActivity startPage(String name) {
        IdiomCheckPermissionActivity.requestPermission(callback(name));
        // The fired intent is reused, so the built activity gets the same extras the app would
        // give it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(IdiomCheckPermissionActivity.class, started).setup().get();
    }

    @Test
    public void grantedWhenBothRequestsPass() {
        IdiomCheckPermissionActivity page = startPage("first");
        // Here both requests pass during setup, so the first callback is already heard and the
        // page is finishing.
        assertEquals("[first]", heard.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void storageRefusedEndsWithoutGrantPhoneStateGrantedGrants() {
        IdiomCheckPermissionActivity page = startPage("first");
        // Each requestPermission installs the callback that the next result reaches. Code 0 with
        // DENIED grants nothing, code 1 with GRANTED grants "phone", and code 1 with an empty
        // result array grants nothing.
        IdiomCheckPermissionActivity.requestPermission(callback("refused"));
        page.onRequestPermissionsResult(0, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        IdiomCheckPermissionActivity.requestPermission(callback("phone"));
        page.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        IdiomCheckPermissionActivity.requestPermission(callback("empty"));
        page.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("[first, phone]", heard.toString());
        assertFalse(IdiomCheckPermissionActivity.needRequestPermission(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void tipPageShowsTheTipAndClosesOnCancel() {
        PermissionTipHelper helper = new PermissionTipHelper();
        helper.showTip("storage is needed");
        // The main looper is run 500 ms ahead so a delayed start from showTip has happened before
        // the intent is read.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PermissionTipActivity tip = Robolectric.buildActivity(PermissionTipActivity.class, started).setup().get();
        // The tip text is the first child of the content view.
        assertEquals("storage is needed", ((TextView) ((android.view.ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        helper.cancelTip();
        assertTrue(tip.isFinishing());
    }
}
