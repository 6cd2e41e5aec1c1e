/*
 * Shows the activity_media_viedos layout and can start a sync through the CommonAsync activity,
 * waiting for its result under request code 1. The request map carries index 605 and moduleIndex
 * 60 as strings. When the result comes back with the matching request code and
 * CommonAsync.COMMON_RES, the message and flag are read from the "response" bundle.
 */
package com.bellebex.rejuvanatenext.vlcc.media;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MediaViedosActivity extends AppCompatActivity {


    private int REQUEST_SYNC_MEDIA_VEDIO_DETAILS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viedos);
    }

    public void syncVendorDetails(SQLiteDatabase db) {

        Intent i = new Intent(MediaViedosActivity.this, CommonAsync.class);
        Map<String, String> map = new HashMap<String, String>();
        map.put("index", 605 + "");
        map.put("moduleIndex", 60 + "");
        // HashMap is Serializable, so the cast lets the map travel as a single Intent extra.
        i.putExtra("map", (Serializable) map);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivityForResult(i, REQUEST_SYNC_MEDIA_VEDIO_DETAILS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        String msg = "";

        if (requestCode == REQUEST_SYNC_MEDIA_VEDIO_DETAILS && resultCode == CommonAsync.COMMON_RES) {
            if (data != null) {
                if (data.hasExtra("response")) {

                    Bundle b = data.getBundleExtra("response");
                    msg = b.getString("msg");
                    int flag = b.getInt("flag", -1);
                }
                // Reached only for the sync request with a COMMON_RES result and non-null data;
                // other results never get to super.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
