package com.sap.solheimcupandroid;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's main class: `./run [activity class]` runs AppDump through JUnitCore. The
 * activity comes as the first argument or the system property solheim.activity.
 */
public class RunApp {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("solheim.activity", args[0]);
        }
        Result result = new JUnitCore().run(AppDump.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTestHeader());
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
