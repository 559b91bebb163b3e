// Stand-in for the GDT ad SDK (com.qq.e): the bidding results an app reports back for an ad.
package com.qq.e.comm.pi;

public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winnerAdnId);
}
