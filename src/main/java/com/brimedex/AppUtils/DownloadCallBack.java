package com.brimedex.AppUtils;

public interface DownloadCallBack{

    /**
     * Called on the UI thread once a download has finished ("Success"), with the task's pos.
     */
    public void onDownloadComplete(int pos);
}
