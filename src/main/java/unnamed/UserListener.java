/*
 * Two callbacks: loaded with a UserInfo, or failed with a message.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

/**
 * 用户信息加载完成或失败的通知。
 */
public interface UserListener {

    void onUserLoaded(UserInfo userInfo);

    void onUserFailed(String message);
}
