/*
 * A blocking rule by time window, Serializable as part of ModeSettings; its day list and window
 * are non-null when it is built with new.
 */
package m24apps.appblocker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Blocks within timeDuration on the selected Calendar days.
 */
public class TimeLimitSetting implements Serializable {
    public List<Integer> selectedDays = new ArrayList<>();
    public TimeDuration timeDuration = new TimeDuration();
    public String message;
}
