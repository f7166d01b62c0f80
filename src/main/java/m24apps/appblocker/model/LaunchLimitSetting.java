/*
 * Travels as part of ModeSettings through Java serialization; selectedDays starts as an empty list
 * rather than null when the object is built with new.
 */
package m24apps.appblocker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * launchCount launches per hour (launchCheck 0) or per day (1), on the selected Calendar days.
 */
public class LaunchLimitSetting implements Serializable {
    public List<Integer> selectedDays = new ArrayList<>();
    public int launchCount;
    public int launchCheck;
    public String message;
}
