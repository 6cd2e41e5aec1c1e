/*
 * Callback contract for an upload identified by requestId: progress reports a percentage, and a
 * request ends in completion with response code, failure with a possibly null exception, or
 * cancellation.
 */
package com.bellebex.rejuvanatenext.vlcc.uploadmanager;

import android.support.annotation.Nullable;

import java.util.ArrayList;

public interface UploadManagerCallbackBlocks {
    void onProgress(int requestId, ArrayList<String> statusValues, int percentageValue);
    void onCompleted(int requestId, int responseCode, String msg, ArrayList<String> otherParameterValues, String otherParameterValues2);
    void onFailure(int requestId, ArrayList<String> otherParameterValues, @Nullable Exception exc);
    void onCancel(int requestId,  ArrayList<String> otherParameterValues);
}
