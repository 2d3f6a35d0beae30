package com.facebook.soloader.n;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class cTest {

    @Test
    public void loadsALibraryByItsShortName() {
        // The smart-card library of the JDK, which nothing else here loads

        assertTrue(new c().a("j2pcsc"));
    }

    @Test(expected = UnsatisfiedLinkError.class)
    public void missingLibraryThrows() {
        new c().a("no_such_library_here");
    }
}
