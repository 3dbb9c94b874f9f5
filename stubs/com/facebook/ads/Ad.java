/*
 * Stand-in for the Facebook Audience Network SDK (not rebuilt here): an ad handed to callbacks.
 */
package com.facebook.ads;

public interface Ad {
    void destroy();
}
