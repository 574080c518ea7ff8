package com.brimedex.AppUtils;

public interface DownloadCallBack{

    /**
     * Called on the UI thread for every result except the literal "Error", with the task's pos.
     */
    public void onDownloadComplete(int pos);
}
