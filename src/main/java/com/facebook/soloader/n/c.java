package com.facebook.soloader.n;

public class c implements b_2 {

    public c() {
        super();
    }

    @Override
    public boolean a(String shortName) {
        // Any load failure is thrown by System.loadLibrary, so reaching the next line means the
        // library loaded.
        System.loadLibrary(shortName);
        return true;
    }
}
