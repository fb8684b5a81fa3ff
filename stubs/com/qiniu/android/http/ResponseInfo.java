// Stand-in for the Qiniu upload SDK's ResponseInfo (the outcome of one upload).
package com.qiniu.android.http;

public class ResponseInfo {

    public final int statusCode;
    public final String reqId;
    public final String error;

    public ResponseInfo(int statusCode, String reqId, String error) {
        this.statusCode = statusCode;
        this.reqId = reqId;
        this.error = error;
    }

    /** Uploaded: HTTP 200 from the upload host, which always sends a request id. */
    public boolean isOK() {
        return statusCode == 200 && reqId != null && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", reqId=" + reqId + ", error=" + error + "}";
    }
}
