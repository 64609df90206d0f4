/*
 * Service that supports no binding, since onBind returns null, and overrides nothing else.
 */
package com.zenlalix.yoga4me;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class DriveServices extends Service {
    public DriveServices() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
