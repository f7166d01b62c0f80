/*
 * Plain data holder with two public string fields and no behaviour.
 */
package m24apps.appblocker.applock;

/**
 * One banner image and the link it opens.
 */
public class BannerAd {
    public String deeplink;
    public String image;
}
