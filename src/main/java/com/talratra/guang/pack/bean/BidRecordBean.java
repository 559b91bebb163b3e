/*
 * Plain record of a network's best bid for a position in a session, with public mutable fields.
 * The no-argument constructor leaves all fields at their defaults (null, 0, false); the other
 * constructor sets every field in declared order.
 */
package com.talratra.guang.pack.bean;

/**
 * The best bid of a network for a position in a session, kept for the next bid requests.
 */
public class BidRecordBean {
    public String sessionId;
    public String sourceSessionId;
    public String sourceType;
    public String id;
    public int posId;
    public double ecpm;
    public String posCode;
    public boolean isShowed;
    public long requestTime;

    public BidRecordBean() {
    }

    public BidRecordBean(String sessionId, String sourceSessionId, String sourceType, String id, int posId,
                         double ecpm, String posCode, boolean isShowed, long requestTime) {
        this.sessionId = sessionId;
        this.sourceSessionId = sourceSessionId;
        this.sourceType = sourceType;
        this.id = id;
        this.posId = posId;
        this.ecpm = ecpm;
        this.posCode = posCode;
        this.isShowed = isShowed;
        this.requestTime = requestTime;
    }
}
