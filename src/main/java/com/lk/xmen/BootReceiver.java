package com.lk.xmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pad.android.xappad.AdController;

public class BootReceiver extends BroadcastReceiver
{
        public void onReceive(Context arg0, Intent arg1)
        {
                AdController mycontroller = new AdController(arg0,"YOUR_AD_SECTION_ID_1");
            mycontroller.loadNotification();  
            AdController mController = new AdController(arg0,"YOUR_AD_SECTION_ID_2");
            mController.loadNotification();  
        }
}
