/*
 * Sets isSingleAppBlock in its constructor, so code that holds only a BlockSettings can tell it
 * apart from a Profile.
 */
package m24apps.appblocker.model;

/**
 * Block settings of one app, stored by package name.
 */
public class SingleApp extends BlockSettings {
    public String package_name;
    public String app_name;

    public SingleApp() {
        isSingleAppBlock = true;
    }
}
