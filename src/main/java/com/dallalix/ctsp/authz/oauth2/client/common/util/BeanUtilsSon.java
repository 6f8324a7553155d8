package com.dallalix.ctsp.authz.oauth2.client.common.util;

import org.springframework.beans.BeanUtils;

/**
 * Spring's bean copying, by property name: copyProperties(source, target) copies every readable
 * property of the source that the target can write.
 */
public abstract class BeanUtilsSon extends BeanUtils {
}
