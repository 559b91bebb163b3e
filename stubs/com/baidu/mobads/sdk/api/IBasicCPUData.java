// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): an item of Baidu's content feed, as the project reads it.
package com.baidu.mobads.sdk.api;

import java.util.List;

public interface IBasicCPUData {
    String getType();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getVUrl();
}
