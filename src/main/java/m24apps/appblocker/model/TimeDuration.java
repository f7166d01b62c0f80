/*
 * Keeps each end of a window both as hour and minute numbers and as display text; nothing here
 * keeps the two forms in step, so whoever sets one has to set the other too.
 */
package m24apps.appblocker.model;

import java.io.Serializable;

/**
 * A time window of a day; startDuration and endDuration are its ends as display text.
 */
public class TimeDuration implements Serializable {
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public String startDuration;
    public String endDuration;
}
