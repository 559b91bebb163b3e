// Stand-in for the Kuaishou ad SDK (com.kwad.components.core.internal.api): a video play setting made directly.
package com.kwad.components.core.internal.api;

import com.kwad.sdk.api.KsVideoPlayConfig;

public class KSAdVideoPlayConfigImpl extends KsVideoPlayConfig {
}
