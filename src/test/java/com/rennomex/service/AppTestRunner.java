package com.rennomex.service;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import javax.net.ssl.SSLContext;

/**
 * Robolectric, with the JDK's TLS classes (the stand-in server's side) set up before Robolectric
 * puts its own security provider first, which those classes cannot start under.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        try {
            SSLContext.getDefault().createSSLEngine();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
