/*
 * Field names match the JSON keys, so renaming one breaks its mapping.
 */
package m24apps.appblocker.applock;

/**
 * The dashboard response of the ads engine, read with Gson.
 */
public class AppBlockerResponse {
    public boolean premium;
    public BannerDetails banner_details;
}
