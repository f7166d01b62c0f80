/*
 * Inherits the block flags and modes of BlockSettings, as a single app has, and adds a list of
 * apps and a status, both non-null when built with new.
 */
package m24apps.appblocker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of apps blocked with the same settings, stored by profileCode.
 */
public class Profile extends BlockSettings {
    public String profileName;
    public int profileCode;
    public List<App> apps = new ArrayList<>();
    public ProfileStatus profileStatus = new ProfileStatus();
}
