/*
 * Builds a thumbnail URL by appending an imageView2/1 width-and-height query, e.g. 100 and 50 give
 * url?imageView2/1/w/100/h/50.
 */
package com.nortalor.flome.utils;

public final class ImageUrlBuilder {

    public static final ImageUrlBuilder INSTANCE = new ImageUrlBuilder();

    private ImageUrlBuilder() {
    }

    public final String buildThumbnailUrl(String url, int width, int height) {
        return url + "?imageView2/1/w/" + width + "/h/" + height;
    }
}
