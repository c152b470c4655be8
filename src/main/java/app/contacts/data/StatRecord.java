/*
 * Plain serializable holder for a count, a label and a timestamp.
 */
package app.contacts.data;

import java.io.Serializable;

public final class StatRecord implements Serializable {
    public int count;
    public String label;
    public long timestamp;
}
