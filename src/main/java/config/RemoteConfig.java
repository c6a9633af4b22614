package config;

/**
 * The remote config (fastjson bean). The defaults hold until ConfigLoader replaces config.
 * One name: mediationType -> adSwitch.
 */
public class RemoteConfig {
    public static RemoteConfig config;

    /** Mediation platform handed to the monetization library. */
    public int mediationPlat = 0;
    /** 1: load the launch ad during the splash. */
    public int launchAdMode = 1;
    /** Splash length in ms. */
    public int launchDuration = 5000;
    /** 1: show the interstitial when a picture is left. */
    public int resultAdMode = 1;
    /** 1: show the launch interstitial when the splash ends. */
    public int adSwitch = 1;
    /** 0: never ask for a rating. */
    public int rateUs = 1;

    public static synchronized RemoteConfig getInstance() {
        if (config == null) {
            config = new RemoteConfig();
        }
        return config;
    }
}
