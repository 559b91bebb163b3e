/*
 * Abstraction over one HTTP request. Callers set the method and headers, call execute to connect,
 * then read the response code, headers and body stream, and call disconnect when done.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface HttpConnection {

    /**
     * Two status codes, 0 for success and 1 for failure.
     */
    int STATUS_SUCCESS = 0;
    int STATUS_FAILURE = 1;

    /**
     * 设置请求类型
     *
     * @param method GET/POST
     */
    boolean setRequestMethod2(String method) throws ProtocolException;

    /**
     * Sets a header whose value is a long and, like setRequestMethod2, reports a boolean result.
     */
    boolean setLongHeader(String key, long value);

    /**
     * 添加请求头
     */
    void addHeader(String key, String value);

    /**
     * 获取请求头
     */
    Map<String, List<String>> getRequestHeaders();

    /**
     * 执行请求，建立连接
     */
    void execute() throws IOException;

    /**
     * 获取InputStream，准备读取响应数据
     */
    InputStream getInputStream() throws IOException;

    /**
     * 获取响应码
     */
    int getResponseCode() throws IOException;

    /**
     * 获取响应headers
     */
    Map<String, List<String>> getResponseHeaders();

    /**
     * 获取响应头
     */
    String getResponseHeaderField(String key);

    /**
     * 断开连接
     */
    void disconnect();

}
