/*
 * Whether a profile is active, with its message; Serializable so it travels inside a profile.
 */
package m24apps.appblocker.model;

import java.io.Serializable;

public class ProfileStatus implements Serializable {
    public boolean active;
    public String message;
}
