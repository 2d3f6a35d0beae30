/*
 * Envelope of every API reply, holding retcode, retmsg and data; isSuccess holds only when retcode
 * is exactly the string "200".
 */
package com.milavia.mango.video.net;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    @SerializedName(value = "retcode")
    public String retCode;
    @SerializedName(value = "retmsg")
    public String retMsg;
    @SerializedName(value = "data")
    public T data;

    public boolean isSuccess() {
        return TextUtils.equals(retCode, "200");
    }
}
