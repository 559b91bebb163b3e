/*
 * Plain holder of one public timestamp field.
 */
package unnamed;

/**
 * 宿主用户服务给出的用户信息：账号创建时间（毫秒）。
 */
public class UserInfo2 {
    public long createTime;
}
