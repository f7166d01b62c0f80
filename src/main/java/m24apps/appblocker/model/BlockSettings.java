/*
 * Shared by SingleApp and Profile; being Serializable lets either one be passed whole in an Intent
 * extra.
 */
package m24apps.appblocker.model;

import java.io.Serializable;

/**
 * What is blocked and how, for a single app or a profile. isSingleAppBlock tells which of the two
 * the object is.
 */
public class BlockSettings implements Serializable {
    public boolean isSingleAppBlock;
    public boolean isEnabled;
    public boolean blockNotification;
    /**
     * Starts with empty modes, so an object built with new always has a ModeSettings.
     */
    public ModeSettings modeSettings = new ModeSettings();
}
