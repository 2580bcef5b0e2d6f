/*
 * Uploads the local file named by a message through UploadUtil, then sends the uploaded file's
 * name, size and file name to the message's recipient through RequestClient. The file path comes
 * from the message text and the recipient from its to-user id. Offline progress callbacks store
 * the value in hasUploadSize and show it on a ProgressBar that the caller supplies.
 */
package com.prirator.mt.model;

import android.content.Context;
import android.widget.ProgressBar;

import com.prirator.mt.service.RequestClient;
import com.prirator.mt.utils.UploadUtil;
import com.prirator.repackaged.NtpConfig;

public class AddOfflineFileInfo implements UploadUtil.Callback {
    private String  file_path, touserid;
    private RequestClient requestClient;
    private UploadUtil uploadUtil;
    private Context mContext;
    public  long hasUploadSize;
    private ProgressBar progressBar;


    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public AddOfflineFileInfo(Context ctx, RequestClient mRequestClient, Message message) {
        this.file_path = message.getMsg();
        this.touserid = message.getToUserId();
        this.mContext = ctx;
        this.requestClient = mRequestClient;

        // A null or empty file-down info leaves hasUploadSize at 0. Otherwise it must parse as a
        // long: "2048" gives 2048, and anything non-numeric throws NumberFormatException.
        if(message.getFileDownInfo()!=null && !"".equals(message.getFileDownInfo())) {
            hasUploadSize = Long.parseLong(message.getFileDownInfo());
        }
    }

    public void UpdateLocalFile() {
        uploadUtil = new UploadUtil(mContext);
        uploadUtil.setCallback(this);
        uploadUtil.upload(file_path, "file", NtpConfig.uploadPath, null);
    }

    public void cancelThread(){
       // uploadUtil only exists after UpdateLocalFile has run.
       uploadUtil.cancelled = true;
    }

    @Override
    public void initUpload(int count) {

    }

    @Override
    public void onUploadOfflineProcess(int process) {
        hasUploadSize = process;
        // setProgressBar must be called before offline progress arrives.
        progressBar.setProgress((int)hasUploadSize);
    }

    @Override
    public void onUploadProcess(int process) {

    }

    @Override
    public void onUploadSuccess(String response) {

    }

    @Override
    public void onUploadOfflineFileSuccess(String picname,long size,String fileName) {
        requestClient.sendFileInfo(picname, touserid, size, fileName);
    }

    @Override
    public void onUploadError(String errmsg) {
    }
}
