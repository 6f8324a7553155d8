/*
 * An empty Param subtype that is also an Entity; build() just returns a new instance with nothing
 * set.
 */
package com.dallalix.ctsp.web.entity.param;

import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.web.entity.Entity;

public class DeleteParamEntity extends Param implements Entity {

    public static DeleteParamEntity build() {
        return new DeleteParamEntity();
    }
}
