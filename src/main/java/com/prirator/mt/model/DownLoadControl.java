/*
 * Controls a multi-threaded download of the file attached to a chat message. The constructor
 * builds a FileSection for the message and points it at a local path from FileLocator. begin
 * submits one DownloadFileThread per section thread to the shared executor, and each thread gets
 * this controller. Status codes sent through sendDownloadMessage reach updateHandler. The handler
 * pauses or restarts the threads, reports the file to the server after two finish events once the
 * full size is downloaded, and saves each thread's progress after two error events.
 */
package com.prirator.mt.model;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.prirator.mt.sdk.TMManager;
import com.prirator.mt.service.RequestClient;
import com.prirator.repackaged.FileLocator;
import com.prirator.repackaged.FileSection;
import com.prirator.repackaged.MessageDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class DownLoadControl extends BaseFileControl {
	private List<DownloadFileThread> downLoadThread;
	public FileSection               mCutFileInfoSection;
	private Message                  message;
	/**
	 * count tracks finish events since the last begin. count2 tracks error events and is never
	 * reset in this class.
	 */
	private int                      count       = 0;
	private int                      count2      = 0;
	private RelativeLayout           parentView;
	private ExecutorService          executorService;
	private Handler                  refreshHandler;
	private Context                  mContext;
	private RequestClient            requestClient;
	private AddOfflineFileInfo       mAddOfflineFileInfo;

	private int                      position;

	public DownLoadControl(RelativeLayout parentView, Message message,
			ExecutorService executorService, Context ctx,
			RequestClient requestClient, int position) {
		this.message = message;
		this.parentView = parentView;
		this.executorService = executorService;
		this.mContext = ctx;
		this.requestClient = requestClient;
		this.position = position;
		FileSection cutInfo = new FileSection(message, 2,
				message.getLocalFileName());
		FileLocator fileStore = new FileLocator(ctx);
		cutInfo.setFilePath(fileStore.locate(message.getPicname()));
		this.mCutFileInfoSection = cutInfo;
	}

	@Override
	public void begin() {
		// Nothing starts when the section is null or the downloaded size already equals the total
		// size.
		if (mCutFileInfoSection != null
				&& mCutFileInfoSection.getDownloadedSize() != mCutFileInfoSection
						.getTotalSize()) {
			// Reset so that finish events are counted from zero for this run.
			count = 0;
			// Threads are submitted from a separate thread, so begin returns at once.
			new Thread(new Runnable() {
				public void run() {
					try {
						int threadNum = mCutFileInfoSection.getThreadCount();
						for (int i = 0; i < threadNum; i++) {
							// The list is created lazily. saveFileInformation sets it to null, so
							// the next begin starts a fresh list.
							if (downLoadThread == null)
								downLoadThread = new ArrayList<DownloadFileThread>();
							DownloadFileThread mDownLoadThread = new DownloadFileThread(
									mCutFileInfoSection, i,
									DownLoadControl.this, message, position);
							executorService.submit(mDownLoadThread);
							downLoadThread.add(mDownLoadThread);
						}
					} catch (Exception e) {
						// Submission errors are only logged, so threads submitted before the
						// failure keep running.
						Log.e("Components.download", e.getClass() + "--"
								+ e.getMessage());
					}
				}
			}).start();
		}
	}

	protected void cancelThread() {
		// begin must have created the list first. This only sets each thread's quit flag and
		// leaves the threads in the list.
		if (downLoadThread.size() != 0) {
			Iterator<DownloadFileThread> it = downLoadThread.iterator();
			while (it.hasNext()) {
				DownloadFileThread downloadFileThread = it.next();
				downloadFileThread.quit = true;
			}
		}
	}

	protected void cancelUpdateThread() {
		mAddOfflineFileInfo.cancelThread();
	}

	public Message getMessage() {
		return message;
	}

	public RelativeLayout getParentView() {
		return parentView;
	}

	public Handler getRefreshHandler() {
		return refreshHandler;
	}

	public void saveFileInformation() {
		if (downLoadThread != null) {
			if (downLoadThread.size() != 0) {
				String fileInfo;
				fileInfo = "";
				Iterator<DownloadFileThread> it = downLoadThread.iterator();
				while (it.hasNext()) {
					DownloadFileThread downloadFileThread = it.next();
					downloadFileThread.quit = true;
					// Appends each thread's section thread count and a "|". Two threads whose
					// section reports 2 give "2|2|".
					fileInfo += String.valueOf(downloadFileThread
							.getFileSection().getThreadCount()) + "|";
				}
				message.setFileDownInfo(fileInfo);
				// The progress string is saved against the row found by the message's local time.
				MessageDao.getInstance(mContext).updateFileDownInfo(
						fileInfo, message.getLocalTime());
			}
			if (downLoadThread != null) {
				// The list is cleared and dropped so that the next begin rebuilds it.
				downLoadThread.clear();
				downLoadThread = null;
			}
		}
	}

	@Override
	public void sendDownloadMessage(int what, int arg1, int arg2) {
		// The no-argument Handler is bound to the Looper of the thread that created this
		// controller, so status handling runs there.
		updateHandler.obtainMessage(what, arg1, arg2).sendToTarget();
	}

	/**
	 * 处理文件下载状态信息
	 */
	public Handler updateHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case DownLoadControl.PAUSE:
					// The pause flag is set before the quit flags so that readers see the paused
					// state first.
					pause = true;
					// 停止下载线程
					cancelThread();
					break;
				case DownLoadControl.START:
					pause = false;
					// 开启下载线程
					begin();
					break;
				case DownLoadControl.DOWNLOADFINISH:
					// Reports only when the second finish event arrives with the full size
					// downloaded. A third event does not resend.
					count = count + 1;
					if (mCutFileInfoSection.getDownloadedSize() == mCutFileInfoSection
							.getTotalSize() && count == 2) {
						requestClient.sendDownloadedFileInfo(message.getFromUserId(),
								mCutFileInfoSection.getTotalSize(),
								mCutFileInfoSection.getFileId(),
								message.getPicname());
						// The timestamp is the local clock corrected by TMManager's offset.
						requestClient.sendFileTimestamp(
								mCutFileInfoSection.getFileId(),
								message.getFromUserId(),
								System.currentTimeMillis()
										+ TMManager.getInstance().getOffset());
					}
					// Set on every finish event, even the first one.
					pause = true;
					break;
				case DownLoadControl.DOWNLOADERR:
					count2 = count2 + 1;// 文件下载出错
					// Only the second error overall saves progress, and that also sets quit on
					// every thread.
					if (count2 == 2) {
						saveFileInformation();
					}
					break;

				// CANCEL, DOWNLOADING and any unknown code are ignored.
				default:
					break;
				}
			} catch (Exception e) {
			}
			// Runs after every case, including one that threw, because the catch above swallows
			// the exception.
			super.handleMessage(msg);
		}
	};

	public void setMessage(Message message) {
		this.message = message;
	}

	public void setParentView(RelativeLayout parentView) {
		this.parentView = parentView;
	}

	public void setRefreshHandler(Handler refreshHandler) {
		this.refreshHandler = refreshHandler;
	}

	// 暂停
	public static final int PAUSE       = 3;
	// 开始
	public static final int START       = 2;
	// 下载完成
	public static final int DOWNLOADFINISH = 6;
	// 取消
	public static final int CANCEL      = 4;
	// 下载中
	public static final int DOWNLOADING = 5;

	public static final int DOWNLOADERR = 7;

	public static final int THREADNUM   = 2;

}
