package com.milavia.mango.video.net;

/**
 * A reply whose retcode is not 200, with the server's message.
 */
public class MException extends Exception {

    public final String code;

    public MException(String code, String message) {
        super(message);
        this.code = code;
    }
}
