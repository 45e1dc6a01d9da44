/*
 * Background service that starts location updates through the LocationHelper singleton on every
 * start command; start() is how other code launches it, and it refuses binding.
 */
package com.rennomex.service.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.rennomex.service.map.LocationHelper;

/**
 * Keeps the location running in the background (ReStartReceiver starts it).
 */
public class LocationService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, LocationService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationHelper.getInstance().startLocation();
        // START_STICKY asks the system to recreate a killed service, which runs onStartCommand
        // again with a null intent and so starts location once more.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
