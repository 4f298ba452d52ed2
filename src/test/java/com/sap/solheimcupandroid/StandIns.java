package com.sap.solheimcupandroid;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import stubs.backend.StubServer;

/**
 * The host's part before each start of the app: the stand-in servers run, at the state of their
 * data files, and the app's setting points at them before the application is created.
 */
public class StandIns implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        StubServer.start().reset();
    }
}
