// Stand-in for Facebook Audience Network, which can't be had here: banner sizes.
package com.facebook.ads;

/**
 * An enum with only BANNER_HEIGHT_50; Audience Network's AdSize is a class that also has
 * BANNER_HEIGHT_90 and RECTANGLE_HEIGHT_250.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
