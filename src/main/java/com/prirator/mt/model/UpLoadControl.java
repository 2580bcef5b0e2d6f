/*
 * Drives the upload of one message's file through an UpLoadThread run on a shared ExecutorService.
 * Control goes through updateHandler. sendDownloadMessage posts a code; START clears the inherited
 * pause flag and calls begin; PAUSE and CANCEL set and clear the current thread's quit flag;
 * UPLOADFINISH hands a FileUploadTask for fileId, the recipient and the inherited file to
 * TMSender. begin passes this object to the UpLoadThread it creates, and saveFileInformation
 * records progress on the message and in MessageDao.
 */
package com.prirator.mt.model;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.prirator.mt.service.RequestClient;
import com.prirator.repackaged.CutFileInfo;
import com.prirator.repackaged.FileUploadTask;
import com.prirator.repackaged.MessageDao;
import com.prirator.repackaged.TMMessage;
import com.prirator.repackaged.TMMessageFactory;
import com.prirator.repackaged.TMSender;
import com.prirator.repackaged.TMTask;
import com.prirator.repackaged.TaskRunner;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class UpLoadControl extends BaseFileControl {

    public static final int START = 2;//开始上传
    public static final int PAUSE = 3;//暂停上传
    public static final int UPLOADING = 5;//上传中
    public static final int  CANCEL = 4;
    public static final int UPLOADFINISH = 6;//上传完成

    // 已下载文件长度

    private long hasDownLoad;
    /**
     * 1024 * 512 = 524288 bytes, passed together with the message to CutFileInfo in the
     * constructor and exposed through getUpdateBlock.
     */
    private static final long UPDATE_BLOCK = 1024*512;
    /**
     * Built once per control; begin compares its downloaded and total sizes to decide whether an
     * upload thread is still needed.
     */
    public CutFileInfo mCutFileInfoSection;

    private ExecutorService executorService;

    private String fileId;//服务器指向文件的唯一Id
    private String version;//文件版本
    private String filename;//文件名
    private Context mContext;
    private Handler refreshHandler;

    private RequestClient requestClient;

    private List<UpLoadThread> upLoadThread;

    private RelativeLayout progressView;

    private Message message;

    /**
     * Assigned on begin's background thread, so it stays null until that thread runs;
     * pauseUpdateThread and restartUpdateThread dereference it.
     */
    private UpLoadThread thread;

    public int position;

    /**
     * Created with no Looper, so it binds to the thread that constructs this object, and every
     * case runs there. UPLOADING has no case.
     */
    public Handler updateHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                switch(msg.what){
                    case START:
                        pause = false;

                        begin();

                        break;
                    case PAUSE:
                        pause = true;

                        pauseUpdateThread();

                        break;
                    case CANCEL:

                        restartUpdateThread();

                        break;
                    case UPLOADFINISH:
                        if(requestClient != null){
                            // Only with a RequestClient: the factory builds a FileUploadTask from
                            // fileId, the message's recipient and file, executes it through a
                            // TaskRunner and returns the task's message to TMSender.
                            TMSender.getInstance().send(new TMMessageFactory(){

                                @Override
                                public TMMessage makeTMMessage() {
                                    TMTask task = new FileUploadTask(requestClient, fileId,
                                            message.getToUserId(), file);
                                    TaskRunner runner = new TaskRunner(task);
                                    runner.execute();
                                    return task.getTMMessage();
                                }

                            }, true);
                        }
                        break;
                }
            } catch (Exception e) {

            }
            super.handleMessage(msg);
        }
    };

    public UpLoadControl(RelativeLayout progressView,Message message,ExecutorService executorService,Context mContext,RequestClient requestClient,int position) {


        this.progressView = progressView;
        this.message = message;
        this.executorService = executorService;
        this.mContext = mContext;
        this.requestClient = requestClient;
        this.position = position;
        // position is passed on to each UpLoadThread that begin creates.
        mCutFileInfoSection = new CutFileInfo(message,UPDATE_BLOCK);

    }

    public static long getUpdateBlock(){

        return UPDATE_BLOCK;
    }

    @Override
    public void begin() {

        // Does nothing when the two sizes are equal, for example 524288 of 524288, so a finished
        // transfer is not submitted again.
        if(mCutFileInfoSection != null && mCutFileInfoSection.getDownloadedSize() != mCutFileInfoSection.getTotalSize()){
            // Creation and submission happen on a new plain thread; a failure there is only
            // logged.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try{

                        thread = new UpLoadThread(mCutFileInfoSection, 0, message, UpLoadControl.this, position);
                        /// 进入线程池
                        executorService.submit(thread);
                    }catch(Exception e){
                        Log.e("Components.download", e.getClass()+"--"+e.getMessage());
                    }

                }
            }).start();
        }


    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFilename() {
        return filename;
    }

    public long getHasDownLoad() {
        return hasDownLoad;
    }

    public Message getMessage() {
        return message;
    }

    public RelativeLayout getProgressView() {
        return progressView;
    }

    public Handler getRefreshHandler() {
        return refreshHandler;
    }

    public RequestClient getRequestClient() {
        return requestClient;
    }

    public UpLoadThread getThread() {
        return thread;
    }

    public String getVersion() {
        return version;
    }

    public Context getmContext() {
        return mContext;
    }

    protected void pauseUpdateThread(){

        // Only sets quit on the current UpLoadThread; nothing here waits for it to stop.
        thread.quit = true;

    }

    protected void restartUpdateThread(){

        // Clears quit again; it neither creates nor submits a thread, which only begin does.
        thread.quit = false;
    }


    public void saveFileInformation(long currentSize,String filename,String fileId){

        StringBuilder builder = new StringBuilder();
        // Builds "fileId|filename|currentSize", for example "f1|a.txt|524288", then sets it on the
        // message and passes it to MessageDao.updateFileDownInfo with the message's local time.
        builder.append(fileId).append("|");
        builder.append(filename).append("|");
        builder.append(String.valueOf(currentSize));
        String downInfo = builder.toString();
        message.setFileDownInfo(downInfo);
        MessageDao.getInstance(mContext).updateFileDownInfo(downInfo,
                message.getLocalTime());
    }

    @Override
    public void sendDownloadMessage(int what,int isShowIcon,int downLoadsize) {
        // The what argument becomes msg.what, so it is compared with START, PAUSE, CANCEL and
        // UPLOADFINISH.
        android.os.Message message = updateHandler.obtainMessage(what,isShowIcon,downLoadsize);
        // arg1 and arg2 carry isShowIcon and downLoadsize, which handleMessage here does not read;
        // the case runs on updateHandler's thread, not the caller's.
        message.sendToTarget();
    }

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
    public void setHasDownLoad(long hasDownLoad) {
        this.hasDownLoad = hasDownLoad;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
    public void setProgressView(RelativeLayout progressView) {
        this.progressView = progressView;
    }

    public void setRefreshHandler(Handler refreshHandler) {
        this.refreshHandler = refreshHandler;
    }
    public void setRequestClient(RequestClient requestClient) {
        this.requestClient = requestClient;
    }

    public void setThread(UpLoadThread thread) {
        this.thread = thread;
    }
    public void setVersion(String version) {
        this.version = version;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

}
