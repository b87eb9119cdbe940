/*
 * Turns a template stream into a GlueFacelet by compiling it, and keeps the result in a
 * GlueFaceletCache under its alias. Reading and filling the cache are both skipped when the cache
 * time is negative.
 */
package com.zallevio.dorralin.ondemand.impl;

import com.zallevio.dorralin.ondemand.impl.jsf2.GlueFaceletCache;
import com.sun.faces.facelets.compiler.Compiler;

import java.io.IOException;
import java.io.InputStream;

import javax.faces.view.facelets.ResourceResolver;

/**
 * Makes GlueFacelets from template streams with a GlueCompiler.
 */
public class GlueFaceletFactory {

	private final GlueCompiler compiler;

	private final int cacheTime;

	private final GlueFaceletCache cache;

	/**
	 * @param compiler a GlueCompiler
	 * @param resolver not used: a template compiled from a stream has no URL to resolve against
	 * @param cacheTime the caller's cache time; when negative, the cache is neither read nor filled
	 * @param cache the cache of compiled templates
	 */
	public GlueFaceletFactory(Compiler compiler, ResourceResolver resolver, int cacheTime, GlueFaceletCache cache) {
		// The compiler must be a GlueCompiler, or the constructor throws a ClassCastException.
		this.compiler = (GlueCompiler) compiler;
		this.cacheTime = cacheTime;
		this.cache = cache;
	}

	/**
	 * Compiles the stream under the alias, or takes the template cached under it (closing the
	 * stream unread).
	 */
	public GlueFacelet getFacelet(InputStream is, String alias) throws IOException {
		// A negative cacheTime gives null here, so the stream is always compiled.
		GlueFacelet facelet = this.cacheTime < 0 ? null : this.cache.get(alias);
		if (facelet != null) {
			// The cached template is used, and the stream is closed without being read.
			is.close();
			return facelet;
		}
		// The URL is null because a stream has no location to resolve against; the alias alone
		// names the template.
		facelet = new GlueFacelet(this.compiler.compile(is, null, alias));
		if (this.cacheTime >= 0) {
			this.cache.put(alias, facelet);
		}
		return facelet;
	}
}
