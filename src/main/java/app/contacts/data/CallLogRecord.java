/*
 * Holds one call-log row as the DAO mappers fill it, plus selected and items, which no mapper
 * sets. simName starts as an empty string and colorCode as -1 until a row overwrites them.
 */
package app.contacts.data;

import java.io.Serializable;
import java.util.ArrayList;

public final class CallLogRecord implements Serializable {
    public int id;
    public String callId;
    public String callNumber;
    public String displayName;
    public String callType;
    public String date;
    public String duration;
    public String simName = "";
    public String imgUri;
    public String contactType;
    public int colorCode = -1;

    public boolean selected = false;

    public ArrayList items = new ArrayList<>();
}
