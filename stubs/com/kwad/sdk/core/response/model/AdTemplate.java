// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.core.response.model): an ad answer holding its ads' data.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
