/*
 * Holds English day names looked up directly by Calendar day-of-week values.
 */
package m24apps.appblocker.appblock;

public class Constants {

    /**
     * Indexed by Calendar day number, SUNDAY (1) to SATURDAY (7); index 0 is unused.
     */
    public static final String[] fullnamesOfDays = {"", "Sunday", "Monday", "Tuesday", "Wednesday",
            "Thursday", "Friday", "Saturday"};
}
