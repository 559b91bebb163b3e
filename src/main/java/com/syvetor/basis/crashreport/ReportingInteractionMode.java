/*
 * Two modes: send without telling the user, or tell them through a notification.
 */
package com.syvetor.basis.crashreport;

/**
 * 崩溃报告发送前如何告知用户。
 */
public enum ReportingInteractionMode {
    SILENT,
    NOTIFICATION
}
