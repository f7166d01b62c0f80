/*
 * Serializable as part of ModeSettings. For example, usageCount 30 with usageInType 0 and
 * usageOutType 1 means 30 minutes a day.
 */
package m24apps.appblocker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * usageCount in minutes (usageInType 0) or hours (1), per hour (usageOutType 0) or per day (1), on
 * the selected Calendar days.
 */
public class UsageLimitSetting implements Serializable {
    public List<Integer> selectedDays = new ArrayList<>();
    public int usageCount;
    public int usageInType;
    public int usageOutType;
    public String message;
}
