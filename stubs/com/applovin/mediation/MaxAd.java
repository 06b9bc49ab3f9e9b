// Stand-in for the AppLovin ad SDK, which would reach ad servers: no ad ever loads.
package com.applovin.mediation;

public interface MaxAd {
}
