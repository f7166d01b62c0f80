/*
 * Wraps one integer event code, normally one of the constants below, in a message object so that
 * receivers can branch on it through getEventType.
 */
package m24apps.notisaver.data.eventbus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EventMessage {
    public static final int EVENT_NEW_GROUP_CREATED = 0;
    public static final int EVENT_GROUP_LIST_CHANGED = 1;
    public static final int EVENT_APP_SELECTION_CHANGED_IN_GROUP = 2;
    public static final int EVENT_NEW_GROUP_DELETED = 4;
    public static final int EVENT_REFRESH_FRAGMENTS = 5;
    public static final int EVENT_NEW_NOTIFICATION_GENERATED = 6;
    /**
     * Public and mutable, so it can also be read or reassigned without the getter.
     */
    public int eventType;

    public EventMessage(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ACTION {
    }
}
