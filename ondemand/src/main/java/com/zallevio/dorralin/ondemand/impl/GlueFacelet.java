/*
 * Applies a compiled template's handler tree into a component, inside the caller's FaceletContext.
 * The handlers get a wrapping context that forwards every call to the caller's context but
 * includeDefinition. That call is answered from the caller's own list of template clients, read by
 * reflection. Clients pushed or popped while the template is applied go to the caller's list, so
 * later lookups see them.
 */
package com.zallevio.dorralin.ondemand.impl;

import com.sun.faces.facelets.FaceletContextImplBase;
import com.sun.faces.facelets.TemplateClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.el.ELResolver;
import javax.el.ExpressionFactory;
import javax.el.FunctionMapper;
import javax.el.VariableMapper;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.FaceletHandler;

/**
 * A template compiled from a stream. Mojarra's DefaultFacelet is package-private, so this one
 * applies the compiled handler tree within the caller's FaceletContext, where the template's
 * inserts are filled by the template clients pushed on that context.
 */
public class GlueFacelet {

	/**
	 * The root of the compiled handler tree, shared by every include of this template.
	 */
	private final FaceletHandler root;

	public GlueFacelet(FaceletHandler root) {
		this.root = root;
	}

	/**
	 * Applies the compiled template into parent.
	 */
	public void include(FaceletContext ctx, UIComponent parent) throws IOException {
		// The caller's context must be a FaceletContextImplBase, or the cast throws a
		// ClassCastException. A new wrapper is made for each include.
		this.root.apply(new GlueFaceletContext((FaceletContextImplBase) ctx), parent);
	}

	/**
	 * Hands everything to the caller's context but the lookup of definitions: the caller's
	 * DefaultFaceletContext skips the clients pushed within its own facelet, which here are those
	 * that fill this template.
	 */
	private static final class GlueFaceletContext extends FaceletContextImplBase {

		/**
		 * The caller's context, which every other method of the wrapper forwards to.
		 */
		private final FaceletContextImplBase ctx;

		GlueFaceletContext(FaceletContextImplBase ctx) {
			this.ctx = ctx;
		}

		/**
		 * Passes the caller's context, not the wrapper, to each client. Returns false when no
		 * client fills the insert named by name.
		 */
		@Override
		public boolean includeDefinition(UIComponent parent, String name) throws IOException {
			// Each client is asked in the caller's order; the first that fills the insert wins.
			for (TemplateClient client : this.getClients()) {
				if (client.apply(this.ctx, parent, name)) {
					return true;
				}
			}
			return false;
		}

		@SuppressWarnings("unchecked")
		private List<TemplateClient> getClients() {
			try {
				// getDeclaredField looks only at the concrete class of the caller's context, so
				// that class must declare the clients field itself.
				Field field = this.ctx.getClass().getDeclaredField("clients");
				field.setAccessible(true);
				// copied, as applying a client may push or pop others
				return new ArrayList<TemplateClient>((List<TemplateClient>) field.get(this.ctx));
			} catch (Exception e) {
				// Any failure of the reflective read, such as a missing field, becomes a
				// FacesException.
				throw new FacesException(e);
			}
		}

		@Override
		public void pushClient(TemplateClient client) {
			// Pushing onto the caller's context keeps a single list, the one getClients reads.
			this.ctx.pushClient(client);
		}

		@Override
		public void popClient(TemplateClient client) {
			this.ctx.popClient(client);
		}

		@Override
		public void extendClient(TemplateClient client) {
			this.ctx.extendClient(client);
		}

		@Override
		public FacesContext getFacesContext() {
			return this.ctx.getFacesContext();
		}

		@Override
		public String generateUniqueId(String base) {
			return this.ctx.generateUniqueId(base);
		}

		@Override
		public ExpressionFactory getExpressionFactory() {
			return this.ctx.getExpressionFactory();
		}

		@Override
		public void setVariableMapper(VariableMapper varMapper) {
			this.ctx.setVariableMapper(varMapper);
		}

		@Override
		public void setFunctionMapper(FunctionMapper fnMapper) {
			this.ctx.setFunctionMapper(fnMapper);
		}

		@Override
		public void setAttribute(String name, Object value) {
			this.ctx.setAttribute(name, value);
		}

		@Override
		public Object getAttribute(String name) {
			return this.ctx.getAttribute(name);
		}

		@Override
		public void includeFacelet(UIComponent parent, String relativePath) throws IOException {
			this.ctx.includeFacelet(parent, relativePath);
		}

		@Override
		public void includeFacelet(UIComponent parent, URL absolutePath) throws IOException {
			this.ctx.includeFacelet(parent, absolutePath);
		}

		@Override
		public ELResolver getELResolver() {
			return this.ctx.getELResolver();
		}

		@Override
		public FunctionMapper getFunctionMapper() {
			return this.ctx.getFunctionMapper();
		}

		@Override
		public VariableMapper getVariableMapper() {
			return this.ctx.getVariableMapper();
		}

		@Override
		public Object getContext(@SuppressWarnings("rawtypes") Class key) {
			return this.ctx.getContext(key);
		}

		@Override
		public void putContext(@SuppressWarnings("rawtypes") Class key, Object contextObject) {
			this.ctx.putContext(key, contextObject);
		}

		@Override
		public boolean isPropertyResolved() {
			return this.ctx.isPropertyResolved();
		}

		@Override
		public void setPropertyResolved(boolean resolved) {
			this.ctx.setPropertyResolved(resolved);
		}
	}
}
