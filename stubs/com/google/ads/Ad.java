// Stand-in for the legacy AdMob SDK (an ad service, not rebuilt).
package com.google.ads;

public interface Ad {

    boolean isReady();
}
