/*
 * Serializable like the Profile that holds it, so a profile's apps can travel whole in an Intent
 * extra.
 */
package m24apps.appblocker.model;

import java.io.Serializable;

/**
 * An installed app picked for a profile.
 */
public class App implements Serializable {
    public String name;
    public String package_name;
}
