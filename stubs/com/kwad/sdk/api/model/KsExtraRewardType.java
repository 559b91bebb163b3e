// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api.model): marks an int that names a kind of extra reward.
package com.kwad.sdk.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KsExtraRewardType {
}
