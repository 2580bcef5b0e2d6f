package com.prirator.mt.model;

import android.os.Bundle;

import com.prirator.mt.sdk.TMManager;
import com.prirator.repackaged.CutFileInfo;
import com.prirator.repackaged.NtpConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/** 
 * File batch download class 
 * This class uses multithreaded download file slices
 */  
public class DownloadFileThread extends Thread {  

    /**  File Information Class*/  
    private CutFileInfo mCutFileInfoSection;  
    /**  The currently downloaded file partitions*/  
    private CutFileInfo.Section fileSection;  
    /**  The current position identifier downloads*/  
    private long CurrentPoint;  
    /**  Index of the downloaded section in the file information*/  
    private int position;  
    /**  Download controls class*/  
    private DownLoadControl downLoadControl;  
    /**  Progress bar message new information*/  
    private Message message;  

    /**
     * Running count of bytes this section has written, resumed from the section's stored
     * downloaded size and copied back to it after every chunk.
     */
    private long DownLoadSize;  

    /**
     * Checked once in run() and again before each read, so setting it mid-loop makes the loop mark
     * the section paused and spin without reading.
     */
    private boolean pause = false;  
    /**
     * Public so a controller can stop the loop; the loop only checks it between reads, so a
     * blocked read finishes first.
     */
    public boolean quit = false;  

    private long DownLoadingSize;  
    private int position2;  


    /**  
     * Download file fragmentation controller  
     * @param cutFileSection Slice file information 
     * @param index Download file pieces    
     */  
    public DownloadFileThread(CutFileInfo cutFileSection, int index,  
            DownLoadControl downLoadControl, Message message, int position2) {  
        this.position = index;  
        this.mCutFileInfoSection = cutFileSection;  
        this.pause = false;  
        // index must be a valid position in getSections(), or the constructor throws before the
        // thread starts.
        fileSection = (CutFileInfo.Section) cutFileSection.getSections().get(index);  
        this.downLoadControl = downLoadControl;  
        this.message = message;  
        this.position2 =position2;  
    }  

    @Override  
    public void run() {  
        // Pause is always false here unless something sets it between construction and start; a
        // paused thread ends without touching the section.
        if (!pause) {  
            begin();  
        }  
    }     

    private void begin() {  
        InputStream inputStream = null;  
        RandomAccessFile fileAccess = null;  
        try {  
            // Bytes of this section that were already downloaded
            DownLoadSize = fileSection.getDownloadedSize();  
            //  The current position identifier downloads  
            CurrentPoint = fileSection.getStart() + DownLoadSize;  
            // The token comes from the cached account on every run, so a resumed download uses the
            // current login's token.
            URL url = new URL(NtpConfig.FILE_SERVER_URL + "?fileid=" + mCutFileInfoSection.getFileId()+"&type=online_file&token="+TMManager.getInstance().getMTCacheManager().getAccount().token);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
            conn.setReadTimeout(30 * 1000);  
            conn.setConnectTimeout(30 * 1000);  
            // Only request the remaining range if the section is not yet fully downloaded  
            if (CurrentPoint <= fileSection.getEnd()) {  
                conn.setRequestProperty("Range", "bytes=" + CurrentPoint  
                        + "-" + fileSection.getEnd());  

                inputStream = conn.getInputStream();  
                byte[] buffer = new byte[1024];  
                int length = -1;  
                //  "rwd" writes every update of the content synchronously to the device  
                fileAccess = new RandomAccessFile(mCutFileInfoSection.getLocalFile(), "rwd");        

                // Seeking to the absolute file offset lets several threads write their own
                // sections into one shared local file.
                fileAccess.seek(CurrentPoint);  
                // The loop ends on byte count, not on end of stream; if the server sends fewer
                // bytes, read returns -1 and an IOException is thrown, which lands in the IOException branch.
                while (DownLoadSize < fileSection.getSize()&& !quit) {  
                    if (pause == false) {  
                        // Clears the paused flag when the section is not marked downloading, so
                        // resuming after a pause restores the state.
                        if (fileSection.isDownloading() == false) {  
                            fileSection.setPaused(false);  
                        }  
                        length = inputStream.read(buffer, 0, 1024);  
                        if (length == -1) {  
                            throw new IOException("Stream ended before section was complete");  
                        }  
                        fileAccess.write(buffer, 0, length);  
                        DownLoadingSize = length;  
                        DownLoadSize += DownLoadingSize;  
                        fileSection.setDownloadedSize(DownLoadSize);  

                        //  Send the progress update message  
                        android.os.Message dmessage = downLoadControl.getRefreshHandler()  
                                .obtainMessage();  
                        // what 2 is the progress update; arg1 carries position2 so the handler
                        // knows which download the progress belongs to.
                        dmessage.what = 2;  
                        dmessage.arg1 = position2;  
                        dmessage.obj = downLoadControl.getMessage();  
                        Bundle bundle = new Bundle();  
                        bundle.putLong("totalsize", mCutFileInfoSection.getTotalSize());  
                        dmessage.setData(bundle);  
                        dmessage.sendToTarget();  
                    } else {  
                        //  Paused: mark the section as paused  
                        fileSection.setPaused(true);  
                    }  
                }  

                // Waits half a second before closing, after the last progress message is sent.
                Thread.sleep(500);  
                fileAccess.close();  
                inputStream.close();  
                conn.disconnect();  
            }  

            // Mark the section as finished and notify the controller  
            if (DownLoadSize >= fileSection.getSize()) {  
                fileSection.setCompleted(true);  
                fileSection.setPaused(false);  
                downLoadControl.sendDownloadMessage(DownLoadControl.DOWNLOADFINISH, 0, 0);  
            }  
        } catch (MalformedURLException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            // Any network or file error pauses the whole controller, not just this section, then
            // reports DOWNLOADERR and a final progress refresh.
            downLoadControl.pause = true;  
            downLoadControl.sendDownloadMessage(DownLoadControl.DOWNLOADERR, 0, 0);  

            //  Send the progress update message  
            android.os.Message pmessage = downLoadControl.getRefreshHandler().obtainMessage();  
            pmessage.what = 2;  
            pmessage.obj = downLoadControl.getMessage();  
            Bundle pbundle = new Bundle();  
            pbundle.putLong("totalsize", mCutFileInfoSection.getTotalSize());  
            pmessage.arg1 = position2;  

            pmessage.setData(pbundle);  
            pmessage.sendToTarget();  

            e.printStackTrace();  
        } catch (InterruptedException e) {  
            e.printStackTrace();  
        } finally {  
            // Closing again here after a normal close is harmless; a null stream throws and the
            // empty catch swallows it, skipping the stream close if the file is null.
            try {  
                fileAccess.close();  
                inputStream.close();  
            } catch (Exception e) {  
            }  
        }  

    }  

    public CutFileInfo.Section getFileSection() {  
        return fileSection;  
    }  

    public void setFileSection(CutFileInfo.Section fileSection) {  
        this.fileSection = fileSection;  
    }  

}
