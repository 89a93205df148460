/*
 * Checks that application startup under Robolectric leaves TTGApplication as the running instance,
 * an ad manager able to create its native ad object, and the push registration id stored by
 * MyReceiver.
 */
package com.renbefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renbefen.android.widget.TTAdManagerHolder;

import cn.jpush.android.api.JPushInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestServer;

/**
 * The process starts: TTGApplication.onCreate runs its SDK inits (through the stand-ins in stubs/),
 * and JPush's registration, answered after init, reaches MyReceiver, which stores the id.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void applicationStartsAndStoresThePushRegistration() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application before the test runs, so getInstance must already
        // return it.
        assertSame(app, TTGApplication.getInstance());
        assertNotNull(TTAdManagerHolder.get().createAdNative(app));

        // onCreate also reads the id directly; the broadcast that follows init must store it again.
        TTGApplication.registrationId = null;
        // Idling delivers the queued registration broadcast, and MyReceiver writes registrationId.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JPushInterface.getRegistrationID(app), TTGApplication.registrationId);
    }
}
