// Stand-in for the GDT ad SDK (com.qq.e): base of the full-screen and splash ads, with their bidding calls. The
// request carries no price, so an ad's eCPM is 0; the app's win/loss reports are accepted and dropped.
package com.qq.e.ads;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.Map;

public abstract class LiteAbstractAD implements IBidding {
    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    /** The stand-in's ads carry no extra info. */
    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String winnerAdnId) {
    }
}
