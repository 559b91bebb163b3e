package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

/**
 * 网页路由组件：打开网页，给出页面地址。
 */
public interface WebRouteProvider extends BaseModule, ComponentManager.RouteProvider {
}
