/*
 * Pairs a contact event's text value with its EventType as a serializable value; both can be
 * replaced after construction, and the value string is stored as given without any date parsing.
 */
package com.zentarel.phonecontacts.addressbook.contactadd.model;

import com.zentarel.phonecontacts.addressbook.contactadd.types.EventType;

import java.io.Serializable;

public final class Event implements Serializable {
    private String value;
    private EventType type;

    public Event(String value, EventType type) {
        this.value = value;
        this.type = type;
    }

    public final EventType getType() {
        return this.type;
    }

    public final void setType(EventType type) {
        this.type = type;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
