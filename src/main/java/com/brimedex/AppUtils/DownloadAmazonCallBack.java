/*
 * Receives the pos given to DownloadTask once its S3 download succeeds.
 */
package com.brimedex.AppUtils;

public interface DownloadAmazonCallBack {

    public void onDownloadAmazonComplete(int pos);
}
