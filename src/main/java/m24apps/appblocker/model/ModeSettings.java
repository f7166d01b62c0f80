/*
 * Groups one app's or profile's block rules into a single Serializable value, such as the
 * key_mode_settings extra; each list can hold several rules of its kind.
 */
package m24apps.appblocker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The block modes of one app or profile. The three lists are never null.
 */
public class ModeSettings implements Serializable {
    public boolean isQuickBlock;
    public List<UsageLimitSetting> usageLimitSettings = new ArrayList<>();
    public List<LaunchLimitSetting> launchLimitSettings = new ArrayList<>();
    public List<TimeLimitSetting> timeLimitSettings = new ArrayList<>();
}
