/*
 * Stores selected days, time windows and a status; all three start as empty objects rather than
 * null when built with new.
 */
package m24apps.appblocker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile of the earlier time-window form, read by AppBlockPreference.getProfileStatus.
 */
public class ProfileOLD implements Serializable {
    public List<Integer> selectedDays = new ArrayList<>();
    public List<TimeDuration> timeDurations = new ArrayList<>();
    public ProfileStatus profileStatus = new ProfileStatus();
}
