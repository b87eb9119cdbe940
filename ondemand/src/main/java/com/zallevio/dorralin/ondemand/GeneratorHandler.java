/*
 * A Facelets tag handler that includes a template read from an input stream, compiled by a
 * compiler and a cache that are shared across the whole application through the application map.
 * apply first exposes any ui:param children and every tag attribute as EL variables in a wrapping
 * variable mapper. It then pushes itself as the template client, so the included template's insert
 * points resolve to this tag's ui:define children. Next it opens the stream, makes sure the shared
 * compiler and cache exist, and includes the facelet built by GlueFaceletFactory. The shared
 * compiler is seeded from the Facelets runtime's own SAXCompiler, which is reached by reflection.
 * Subclasses change the behaviour through the hook methods and getAlias.
 */
package com.zallevio.dorralin.ondemand;

import com.zallevio.dorralin.ondemand.impl.GlueCompiler;
import com.zallevio.dorralin.ondemand.impl.GlueFacelet;
import com.zallevio.dorralin.ondemand.impl.GlueFaceletFactory;
import com.zallevio.dorralin.ondemand.impl.jsf2.GlueFaceletCache;
import com.sun.faces.facelets.FaceletContextImplBase;
import com.sun.faces.facelets.FaceletFactory;
import com.sun.faces.facelets.TemplateClient;
import com.sun.faces.facelets.compiler.Compiler;
import com.sun.faces.facelets.compiler.SAXCompiler;
import com.sun.faces.facelets.el.VariableMapperWrapper;
import com.sun.faces.facelets.impl.DefaultResourceResolver;
import com.sun.faces.facelets.tag.TagHandlerImpl;
import com.sun.faces.facelets.tag.ui.DefineHandler;
import com.sun.faces.facelets.tag.ui.ParamHandler;
import com.sun.faces.facelets.util.Resource;
import com.sun.faces.util.RequestStateManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.el.ELException;
import javax.el.VariableMapper;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.FaceletException;
import javax.faces.view.facelets.TagAttribute;

public class GeneratorHandler extends TagHandlerImpl implements
		TemplateClient {

	protected static final String EMPTY_HEAD = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\">";

	protected static final String EMPTY_TAIL = "</html>";

	// facelets stuff

	protected final Map handlers;

	/**
	 * Stays null, not empty, when the tag has no ui:param children, so apply tests it for null.
	 */
	protected ParamHandler[] params;

	private final TagAttribute id;

	private final TagAttribute value;

	private final String rendererType;

	private final TagAttribute binding;

	private final String componentType;

	/**
	 * Stays -1 unless the two-argument constructor is used; it is passed to each factory and to
	 * the shared cache, but only when this tag is the one that creates the cache.
	 */
	protected int jfbCacheTime = -1;

	/**
	 * Holds every attribute of the tag, value, id and binding included, and each becomes an EL
	 * variable under its local name.
	 */
	protected TagAttribute[] vars;

	public GeneratorHandler(ComponentConfig config, int jfbCacheTime) {
		this(config);
		this.jfbCacheTime = jfbCacheTime;
	}

	public GeneratorHandler(ComponentConfig config) {
		super(config);
		this.componentType = config.getComponentType();
		this.rendererType = config.getRendererType();
		this.value = this.getAttribute("value");
		this.id = this.getAttribute("id");
		this.binding = this.getAttribute("binding");

		this.handlers = new HashMap<Object, Object>();
		// Collects nested ui:define handlers by name; if two share a name, the later one replaces
		// the earlier in the map.
		Iterator<?> itr = this.findNextByType(DefineHandler.class);
		DefineHandler d = null;
		while (itr.hasNext()) {
			d = (DefineHandler) itr.next();
			this.handlers.put(d.getName(), d);
		}
		List paramC = new ArrayList();
		itr = this.findNextByType(ParamHandler.class);
		while (itr.hasNext()) {
			paramC.add(itr.next());
		}
		if (paramC.size() > 0) {
			this.params = new ParamHandler[paramC.size()];
			for (int i = 0; i < this.params.length; i++) {
				this.params[i] = (ParamHandler) paramC.get(i);
			}
		} else {
			this.params = null;
		}

		// The tag field comes from the TagHandlerImpl superclass.
		this.vars = tag.getAttributes().getAll();
	}

	/**
	 * Resolves the path against the current FacesContext's resources and rethrows an IOException
	 * as an unchecked FacesException.
	 */
	private final URL resolveUrl(String path) {
		try {
			return Resource.getResourceUrl(FacesContext.getCurrentInstance(),
					path);
		} catch (IOException e) {
			throw new FacesException(e);
		}
	}

	// defines a template to use and an optional template param source value
	// ends up getting passed into the template factory to be compiled ( value
	// -> source )
	// facelet tags can define what they want done when this applies, or most
	// client based tags can override the apply without template

	public void apply(FaceletContext faceletCtx, UIComponent parent)
			throws IOException, FacesException, FaceletException, ELException {
		// Runs before the variable mapper is swapped, so the hook still sees the caller's
		// variables.
		this.hookAboutToApply(faceletCtx, parent);
		FaceletContextImplBase ctx = (FaceletContextImplBase) faceletCtx;
		// save param mapping if we have params or vars
		VariableMapper orig = ctx.getVariableMapper();
		// The wrapper is installed only when there is something to set; because the original
		// mapper is restored in finally, variables set here are visible only while this include
		// runs.
		if (this.params != null || this.vars.length > 0) {
			VariableMapper varMapper = new VariableMapperWrapper(orig);
			ctx.setVariableMapper(varMapper);

			if (this.params != null) {
				for (int i = 0; i < this.params.length; i++) {
					// Parameters write into the wrapper, since ctx already points to it.
					this.params[i].apply(ctx, parent);
				}
			}
			if (this.vars.length > 0) {
				for (int i = 0; i < this.vars.length; i++) {
					// Binds the expression rather than its current value; for example, an
					// attribute label="#{bean.x}" becomes variable label and is evaluated each
					// time the template reads it.
					varMapper.setVariable(this.vars[i].getLocalName(),
							this.vars[i].getValueExpression(ctx, Object.class));
				}
			}
		}
		// reset client for descendants
		ctx.pushClient(this);
		try {
			// The stream is opened before initialize, so on success it is handed to the compiler,
			// which closes it.
			InputStream is = this.hookInputStreamToApply();
			try {
				this.initialize();
			} catch (RuntimeException e) {
				// Nothing compiles the stream then, so it is closed here.
				is.close();
				throw e;
			}
			// A new factory is built on each apply, but the compiler and cache it receives are
			// application-wide.
			GlueFaceletFactory factory = new GlueFaceletFactory(compiler,
					new DefaultResourceResolver(), this.jfbCacheTime, this.cache);
			GlueFacelet facelet = factory.getFacelet(is,
					this.getAlias());
			facelet.include(ctx, parent);
			this.hookApplyOver(faceletCtx, parent);
		} catch (Exception e) {
			// Every failure in this block is rethrown as a FaceletException, including
			// FacesExceptions raised by the hooks or initialize.
			throw new FaceletException(e);
		} finally {
			ctx.setVariableMapper(orig); // reset our var mapper
			ctx.popClient(this);
		}
	}

	/**
	 * Template-client callback from the included template: a null name means default content, so
	 * the tag's nested body is applied; a name with no matching ui:define returns false, so the
	 * caller uses its own default.
	 */
	@Override
	public boolean apply(FaceletContext ctx, UIComponent parent, String name)
			throws IOException, FacesException, FaceletException, ELException {
		if (name != null) {
			DefineHandler handler = (DefineHandler) this.handlers.get(name);
			if (handler != null) {
				handler.applyDefinition(ctx, parent);
				return true;
			} else {
				return false;
			}
		} else {
			this.nextHandler.apply(ctx, parent);
			return true;
		}
	}

	/**
	 * Empty extension point that runs before any variables are set.
	 */
	protected void hookAboutToApply(FaceletContext ctx, UIComponent parent) {
		
	}

	/**
	 * Used as the alias under which the facelet is compiled and looked up.
	 */
	protected String getAlias() {
		return "unnamed"; // This member will be overriden
	}

	/**
	 * Empty extension point that runs only after a successful include, while the variables and
	 * client are still pushed.
	 */
	protected void hookApplyOver(FaceletContext ctxObj, UIComponent parent) {

	}

	/**
	 * By default reads the value attribute as a resource path and opens it with a 1024-byte
	 * buffer.
	 */
	protected InputStream hookInputStreamToApply() {
		try {
			String loadTemplate = this.value.getValue();
			URL url = this.resolveUrl(loadTemplate);
			return new BufferedInputStream(url.openStream(), 1024);
		} catch (IOException e) {
			throw new FacesException(e);
		}
	}

	protected Compiler compiler = null;

	protected GlueFaceletCache cache = null;

	/**
	 * Always re-reads both shared objects from the application map, using double-checked creation
	 * under a single static lock. The first tag to get here fixes the cache time for everyone,
	 * since later tags reuse the stored cache whatever their own jfbCacheTime is.
	 */
	protected final void initialize() {
		// IF THERE IS NOT CREATED A COMPILER YET
		this.compiler = (Compiler) FacesContext.getCurrentInstance()
				.getExternalContext().getApplicationMap()
				.get(J_FORM_BUILDER_COMPILER);
		if (this.compiler == null) {
			mutex.lock();
			try {
				// Read again under the lock, as another request may have stored one meanwhile.
				this.compiler = (Compiler) FacesContext.getCurrentInstance()
						.getExternalContext().getApplicationMap()
						.get(J_FORM_BUILDER_COMPILER);
				if (this.compiler == null) {
					SAXCompiler rootCompiler = this.getDefinedCompiler();
					// Wraps the runtime's compiler so the copy gets its tag libraries, decorators
					// and features.
					this.compiler = new GlueCompiler(rootCompiler);
					FacesContext.getCurrentInstance().getExternalContext()
							.getApplicationMap()
							.put(J_FORM_BUILDER_COMPILER, compiler);
				}
			} finally {
				mutex.unlock();
			}
		}

		// IF THERE IS NOT CREATED A CACHE YET
		this.cache = (GlueFaceletCache) FacesContext.getCurrentInstance()
				.getExternalContext().getApplicationMap()
				.get(J_FORM_BUILDER_CACHE);
		if (this.cache == null) {
			mutex.lock();
			try {
				this.cache = (GlueFaceletCache) FacesContext.getCurrentInstance()
						.getExternalContext().getApplicationMap()
						.get(J_FORM_BUILDER_CACHE);
				if (this.cache == null) {
					this.cache = new GlueFaceletCache(this.jfbCacheTime);
					FacesContext.getCurrentInstance().getExternalContext()
							.getApplicationMap().put(J_FORM_BUILDER_CACHE, cache);
				}
			} finally {
				mutex.unlock();
			}
		}

	}

	/**
	 * Shared by all tags, so only one of them creates the compiler and the cache.
	 */
	private static final Lock mutex = new ReentrantLock();

	/**
	 * Application-map keys under which the shared compiler and cache are stored.
	 */
	private static final String J_FORM_BUILDER_COMPILER = "DorraLinCompiler";

	private static final String J_FORM_BUILDER_CACHE = "DorraLinCache";

	// ---------------------------------------------------------------- Reflexive
	private final SAXCompiler getDefinedCompiler() {
		// Fetches the Facelets factory that the runtime stores in request state, then reads its
		// compiler; any failure becomes a FacesException.
		try {
			FacesContext context = FacesContext.getCurrentInstance();
			FaceletFactory faceletFactory = (FaceletFactory) RequestStateManager
					.get(context, "com.sun.faces.FACELET_FACTORY");
			return this.getCompilerField(faceletFactory);
		} catch (Exception e) {
			throw new FacesException(e);
		}
	}

	/**
	 * Reads the factory's private compiler field by reflection, throwing a FacesException on
	 * failure.
	 */
	private final SAXCompiler getCompilerField(FaceletFactory faceletFactory) {
		try {
			// Looks only on the factory's concrete class, not on its superclasses.
			Field field = faceletFactory.getClass().getDeclaredField("compiler");
			field.setAccessible(true);
			return (SAXCompiler) field.get(faceletFactory);
		} catch (Exception e) {
			throw new FacesException(e);
		}
	}

}
