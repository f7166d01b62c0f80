/*
 * Stand-in for androidx.room.EmptyResultSetException of room-rxjava2, outside code that cannot be
 * had here (no registry serves it). Like the original, an unchecked exception with a message.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
