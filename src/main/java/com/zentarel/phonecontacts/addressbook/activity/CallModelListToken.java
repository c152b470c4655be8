/*
 * Captures the generic type List<CallModel> so Gson can deserialize JSON arrays into that list.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import com.zentarel.phonecontacts.addressbook.models.CallModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CallModelListToken extends TypeToken<List<CallModel>> {
    public CallModelListToken() {
    }
}
