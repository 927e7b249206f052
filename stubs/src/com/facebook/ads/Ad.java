// Stand-in for Facebook Audience Network (com.facebook.ads), not the real library: the common
// type of the ads the listeners are given.
package com.facebook.ads;

public interface Ad {

    void destroy();
}
