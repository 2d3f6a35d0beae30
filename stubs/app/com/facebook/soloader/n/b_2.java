// Stand-in for SoLoader's library-loader interface, which no registry here serves; called members only.
package com.facebook.soloader.n;

public interface b_2 {

    /**
     * Loads the native library with the given short name; true when it loaded.
     */
    boolean a(String shortName);
}
