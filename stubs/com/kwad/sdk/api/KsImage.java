// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): an image of an ad (the stand-in's ads have none).
package com.kwad.sdk.api;

public class KsImage {
    private final String imageUrl;

    KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
