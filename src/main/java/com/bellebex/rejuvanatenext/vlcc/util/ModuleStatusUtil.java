package com.bellebex.rejuvanatenext.vlcc.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ModuleStatusUtil {

    private static ModuleStatusUtil obj;

    public static ModuleStatusUtil getInstance() {
        if (obj == null)
            obj = new ModuleStatusUtil();
        return obj;
    }

    /**
     * A module is allowed unless module_status_master holds a row for it with another status
     * than "active".
     */
    public boolean isAllow(SQLiteDatabase db, String moduleCode) {
        Cursor cursor = db.rawQuery("SELECT status FROM module_status_master WHERE module_id = ?", new String[]{moduleCode});
        try {
            return !cursor.moveToFirst() || "active".equalsIgnoreCase(cursor.getString(0));
        } finally {
            cursor.close();
        }
    }
}
