// Shared part of the stand-ins for the TopOn, TradPlus and AppLovin MAX SDKs, used because the real SDKs
// aren't available here: the ad a test registers for a placement id.
package standin;

public final class Fill {
    /** Price per thousand impressions; MAX revenue and TopOn publisher revenue are ecpm / 1000. */
    public final double ecpm;
    public final String networkId;
    public final String networkName;
    public final String adSourceId;
    public final String creativeId;
    public final String requestId;

    public Fill(double ecpm, String networkId, String networkName, String adSourceId, String creativeId,
            String requestId) {
        this.ecpm = ecpm;
        this.networkId = networkId;
        this.networkName = networkName;
        this.adSourceId = adSourceId;
        this.creativeId = creativeId;
        this.requestId = requestId;
    }

    /** Revenue of one impression. */
    public double revenue() {
        return ecpm / 1000.0;
    }
}
