package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * HTTP连接实现类
 * 实现了HttpConnection接口，提供HTTP连接的基本功能
 * 包括设置请求方法、请求头、执行请求、获取响应等
 */
public class HttpConnection2 implements HttpConnection {

    // URL连接对象
    public URLConnection connection;

    /**
     * 连接配置类
     * 用于配置HTTP连接的各种参数
     */
    public static class ConnectionConfig {
        private Integer readTimeout;
        private Integer connectTimeout;
        private Proxy proxy;

        /**
         * 设置代理
         *
         * @param proxy 代理对象
         * @return ConnectionConfig实例，支持链式调用
         */
        public ConnectionConfig setProxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        /**
         * 设置连接超时时间
         *
         * @param connectTimeout 连接超时时间（毫秒）
         * @return ConnectionConfig实例，支持链式调用
         */
        public ConnectionConfig setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * 设置读取超时时间
         *
         * @param readTimeout 读取超时时间（毫秒）
         * @return ConnectionConfig实例，支持链式调用
         */
        public ConnectionConfig setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * 获取代理
         *
         * @param config 配置对象
         * @return 代理对象
         */
        public static Proxy getProxy(ConnectionConfig config) {
            return config.proxy;
        }

        /**
         * 获取连接超时时间
         *
         * @param config 配置对象
         * @return 连接超时时间
         */
        public static Integer getConnectTimeout(ConnectionConfig config) {
            return config.connectTimeout;
        }

        /**
         * 获取读取超时时间
         *
         * @param config 配置对象
         * @return 读取超时时间
         */
        public static Integer getReadTimeout(ConnectionConfig config) {
            return config.readTimeout;
        }
    }

    /**
     * 构造函数
     *
     * @param urlString 目标URL字符串
     * @param config    连接配置对象，可以为null
     * @throws IOException 创建连接过程中发生的IO异常
     */
    public HttpConnection2(String urlString, ConnectionConfig config) throws IOException {
        this(new URL(urlString), config);
    }

    /**
     * 构造函数
     *
     * @param url    目标URL对象
     * @param config 连接配置对象，可以为null
     * @throws IOException 创建连接过程中发生的IO异常
     */
    public HttpConnection2(URL url, ConnectionConfig config) throws IOException {
        // 根据配置决定是否使用代理
        if (config == null || ConnectionConfig.getProxy(config) == null) {
            this.connection = url.openConnection();
        } else {
            this.connection = url.openConnection(ConnectionConfig.getProxy(config));
        }
        // 如果是HTTP连接，禁用自动重定向
        if (this.connection instanceof HttpURLConnection) {
            ((HttpURLConnection) this.connection).setInstanceFollowRedirects(false);
        }
        // 设置超时时间
        if (config != null) {
            if (ConnectionConfig.getReadTimeout(config) != null) {
                this.connection.setReadTimeout(ConnectionConfig.getReadTimeout(config));
            }
            if (ConnectionConfig.getConnectTimeout(config) != null) {
                this.connection.setConnectTimeout(ConnectionConfig.getConnectTimeout(config));
            }
        }
    }

    /**
     * 构造函数
     *
     * @param urlString 目标URL字符串
     * @throws IOException 创建连接过程中发生的IO异常
     */
    public HttpConnection2(String urlString) throws IOException {
        this(urlString, null);
    }

    /**
     * 设置请求方法
     *
     * @param method HTTP请求方法，如GET、POST等
     * @return 设置是否成功
     * @throws ProtocolException 协议异常
     */
    @Override
    public boolean setRequestMethod2(String method) throws ProtocolException {
        if (this.connection instanceof HttpURLConnection) {
            ((HttpURLConnection) this.connection).setRequestMethod(method);
            return true;
        }
        return false;
    }

    /**
     * 添加请求头
     *
     * @param key   请求头键
     * @param value 请求头值
     */
    @Override
    public void addHeader(String key, String value) {
        this.connection.addRequestProperty(key, value);
    }

    /**
     * 执行请求
     * 建立HTTP连接
     *
     * @throws IOException IO异常
     */
    @Override
    public void execute() throws IOException {
        this.connection.connect();
    }

    /**
     * 获取响应输入流
     *
     * @return 输入流对象
     * @throws IOException IO异常
     */
    @Override
    public InputStream getInputStream() throws IOException {
        return this.connection.getInputStream();
    }

    /**
     * 获取响应码
     *
     * @return HTTP响应码
     * @throws IOException IO异常
     */
    @Override
    public int getResponseCode() throws IOException {
        if (this.connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) this.connection).getResponseCode();
        }
        return 0;
    }

    /**
     * 获取指定名称的响应头字段值
     *
     * @param name 响应头字段名称
     * @return 响应头字段值
     */
    @Override
    public String getResponseHeaderField(String name) {
        return this.connection.getHeaderField(name);
    }

    /**
     * 获取响应头
     *
     * @return 响应头映射
     */
    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.connection.getHeaderFields();
    }

    /**
     * 关闭连接
     */
    @Override
    public void disconnect() {
        try {
            this.connection.getInputStream().close();
        } catch (IOException e) {
            // 忽略关闭异常
        }
    }

    /**
     * 获取请求头
     *
     * @return 请求头映射
     */
    @Override
    public Map<String, List<String>> getRequestHeaders() {
        return this.connection.getRequestProperties();
    }

    /**
     * 设置长整型请求头（当前实现为空）
     *
     * @param key   请求头键
     * @param value 长整型值
     * @return 设置是否成功
     */
    @Override
    public boolean setLongHeader(String key, long value) {
        return false;
    }

    /**
     * 连接工厂类
     * 用于创建HttpConnection2实例
     */
    public static class ConnectionFactory implements FileFactoryRegistry.ConnectionCreator {

        private final ConnectionConfig config;

        /**
         * 构造函数
         *
         * @param config 连接配置对象
         */
        public ConnectionFactory(ConnectionConfig config) {
            this.config = config;
        }

        /**
         * 默认构造函数
         */
        public ConnectionFactory() {
            this(null);
        }

        /**
         * 根据URL字符串创建连接
         *
         * @param urlString 目标URL字符串
         * @return HttpConnection2实例
         * @throws IOException IO异常
         */
        @Override
        public HttpConnection createFromString(String urlString) throws IOException {
            return new HttpConnection2(urlString, config);
        }

        /**
         * 根据URL对象创建连接
         *
         * @param url 目标URL对象
         * @return HttpConnection2实例
         * @throws IOException IO异常
         */
        public HttpConnection createFromUrl(URL url) throws IOException {
            return new HttpConnection2(url, config);
        }
    }
}
