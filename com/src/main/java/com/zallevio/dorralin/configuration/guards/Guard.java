package com.zallevio.dorralin.configuration.guards;

import com.zallevio.dorralin.configuration.Context;
import com.zallevio.dorralin.metamodel.MetaProperty;

import de.odysseus.el.util.SimpleContext;

/**
 * Guard abstraction.
 *
 */
public interface Guard {

    /**
     * Gets the tagPath.
     * @return {@link String}
     */
    String getTagPath();

    /**
     * Evaluate if apply.
     * @param metaProperty {@link MetaProperty}
     * @param context {@link Context}
     * @return boolean
     */
    boolean evaluate(MetaProperty metaProperty, Context context);

    /**
     * Evaluate if apply.
     * @param metaProperty {@link MetaProperty}
     * @param context {@link Context}
     * @param variableContext {@link SimpleContext}
     * @return boolean
     */
    boolean evaluate(MetaProperty metaProperty, Context context, SimpleContext variableContext);

}
