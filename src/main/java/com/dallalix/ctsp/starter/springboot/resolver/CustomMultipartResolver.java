/*
 * Replaces the parsing step of CommonsMultipartResolver to attach a progress listener, bound to
 * the request's session, before the body is read. It keeps the base steps: determine the encoding,
 * prepare the configured upload, parse the items, and turn size-limit and parse failures into
 * Spring's multipart exceptions.
 */
package com.dallalix.ctsp.starter.springboot.resolver;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import com.dallalix.ctsp.starter.springboot.service.UploadProgressListener;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

/**
 * Parses multipart requests with commons-fileupload and records their progress in the request's
 * session (UploadProgressListener).
 */
public class CustomMultipartResolver extends CommonsMultipartResolver {

    @Override
    protected MultipartParsingResult parseRequest(HttpServletRequest request) throws MultipartException {
        String encoding = determineEncoding(request);
        // The cast relies on the commons resolver preparing a ServletFileUpload.
        ServletFileUpload fileUpload = (ServletFileUpload) prepareFileUpload(encoding);
        UploadProgressListener progressListener = new UploadProgressListener();
        // getSession() creates a session when the request has none, so every upload has a session
        // to report progress into.
        progressListener.setSession(request.getSession());
        // Must be set before parseRequest, because the listener is only notified while the body is
        // being read.
        fileUpload.setProgressListener(progressListener);
        try {
            List<FileItem> fileItems = fileUpload.parseRequest(request);
            return parseFileItems(fileItems, encoding);
        } catch (FileUploadBase.SizeLimitExceededException ex) {
            throw new MaxUploadSizeExceededException(fileUpload.getSizeMax(), ex);
        } catch (FileUploadException ex) {
            throw new MultipartException("Failed to parse multipart servlet request", ex);
        }
    }
}
