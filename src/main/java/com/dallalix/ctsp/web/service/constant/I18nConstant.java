/*
 * Holds the message key reported when an entity id fails validation.
 */
package com.dallalix.ctsp.web.service.constant;

public interface I18nConstant {
    String ID_MATCH_TIPS = "entity.validate.id.match.tips";
}
