/*
 * Forwards OkHttp call-lifecycle events, keyed by the request URL, to TrackerRegistry. get()
 * supplies a factory that gives each call its own listener, and callStart records the URL that
 * every later event uses. Each callback first calls the EventListener superclass, then a
 * TrackerRegistry method whose name does not match the event (dnsStart goes to flush, connectEnd
 * to start). The mapping in each override is therefore the only record of which event is which.
 * connectFailed, connectionAcquired and connectionReleased forward nothing.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 事件追踪器。
 * <p>
 * 继承自 OkHttp 的 {@link EventListener}，监听网络请求的全生命周期事件
 * （DNS 解析、TCP 连接、SSL 握手、请求/响应头、请求/响应体）。
 * 所有事件以请求 url 为键委托给 {@link TrackerRegistry}。
 * <p>
 * <b>功能逻辑</b>：
 * 每个请求创建一个 OkHttpEventTracker 实例。
 */
public class OkHttpEventTracker extends EventListener {

    /**
     * Set in callStart. Any event delivered before it would pass a null key to TrackerRegistry.
     */
    private String url;

    /**
     * A new tracker per Call keeps each call's url separate; sharing one instance across calls
     * would mix their keys.
     */
    public static Factory get() {
        return new Factory() {
            @Override
            public EventListener create(Call call) {
                return new OkHttpEventTracker();
            }
        };
    }

    @Override
    public void dnsStart(Call call, String hostname) {
        super.dnsStart(call, hostname);
        // DNS start and end go to flush and stop.
        TrackerRegistry.flush(url);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        TrackerRegistry.stop(url);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        // TLS handshake start and end go to update and close.
        TrackerRegistry.update(url);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        TrackerRegistry.close(url);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        // TCP connect start goes to pause and success to start; a failed connect is not forwarded.
        TrackerRegistry.pause(url);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        TrackerRegistry.start(url);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // OkHttp delivers callStart before the other events of a call, so the key is set here
        // before they run.
        url = call.request().url().toString();
        TrackerRegistry.show(url);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        // Request header start and end go to resume and skip; request body start and end go to
        // cancel and hide.
        TrackerRegistry.resume(url);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        TrackerRegistry.skip(url);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        TrackerRegistry.cancel(url);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        TrackerRegistry.hide(url);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        // Response headers go to clear and finish, and the response body start and end go to
        // dispose and remove.
        TrackerRegistry.clear(url);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        TrackerRegistry.finish(url);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        TrackerRegistry.dispose(url);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        TrackerRegistry.remove(url);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // A call ends in exactly one of callEnd or callFailed, which map to reset and refresh
        // respectively.
        TrackerRegistry.reset(url);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        TrackerRegistry.refresh(url);
    }
}
