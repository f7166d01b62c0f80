/*
 * Plain holder of the banner codes array and the single fallback ad.
 */
package m24apps.appblocker.applock;

/**
 * The carousel pages, one banner code each, and the ad shown for any other code.
 */
public class BannerDetails {
    public String[] banners;
    public BannerAd banner_ad;
}
