package com.example.security;

import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * An application endpoint guarded by method security: only holders of the report:read resource
 * may read the report.
 */
@RestController
public class ReportController {

    @GetMapping("/reports")
    @PreAuthorize("hasPermission(null, 'report:read')")
    public ResponseMessage<String> report() {
        return ResponseMessage.ok("report");
    }
}
