// Stand-in for the legacy AdMob SDK: a request for one ad.
package com.google.ads;

public class AdRequest {

    public enum ErrorCode {
        NETWORK_ERROR
    }
}
