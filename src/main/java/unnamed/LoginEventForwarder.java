/*
 * Relays onResp and onResult to a target that can be set or swapped at any time. While no target
 * is set, those calls are dropped, and onUserInfo is never relayed.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;

/**
 * Simple forwarder
 */
public class LoginEventForwarder implements AdCallback3 {

    private AdCallback3 target;

    public void setTarget(AdCallback3 target) {
        this.target = target;
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (target != null) {
            target.onResp(baseResp);
        }
    }

    @Override
    public void onResult(AdInfoRecord adInfoRecord) {
        if (target != null) {
            target.onResult(adInfoRecord);
        }
    }
}
