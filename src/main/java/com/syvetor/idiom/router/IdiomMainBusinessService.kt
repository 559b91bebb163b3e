package com.syvetor.idiom.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.main.SensorMainBusinessService
import com.syvetor.idiom.permission.IdiomCheckPermissionActivity
import com.syvetor.idiom.web.IdiomWebInterface
import com.talratra.guang.debugtools.model.DebugModel
import java.util.Date
import org.json.JSONObject
import unnamed.AppContextHolder2
import unnamed.BusEvent
import unnamed.Callback3
import unnamed.ChannelHelper
import unnamed.ConfigConstants
import unnamed.DateFormatter
import unnamed.EventDispatcher
import unnamed.EventMessage
import unnamed.ModuleConfig
import unnamed.NotchUtils
import unnamed.PageDelegate
import unnamed.PageDelegateFactory
import unnamed.PermissionRequest
import unnamed.RouteParams
import unnamed.SettingsStore
import unnamed.StringDecoder

@Route(path = "/main_business/service/main")
class IdiomMainBusinessService : SensorMainBusinessService() {
    class ResultCallback : Callback3<Boolean>() {
        override fun onResult(result: Boolean?) {
            EventDispatcher.getDefault().post(BusEvent())
        }

    }

    private var callback: Callback3<Boolean>? = null
    private var hideStatusBar = true

    override fun checkLaunchFlag(): Boolean? {
        val channel = ChannelHelper.getChannel(AppContextHolder2.getContext())
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        return null
    }

    override fun isSupportedRegion(): Boolean {
        if (SettingsStore.getInstance().getCachedBoolean()) {
            val timezone = ConfigConstants.timezoneValue
            if (timezone.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                return true
            }
            // Each group of values is only accepted for its own channels
            when (timezone) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    if (StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) == ChannelHelper.getChannel(AppContextHolder2.getContext())
                    ) {
                        return true
                    }
                    if (StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) == ChannelHelper.getChannel(AppContextHolder2.getContext())
                    ) {
                        return true
                    }
                    return false
                }

                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> return StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) == ChannelHelper.getChannel(AppContextHolder2.getContext())

                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> return StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) == ChannelHelper.getChannel(AppContextHolder2.getContext())

                else -> return false
            }
        } else {
            return false
        }
    }

    override fun getCallback(): Callback3<Boolean>? {
        if (SettingsStore.getInstance().canShowPrompt()) {
            return null
        }
        if (callback == null) {
            callback = ResultCallback()
        }
        return callback
    }

    override fun openFragment(
        activity: Activity?,
        routeParams: RouteParams?,
        listener: IMainBusinessService.FragmentCallback?
    ) {
        val timezone = ConfigConstants.timezoneValue
        if (timezone == StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) || timezone == StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) {
            ComponentManager.Companion.getInstance().getRouteProvider().openPage(
                null,
                routeParams ?: RouteParams()
            )
            return
        }
        SettingsStore.getInstance().setCachedTextCommit(DateFormatter.format(Date()))
        var param_url = if (SettingsStore.getInstance()
                .isAgreementAccepted()
        ) routeParams?.agreedUrl ?: "" else routeParams?.url ?: ""
        hideStatusBar = !param_url.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val fragment =
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), param_url)
                .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                .withString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    IdiomWebInterface::class.java.canonicalName
                ).navigation()
        if (fragment is LayoutBaseFragment) {
            listener?.onFragmentCreated(fragment)
        }
    }

    override fun isUrlBlocked(url: String?): Boolean {
        return false
    }

    override fun getFragment(routeParams: RouteParams?): LayoutBaseFragment? {
        val pageUrl = ComponentManager.Companion.getInstance().getRouteProvider().getPageUrl(ConfigConstants.timezoneValue)
        val result =
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), pageUrl)
                .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                .navigation()
        return if (result is LayoutBaseFragment) result else null
    }

    override fun getPageDelegate(): PageDelegate? {
        return PageDelegateFactory.create()
    }

    override fun runAfterCheck(
        activity: Activity,
        runnable: Runnable
    ) {
        runnable.run()
    }

    override fun checkWithCallbacks(
        activity: Activity?,
        onSuccess: Runnable?,
        onFailure: Runnable?
    ) {
    }


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onStart(activity: Activity?) {
    }

    override fun onResultReceived(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
    }

    override fun onPause() {
    }

    override fun onActivityCreate(activity: Activity) {
        NotchUtils.applyFullScreen(activity)
        BarUtils.setStatusBarVisibility(activity, false)
    }

    override fun onFinish() {
    }

    override fun requestPermissions(permissionRequest: PermissionRequest) {
        if (IdiomCheckPermissionActivity.needRequestPermission(AppContextHolder2.getContext())) {
            permissionRequest.onStart()
            IdiomCheckPermissionActivity.requestPermission(PermissionCallback(permissionRequest))
        } else {
            permissionRequest.onGranted()
        }
    }

    override fun onConfigUpdated(obj: JSONObject?) {
        super.applyConfig(obj)
    }

    override fun onCallback(eventMessage: EventMessage?) {
    }

    override fun onNewIntent(
        activity: Activity,
        intent: Intent?
    ) {
    }

    override fun isFeatureEnabled(): Boolean {
        return true
    }

    override fun shouldInterceptBack(): Boolean {
        return false
    }

    override fun onStop(activity: Activity?) {
    }

    override fun onFocusChanged(z1: Boolean) {
    }

    override fun getConfig(): ModuleConfig? {
        return null
    }

    override fun getCustomFlag(): Boolean? {
        return null
    }

    override fun isSupported(): Boolean {
        return true
    }

    override fun onPageResumed(activity: Activity) {
        if (!hideStatusBar) {
            BarUtils.setStatusBarVisibility(activity, true)
        }
    }

    override fun onJsonReceived(obj: JSONObject?) {
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun getOverrideFlag(): Boolean? {
        return null
    }

    override fun getDebugModel(): DebugModel? {
        return null
    }

    override fun onDestroy(activity: Activity?) {
    }

    override fun onPageHide() {
    }

    override fun getTag(): String {
        return ""
    }

    override fun onJsonUpdated(obj: JSONObject?) {
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
    }

    override fun isNightMode(): Boolean {
        return false
    }

    override fun init(context: Context?) {
    }

    override fun isPrivacyRequired(): Boolean {
        return false
    }

    override fun onPageRestart() {
    }

}
