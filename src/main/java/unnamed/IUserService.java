/*
 * Contract for reading the current user's info and id.
 */
package unnamed;

/**
 * 宿主的用户服务：当前用户的信息（未登录时为 null）。
 */
public interface IUserService {

    UserInfo2 getUserInfo();

    /** 当前用户的 id，未登录时为空 */
    String getUserId();
}
