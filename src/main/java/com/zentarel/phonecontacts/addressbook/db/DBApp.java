package com.zentarel.phonecontacts.addressbook.db;

import app.contacts.data.CallLogDao;
import app.contacts.data.SpeedDialDao;
import app.contacts.data.WorkTagDaoImpl;

import k2.r_2;

 /**
  * Each getter must return exactly the DAO type declared here, whatever its name says.
  */
 public abstract class DBApp extends r_2 {

    public abstract SpeedDialDao getSpeedDialDao();

    public abstract WorkTagDaoImpl getCallLogDao();

    public abstract CallLogDao getContactSearchDao();

}
