package com.facebook.soloader.n;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class cTest {

    @Test
    public void loadsALibraryByItsShortName() {
        // The smart-card library of the JDK, which nothing else here loads

        assertTrue(new c().loadLibrary("j2pcsc", 0));
    }

    @Test(expected = UnsatisfiedLinkError.class)
    public void missingLibraryThrows() {
        new c().loadLibrary("no_such_library_here", 0);
    }
}
