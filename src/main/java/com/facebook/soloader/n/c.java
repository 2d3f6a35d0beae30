package com.facebook.soloader.n;

import com.facebook.soloader.nativeloader.NativeLoaderDelegate;

public class c implements NativeLoaderDelegate {

    public c() {
        super();
    }

    @Override
    public boolean loadLibrary(String shortName, int flags) {
        // Any load failure is thrown by System.loadLibrary, so reaching the next line means the
        // library loaded.
        System.loadLibrary(shortName);
        return true;
    }

    /**
     * System.loadLibrary finds the file itself, so no path is known here.
     */
    @Override
    public String getLibraryPath(String libName) {
        return null;
    }

    /**
     * There are no SoLoader sources behind System.loadLibrary, so their version stays 0.
     */
    @Override
    public int getSoSourcesVersion() {
        return 0;
    }
}
