/*
 * Gives Gson the CallLogRecord type via getType() for reading one record from JSON.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import app.contacts.data.CallLogRecord;
import com.google.gson.reflect.TypeToken;

class ModelTypeToken extends TypeToken<CallLogRecord> {
    public ModelTypeToken() {
    }
}
