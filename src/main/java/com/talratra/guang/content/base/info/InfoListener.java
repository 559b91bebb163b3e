/*
 * Receives each page's result from InfoLoader: the loader plus the new items' titles, or the SDK's
 * error message.
 */
package com.talratra.guang.content.base.info;

import java.util.List;

/**
 * 内容加载结果的监听
 */
public interface InfoListener {

    /**
     * infoList holds only the titles of the page just loaded; the items themselves are in
     * loader.getInfoList().
     */
    void onInfoLoaded(InfoLoader loader, List<String> infoList);

    void onInfoError(String errorMessage);
}
