/*
 * Lets the inherited upload handlers build their responses first, then writes each uploaded part
 * to disk under the configured folder. The name in each response serves as the relative path. The
 * multi-file handler pairs files and returned names by index.
 */
package com.example.security;

import java.io.File;
import java.io.IOException;
import java.util.List;

import com.dallalix.ctsp.starter.springboot.controller.FileUploadController;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * The framework's upload endpoints (/file/upload, /file/multi_upload, /file/progress); the uploaded
 * files are kept under example.upload.folder by the names the framework gives them.
 */
@RestController
public class ExampleFileUploadController extends FileUploadController {

    @Value("${example.upload.folder}")
    private File folder;

    @Override
    public ResponseMessage<String> upload(@RequestParam("file") MultipartFile file) {
        ResponseMessage<String> message = super.upload(file);
        store(file, message.getResult());
        return message;
    }

    @Override
    public ResponseMessage<List<String>> multiUpload(@RequestParam("file") List<MultipartFile> files) {
        ResponseMessage<List<String>> message = super.multiUpload(files);
        // Assumes one returned name per file, in the same order; a shorter list throws
        // IndexOutOfBoundsException before the response is returned.
        for (int i = 0; i < files.size(); i++) {
            store(files.get(i), message.getResult().get(i));
        }
        return message;
    }

    private void store(MultipartFile file, String name) {
        // A name such as a/b.txt lands at folder/a/b.txt; mkdirs creates the missing folders, and
        // its boolean result is not checked.
        File target = new File(folder, name).getAbsoluteFile();
        target.getParentFile().mkdirs();
        try {
            file.transferTo(target);
        } catch (IOException e) {
            // Wrapping keeps the overridden signatures free of checked exceptions, and the
            // response already built by super is then not returned.
            throw new IllegalStateException("Could not store " + name, e);
        }
    }
}
