package com.zallevio.dorralin.configuration.resolver;

import de.odysseus.el.util.SimpleResolver;

/**
 * The resolver of the variable contexts that ContextUtil makes.
 */
public class JFBSimpleResolver extends SimpleResolver {
}
