// Stand-in for TopOn (AnyThink)'s ATSplashAdExtraInfo, used because the real SDK isn't available here.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
