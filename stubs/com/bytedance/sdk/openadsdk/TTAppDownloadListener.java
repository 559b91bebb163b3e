// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): listener of app downloads started by an ad.
// The stand-in's ads open no downloads, so it has no events to report.
package com.bytedance.sdk.openadsdk;

/**
 * The real interface declares download progress callbacks, such as idle, active, paused, failed,
 * finished and installed; this stub declares none.
 */
public interface TTAppDownloadListener {
}
