/*
 * On every broadcast it receives, creates two ad controllers, one per section ID, and asks each to
 * load a notification, keeping no state between broadcasts.
 */
package com.lk.xmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pad.android.xappad.AdController;

public class BootReceiver extends BroadcastReceiver
{
        public void onReceive(Context context, Intent intent)
        {
                AdController mycontroller = new AdController(context,"YOUR_AD_SECTION_ID_1");
            mycontroller.loadNotification();  
            AdController mController = new AdController(context,"YOUR_AD_SECTION_ID_2");
            mController.loadNotification();  
        }
}
