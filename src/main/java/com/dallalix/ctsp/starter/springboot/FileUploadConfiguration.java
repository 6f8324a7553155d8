package com.dallalix.ctsp.starter.springboot;

import com.dallalix.ctsp.starter.springboot.resolver.CustomMultipartResolver;
import com.dallalix.ctsp.starter.springboot.service.UploadProgressListener;

import org.apache.commons.fileupload.ProgressListener;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.web.MultipartProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.multipart.MultipartResolver;

/**
 * Active only when commons-fileupload is on the classpath. The multipart settings stay bound when
 * the application turns Boot's own multipart support off (spring.http.multipart.enabled=false),
 * which it must, as the servlet container would otherwise read the upload before this resolver.
 */
@ConditionalOnClass({ProgressListener.class})
@Configuration
@EnableConfigurationProperties(MultipartProperties.class)
public class FileUploadConfiguration {

    @Bean
    public ProgressListener progressListener() {
        return new UploadProgressListener();
    }

    // DispatcherServlet looks up the resolver by the name "multipartResolver", so this name
    // replaces Boot's default multipart handling.
    @Bean(name = "multipartResolver")
    public MultipartResolver multipartResolver(ProgressListener progressListener) {
        return new CustomMultipartResolver();
    }
}
