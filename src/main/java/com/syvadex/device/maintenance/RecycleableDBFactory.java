package com.syvadex.device.maintenance;

import android.content.Context;
import android.support.annotation.Nullable;

import com.syvadex.utility.library.Logging;

import java.util.List;

/***********************************************
 *
 * Description  :  class design to "recycle" data from one encryption key to another.
 * Hands out the recyclable tables with the old and new keys set
 *
 *
 ***********************************************/


class RecycleableDBFactory {

    private static String TAG = "CS:" + RecycleableDBFactory.class.getSimpleName();

    private static List<DbDataRecyclerTemplate> tables;

    public static void setRecycleableTables(List<DbDataRecyclerTemplate> recycleableTables){

        tables = recycleableTables;
    }

    static List<DbDataRecyclerTemplate> getRecycleableTable(final Context context, final byte[] newKey, @Nullable final byte[] oldKey){
        for(DbDataRecyclerTemplate dataRecyclerTemplate : tables) {

            dataRecyclerTemplate.setOldKey(oldKey);
            dataRecyclerTemplate.setNewKey(newKey);
        }

        Logging.log("d", TAG , "Old Key --->" + oldKey + "newKey ---->" +newKey);
        return tables;
    }

}
