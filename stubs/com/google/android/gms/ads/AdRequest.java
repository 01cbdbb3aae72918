// Stand-in for Google Mobile Ads' request, which no registry here serves: built empty, since the
// stand-in AdView loads nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Builds an empty request; the library's builder also takes keywords and other targeting.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
