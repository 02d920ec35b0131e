// Stand-in for Facebook Audience Network, which can't be had here: an ad of any format.
package com.facebook.ads;

/**
 * Declares no methods, unlike the Audience Network Ad, which has destroy and getPlacementId.
 */
public interface Ad {
}
