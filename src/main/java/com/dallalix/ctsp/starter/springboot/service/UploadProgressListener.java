/*
 * Records a commons-fileupload upload's progress in the HTTP session. setSession must run first,
 * since it stores the session and places a fresh ProgressEntity under the uploadProgress key; each
 * later update call then overwrites that entity's byte and item counts.
 */
package com.dallalix.ctsp.starter.springboot.service;

import com.dallalix.ctsp.starter.springboot.entity.ProgressEntity;

import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.ProgressListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 上传进度监听器
 */
public class UploadProgressListener implements ProgressListener {
  private static final Logger log = LoggerFactory.getLogger(UploadProgressListener.class);
  public static final String SESSION_UPLOAD_PROGRESS = "uploadProgress";

  private HttpSession session;

  public void setSession(HttpSession session) {
    this.session = session;
    // 初始化进度
    session.setAttribute(SESSION_UPLOAD_PROGRESS, new ProgressEntity());
  }

  /**
   * pContentLength may be -1 when the request gives no length, and it is stored as received.
   */
  public void update(long pBytesRead, long pContentLength, int pItems) {
    if (log.isInfoEnabled()) {
      log.info(String.format("pBytesRead:%s\tpContentLength:%s\tpItems:%s", pBytesRead, pContentLength, pItems));
    }
    // The same session object is updated in place, so anything holding this attribute sees the new
    // counts.
    ProgressEntity uploadProgress = (ProgressEntity) session.getAttribute(SESSION_UPLOAD_PROGRESS);
    uploadProgress.setAlreadReadBytes(pBytesRead);
    uploadProgress.setTotalContentBytes(pContentLength);
    uploadProgress.setItems(pItems);
  }
}
