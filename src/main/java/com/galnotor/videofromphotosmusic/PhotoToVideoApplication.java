/*
 * Runs when the application process starts. It adds AppInitCallback.INSTANCE to n2_2's b list
 * under the lock a. When this call is the one that starts setup, setup runs on an executor or on
 * the calling thread, depending on flag checks. Afterwards it binds a new CrashCore to
 * ErrorReporter and creates an AppOpenManager with this application.
 */
package com.galnotor.videofromphotosmusic;

import android.app.Application;
import android.os.RemoteException;

import x4.gq;
import x4.p70;
import x4.qr;
import x4.rz;
import x4.y70;

import y3.j2_2;
import y3.k2_2;
import y3.m2_2;
import y3.n2_2;
import y3.o_2;

import app.ads.AppInitCallback;

import crashreport.CrashCore;

import reporting.ErrorReporter;

public class PhotoToVideoApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        AppInitCallback listener = AppInitCallback.INSTANCE;
        n2_2 settingManager = n2_2.b();
        // Only the first caller starts the ads initialization
        boolean startInitialization = false;
        synchronized (settingManager.a) {
            if (settingManager.c) {
                settingManager.b.add(listener);
            } else if (!settingManager.d) {
                settingManager.c = true;
                settingManager.b.add(listener);
                startInitialization = true;
            } else {
                settingManager.a();
            }
        }
        // Setup runs outside the first lock but under e, after the listener has already been added
        // to b.
        if (startInitialization) {
            synchronized (settingManager.e) {
                try {
                    settingManager.e(this);
                    settingManager.f.x1(new m2_2(settingManager));
                    settingManager.f.N2(new rz());
                } catch (RemoteException e) {
                    // A RemoteException is only logged. gq.c and the thread choice below still
                    // run.
                    y70.h("MobileAdsSettingManager initialization failed", e);
                }
                gq.c(this);
                // Both executor branches also need the gq.S7 check. When neither branch applies,
                // d(this) runs on the calling thread, which for Application.onCreate is the main
                // thread.
                if ((Boolean) qr.a.e() && (Boolean) o_2.d.c.a(gq.S7)) {
                    y70.b("Initializing on bg thread");
                    p70.a.execute(new j2_2(settingManager, this));
                } else if ((Boolean) qr.b.e() && (Boolean) o_2.d.c.a(gq.S7)) {
                    p70.b.execute(new k2_2(settingManager, this));
                } else {
                    y70.b("Initializing on calling thread");
                    settingManager.d(this);
                }
            }
        }
        // Assigned only after the ads setup above has been started or skipped.
        ErrorReporter.getInstance().core = new CrashCore(this);
        AppOpenManager appOpenManager = new AppOpenManager(PhotoToVideoApplication.this);

    }
}
