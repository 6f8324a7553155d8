/*
 * Serves a file-upload API. Upload endpoints answer with a generated name: a random UUID plus the
 * original file's extension. The progress endpoint returns whatever ProgressEntity is stored under
 * the session key "uploadProgress", or null if nothing is stored there. The class is abstract, so
 * the routes only go live through a concrete subclass.
 */
package com.dallalix.ctsp.starter.springboot.controller;

import com.dallalix.ctsp.lang.RandomUtil;
import com.dallalix.ctsp.starter.springboot.entity.ProgressEntity;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.web.MultipartProperties;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * The base path comes from the property ctsp.web.mappings.file_upload and falls back to "file"
 * when that property is unset.
 */
@RequestMapping("${ctsp.web.mappings.file_upload:file}")
public abstract class FileUploadController {

    @Autowired
    protected MultipartProperties multipartProperties;

    @RequestMapping(value = "/progress", method = RequestMethod.GET)
    @ApiOperation("获取文件上传进度")
    public ResponseMessage<ProgressEntity> progress(HttpSession session) {
        ProgressEntity progress = (ProgressEntity) session.getAttribute("uploadProgress");
        return ResponseMessage.ok(progress);
    }

    @PostMapping("/upload")
    @ApiOperation("上传文件")
    public ResponseMessage<String> upload(@RequestParam("file") MultipartFile file) {
        String fileExtension = getFileExtension(file);
        return ResponseMessage.ok(RandomUtil.simpleUUID() + fileExtension);
    }

    @PostMapping("/multi_upload")
    @ApiOperation("批量上传文件")
    public ResponseMessage<List<String>> multiUpload(@RequestParam("file") List<MultipartFile> files) {
        // Each file gets its own UUID, and the names come back in the same order as the uploaded
        // parts.
        return ResponseMessage.ok(files.stream().map(file -> RandomUtil.simpleUUID() + getFileExtension(file)).collect(Collectors.toList()));
    }

    protected String getFileExtension(MultipartFile file) {
        String originFileName = file.getOriginalFilename();
        // lastIndexOf keeps only the final suffix, so "report.tar.gz" gives ".gz", dot included,
        // and "README" gives "".
        int dotIndex = originFileName.lastIndexOf(".");
        // 无扩展名时返回空串
        if (dotIndex < 0) {
            return "";
        }
        return originFileName.substring(dotIndex);
    }
}
