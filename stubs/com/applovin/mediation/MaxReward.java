// Stand-in for AppLovin MAX's MaxReward, used because the real SDK isn't available here.
package com.applovin.mediation;

public class MaxReward {
}
