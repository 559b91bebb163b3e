// Stand-in for ren.yale.android.cachewebviewlib.CacheType (CacheWebView library, not served by Maven Central): how a web
// resource is cached: NORMAL follows the HTTP cache headers, FORCE keeps it regardless.
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL, FORCE
}
