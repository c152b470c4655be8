/*
 * Mutable call-log entry holding id, name, timestamp, type and number, with a no-argument
 * constructor for filling the fields later.
 */
package app.contact;

public final class CallRecord {
    public int id;
    public String name;
    public long timestamp;
    public int type;
    public String number;

    public CallRecord(int id, String name, long timestamp, int type, String number) {
        this.id = id;
        this.name = name;
        this.timestamp = timestamp;
        this.type = type;
        this.number = number;
    }

    public CallRecord() {
    }
}
