/*
 * Uploads one local file as a series of multipart/form-data POST requests, each carrying at most
 * sectionSize bytes, and can resume from a stored offset. run reads a fileId|version|offset triple
 * from the message and starts toUploadLocalFile. That method sends the headers, the multipart
 * head, one chunk through writeFile and the closing boundary. On a 200 reply, getResponseString
 * stores the returned version and fileId in upLoadControl, then either reports the upload as
 * finished or recurses for the next chunk. The quit flag is set from outside or on an I/O error;
 * it stops the copy and saves the chunk's start offset instead of reading a reply.
 */
package com.prirator.mt.model;

import android.os.Bundle;
import android.util.Log;

import com.prirator.mt.sdk.TMManager;
import com.prirator.repackaged.CutFileInfoSection;
import com.prirator.repackaged.NtpConfig;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadThread extends Thread {
  private static final String TAG = "UpLoadThread";

  /**
   * Generated once when the class loads, so every instance and every chunk shares it. The head
   * from getStatement and the tails from getBoundary and writeFile must all use this same value.
   */
  private static final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成

  private static final String PREFIX = "--";

  private static final String LINE_END = "\r\n";

  private static final String CONTENT_TYPE = "multipart/form-data"; // 内容类型

  private static final String CHARSET = "utf-8";

  private int readTimeOut = 30000;

  private int connectTimeout = 30000;

  private String fileKey = "file";

  /**
   * 待上传文件的本地路径
   */
  private String filePath;

  /**
   * Maximum bytes per request, copied from the section's sectionSize. It caps both the Data-Range
   * header and the copy loop in writeFile.
   */
  private long UPDATE_BLOCK;

  /**
   * 上传区块信息
   */
  private CutFileInfoSection mCutFileInfoSection;
  private File file;
  private Message message;
  private int position;
  private int position2;
  private UpLoadControl upLoadControl;
  /**
   * Public and checked between buffer writes. Once true, the response is not read and the chunk's
   * start offset goes to saveFileInformation.
   */
  public boolean quit = false;

  public UpLoadThread(CutFileInfoSection mCutFileInfoSection, int position, Message message,
      UpLoadControl upLoadControl, int position2) {
    this.mCutFileInfoSection = mCutFileInfoSection;
    this.position = position;
    this.upLoadControl = upLoadControl;
    UPDATE_BLOCK = mCutFileInfoSection.sectionSize;
    filePath = mCutFileInfoSection.getMessage().getMsg();
    this.message = message;
    this.position2 = position2;
  }

  @Override
  public void run() {
    // With a null path nothing is sent and the thread simply ends.
    if (filePath != null) {
      String requestUrl =
          NtpConfig.fileUploadUrl + "?type=online_file&token=" + TMManager.getInstance().getMTCacheManager().getUserInfo().token;
      file = new File(filePath);
      String fileDownInfo = message.getFileDownInfo();
      if (fileDownInfo != null && !"".equals(fileDownInfo)) {
        // Read as fileId|version|offset, so "abc|3|2048" resumes at byte 2048 with Data-Id abc and
        // Data-Version 3. When the first part is present, the other two must also exist, or the
        // indexing or Long.parseLong throws.
        String[] downInfo = fileDownInfo.split("\\|");
        if (downInfo[0] == null || "".equals(downInfo[0]) || "null".equals(downInfo[0])) {
          toUploadLocalFile(file, fileKey, requestUrl, 0, null, null);
        } else {
          String fileId = downInfo[0];
          String version = downInfo[1];
          long alreadyReadSize = Long.parseLong(downInfo[2]);
          toUploadLocalFile(file, fileKey, requestUrl, alreadyReadSize, version, fileId);
        }

      } else {
        toUploadLocalFile(file, fileKey, requestUrl, 0, null, null);
      }

    }

  }

  /**
   * 上传文件部分更新支持
   * @param uploadFile
   * @param pathURL
   */
  protected void toUploadLocalFile(File uploadFile, String fileKey, String pathURL,
       long offset, String version, String fileId) {
    // The chunk is what remains after the offset, capped at UPDATE_BLOCK. A 2500-byte file with a
    // 1024 block gives 1024 at offsets 0 and 1024, then 452 at 2048.
    long filesize = uploadFile.length() - offset;
    if (filesize > UPDATE_BLOCK) {
      filesize = UPDATE_BLOCK;
    }
    try {
      URL url = new URL(pathURL);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      // The head and tail strings are built here only to be measured for Content-Length; the same
      // text is written later. It stays ASCII because the file name is URL-encoded, so char counts
      // equal byte counts.
      String fileInfo = getStatement(fileKey, uploadFile);
      String endInfo = getBoundary();
      setConnectionParams(conn, uploadFile, filesize, offset, fileInfo.length(), endInfo.length(),
          version, fileId);

      DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
      writeStatement(fileKey, dos, uploadFile);
      long curlen = writeFile(uploadFile, dos, filesize, offset);
      // When quit is set, writeFile has returned the chunk's start offset, so that is what gets
      // saved. Otherwise the server reply decides whether another chunk follows.
      if (quit != true)
        getResponseString(conn, uploadFile, curlen, fileKey, pathURL, version, fileId);
      else
        upLoadControl.saveFileInformation(curlen, version, fileId);

    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      // A connect or write failure saves the offset this chunk began at, so the stored position
      // does not include it.
      pauseOnNetworkError(offset, version, fileId);
      e.printStackTrace();
    }

  }

  private void setConnectionParams(HttpURLConnection conn, File file, long filesize, long length,
      int statement, int endInfo, String version, String fileId) {
    try {
      conn.setReadTimeout(readTimeOut); // 读取超时
      conn.setConnectTimeout(connectTimeout); // 连接时间
      conn.setDoInput(true); // 允许输入
      conn.setDoOutput(true); // 允许输出
      conn.setUseCaches(true); // 允许使用缓存
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Charset", "utf-8");
      conn.setRequestProperty("connection", "keep-alive");
      // The range is inclusive: offset 1024 with 1024 bytes gives "1024-2047". Data-Length is the
      // whole file's size, not the chunk's.
      conn.setRequestProperty("Data-Range", String.valueOf(length) + "-"
          + String.valueOf(length + filesize - 1));
      conn.setRequestProperty("Data-Length", String.valueOf(file.length()));
      Log.d(TAG, "Data-Range = " + String.valueOf(length) + "-"
          + String.valueOf(length + filesize - 1));
      Log.d(TAG, "Data-Length = " + String.valueOf(file.length()));
      // Only chunks at a nonzero offset carry Data-Version and Data-Id. The first chunk sends
      // neither and learns both from the reply.
      if (length > 0) {
        Log.d(TAG, "Data-version" + version);
        Log.d(TAG, "Data-Id" + fileId);
        conn.setRequestProperty("Data-Version", version);
        conn.setRequestProperty("Data-Id", fileId);
      }

      // Equals multipart head plus chunk bytes plus closing boundary, which is exactly what
      // toUploadLocalFile writes.
      conn.setRequestProperty("Content-Length", String.valueOf(statement + endInfo + filesize));
      Log.d(TAG, "Content-Length = " + String.valueOf(statement + endInfo + filesize));
      conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";" + "boundary=" + BOUNDARY);
    } catch (ProtocolException e) {
      e.printStackTrace();
    }

  }

  public String getBoundary() {
    StringBuffer formBuilder = new StringBuffer();
    // A CRLF ends the file bytes, then the boundary with a trailing "--" closes the body.
    // writeFile writes the same two pieces.
    String endBoundary = LINE_END + PREFIX + BOUNDARY + PREFIX + LINE_END;
    formBuilder.append(endBoundary);
    return formBuilder.toString();
  }

  public String getStatement(String fileKey, File uploadFile) {
    StringBuffer formBuilder = null;
    try {
      formBuilder = new StringBuffer();
      String boundary = PREFIX + BOUNDARY + LINE_END;
      formBuilder.append(boundary);
      formBuilder.append("Content-Disposition:form-data; name=\"" + fileKey + "\"; filename=\""
          + URLEncoder.encode(uploadFile.getName(), "UTF-8") + "\"" + LINE_END);
      formBuilder.append("Content-Type:application/octet-stream" + LINE_END);
      formBuilder.append(LINE_END);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return null;
    }
    return formBuilder.toString();
  }

  public void writeStatement(String fileKey, DataOutputStream dos, File uploadFile) {
    try {
      dos.write(getStatement(fileKey, uploadFile).getBytes());
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * @Title: getResponseString
   * @param conn
   */
  private void getResponseString(HttpURLConnection conn, File uploadFile, long curlen,
      String fileKey, String pathURL, String version, String fileId) {
    String ver = null;
    String fileid = null;
    try {
      int code = conn.getResponseCode();
      Log.d(TAG, "response code = " + code);
      // Only a 200 goes on. Any other code ends this chain without saving an offset or sending a
      // message.
      if (code == 200) {
        // Sends what=2 with arg1=position2. totalsize comes from getHasDownLoad, which writeFile
        // has just set to the end of this chunk.
        android.os.Message msg = upLoadControl.getRefreshHandler().obtainMessage();
        msg.what = 2;
        msg.obj = upLoadControl.getMessage();
        msg.arg1 = position2;
        Bundle data = new Bundle();
        data.putLong("totalsize", upLoadControl.getHasDownLoad());
        msg.setData(data);
        msg.sendToTarget();

        InputStream in = conn.getInputStream();
        StringBuffer strs = new StringBuffer();
        int ch;
        // Reads one byte at a time and appends each byte as one char.
        while ((ch = in.read()) != -1) {
          strs.append((char) ch);
        }
        Log.d(TAG, "xiang ying ma = " + strs.toString());

        JSONObject jsonObject = null;
        try {
          jsonObject = new JSONObject(strs.toString());
          ver = jsonObject.getString("version");
          fileid = jsonObject.getString("fileId");
          Log.d(TAG, "version =" + ver);
          Log.d("TAG", "fileId =" + fileid);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        upLoadControl.setFileId(fileid);
        upLoadControl.setVersion(ver);
        upLoadControl.setFilename(uploadFile.getName());
        upLoadControl.file = uploadFile;
        // Reaching the file length means the last chunk was accepted, so the offset is saved and
        // UPLOADFINISH is sent. Otherwise the next chunk starts at curlen, and each chunk adds two
        // stack frames because this repeats by recursion.
        if (uploadFile.length() == curlen) {
          upLoadControl.saveFileInformation(curlen, ver, fileid);
          upLoadControl.sendDownloadMessage(UpLoadControl.UPLOADFINISH, 0, 0);
        } else {
          toUploadLocalFile(uploadFile, fileKey, pathURL, curlen, ver, fileid);
        }
      }
    } catch (IOException e) {
      // curlen is the end of the chunk that was sent, so subtracting sectionSize gives its start
      // for a full chunk: 2048 - 1024 = 1024.
      pauseOnNetworkError(curlen - mCutFileInfoSection.sectionSize, version, fileId);
      e.printStackTrace();
    }
  }

  /**
   * Stops the upload, stores the offset to resume from and tells the refresh handler that the
   * transfer paused.
   */
  private void pauseOnNetworkError(long resumeOffset, String version, String fileId) {
    // The handler message uses the same what=2 and arg1 as a successful chunk, but pause is
    // already set on upLoadControl when it arrives.
    quit = true;
    upLoadControl.saveFileInformation(resumeOffset, version, fileId);
    upLoadControl.pause = true;
    android.os.Message msg = upLoadControl.getRefreshHandler().obtainMessage();
    msg.what = 2;
    msg.obj = upLoadControl.getMessage();
    Bundle data = new Bundle();
    data.putLong("totalsize", upLoadControl.getHasDownLoad());
    msg.arg1 = position2;
    msg.setData(data);
    msg.sendToTarget();
  }

  public long writeFile(File uploadFile, DataOutputStream dos, long filesize, long lenth) {
    Log.d(TAG, "writeFile");
    int curlen = 0;
    try {
      RandomAccessFile inputStream = new RandomAccessFile(uploadFile, "r");
      inputStream.seek(lenth);
      byte[] buffer = new byte[1024];
      int len = -1;
      // The read happens before the size check, so a read that would pass UPDATE_BLOCK is dropped
      // and ends the loop. With a 1024 block, the second 1024-byte read stops it; at end of file a
      // short read is written, then -1 ends it.
      while ((len = inputStream.read(buffer)) != -1 && curlen + len <= UPDATE_BLOCK) {
        curlen = curlen + len;
        dos.write(buffer, 0, len);
        if (quit == true)
          break;
      }
      // Progress is recorded as offset plus bytes actually written, even when quit cut the copy
      // short.
      mCutFileInfoSection.setUploadedLength(curlen + lenth);
      upLoadControl.setHasDownLoad(curlen + lenth);
      // Waits one second before writing the tail. An interrupt jumps to the catch below, skipping
      // the tail and flush.
      sleep(1000);
      Log.d(TAG, "size = " + len);
      inputStream.close();
      dos.write(LINE_END.getBytes());
      String endInfo = PREFIX + BOUNDARY + PREFIX + LINE_END;
      dos.write(endInfo.getBytes());
      Log.d(TAG, "size ====================== " + dos.size());
      dos.flush();
      // On quit the start offset comes back, so callers treat the partial chunk as not sent.
      if (quit == true)
        return lenth;
      return lenth + curlen;
    } catch (FileNotFoundException e) { 
      e.printStackTrace();
    } catch (IOException e) {
      // Setting quit makes the final return give the chunk start. toUploadLocalFile then saves
      // that offset instead of reading a response.
      quit = true;
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    Log.d(TAG, "curlen = " + curlen);
    return quit ? lenth : lenth + curlen;
  }

}
