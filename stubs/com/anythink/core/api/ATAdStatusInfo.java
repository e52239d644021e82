// Stand-in for TopOn (AnyThink)'s ad status object returned by checkAdStatus(), used because the real
// SDK isn't available here. The project reads the top ad info both as the public field aTTopAdInfo and
// through getATTopAdInfo(), so both exist.
package com.anythink.core.api;

public class ATAdStatusInfo {
    public ATAdInfo aTTopAdInfo;
    private final boolean loading;

    public ATAdStatusInfo(boolean loading, ATAdInfo topAdInfo) {
        this.loading = loading;
        this.aTTopAdInfo = topAdInfo;
    }

    public ATAdInfo getATTopAdInfo() {
        return aTTopAdInfo;
    }

    public boolean isLoading() {
        return loading;
    }
}
