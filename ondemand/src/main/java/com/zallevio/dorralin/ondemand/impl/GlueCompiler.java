/*
 * A Facelets compiler that copies the tag libraries, decorators and features of an existing
 * SAXCompiler, turns on comment and whitespace trimming, and can compile from an InputStream as
 * well as from a URL. URL-based and metadata compiles go straight to the wrapped compiler. Stream
 * compiles rebuild the SAXCompiler pipeline by reflection: a CompilationManager, the XML
 * declaration read, a CompilationHandler used as the SAX handler, the parse, and then an
 * EncodingHandler around the resulting tree. Each reflected constructor or method is looked up
 * once and kept in a field for later calls.
 */
package com.zallevio.dorralin.ondemand.impl;

import com.sun.faces.facelets.compiler.CompilationMessageHolder;
import com.sun.faces.facelets.compiler.Compiler;
import com.sun.faces.facelets.compiler.EncodingHandler;
import com.sun.faces.facelets.compiler.SAXCompiler;
import com.sun.faces.facelets.tag.TagLibrary;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.view.facelets.FaceletException;
import javax.faces.view.facelets.FaceletHandler;
import javax.faces.view.facelets.TagDecorator;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class GlueCompiler extends Compiler {
	
	/**
	 * The runtime compiler this one was copied from; it serves URL compiles and supplies the
	 * private writeXmlDecl method.
	 */
	private SAXCompiler delegate = null;
	
	/**
	 * Trimming is set first, then libraries, decorators and features are copied from fields
	 * declared on the superclass of the given compiler's class.
	 */
	public GlueCompiler(SAXCompiler compiler) {
		
		// HERE WE GIVE THE COMPILATION-SETTINGS
		super.setTrimmingComments(true);
		super.setTrimmingWhitespace(true);
		
		this.delegate = compiler;
		for (TagLibrary lib : this.getLibraries(compiler)) {
			super.addTagLibrary(lib);
		}
		for (TagDecorator dec : this.getDecorators(compiler)) {
			super.addTagDecorator(dec);
		}
		for (Map.Entry<String, String> feature : this.getFeatures(compiler).entrySet()) {
			super.setFeature(feature.getKey(), feature.getValue());
		}
	}
	
	/**
	 * URL sources use the delegate, with its own settings rather than this instance's trimming
	 * settings.
	 */
	protected FaceletHandler doCompile(URL src, String alias) throws IOException, FaceletException, ELException, FacesException {
		return this.delegate.doCompile(src, alias);
	}
	
	private Constructor<?> compilationManagerConstructor = null;
	
	/**
	 * Builds the manager with this compiler rather than the delegate, so stream compiles use this
	 * instance's libraries and trimming settings.
	 */
	private Object makeCompilationManager(String alias, Compiler compiler) {
		try {
            if (this.compilationManagerConstructor == null) {
            	Class<?> cm = Class.forName("com.sun.faces.facelets.compiler.CompilationManager");
            	Class<?>[] partypes = new Class<?>[]{ String.class, Compiler.class };
            	this.compilationManagerConstructor = cm.getConstructor(partypes);
            	this.compilationManagerConstructor.setAccessible(true);
            }
            Object[] arglist = new Object[]{ alias, compiler };
			return this.compilationManagerConstructor.newInstance(arglist);
		} catch (Exception e) {
			throw new FacesException(e);
		}
	}
	
	private Constructor<?> compilationHandlerConstructor = null;
	
	/**
	 * The constructor is matched using the manager's runtime class and String, and the match is
	 * cached after the first call.
	 */
	private Object makeCompilationHandler(Object mngr, String alias) {
		try {
            if (this.compilationHandlerConstructor == null) {
            	Class<?> cm = Class.forName("com.sun.faces.facelets.compiler.SAXCompiler$CompilationHandler");
            	Class<?>[] partypes = new Class<?>[]{ mngr.getClass(), String.class };
            	this.compilationHandlerConstructor = cm.getConstructor(partypes);
            	this.compilationHandlerConstructor.setAccessible(true);
            }
            Object[] arglist = new Object[]{ mngr, alias };
			return this.compilationHandlerConstructor.newInstance(arglist);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Public entry point for stream compiles; it adds nothing beyond doCompile.
	 */
	public FaceletHandler compile(InputStream is, URL url, String alias) throws IOException, FaceletException, ELException, FacesException {
		return doCompile(is, url, alias);
	}
	
	protected FaceletHandler doCompile(InputStream is, URL url, String alias) throws IOException, FaceletException, ELException, FacesException {
		Object mngr = null;
        String encoding = "UTF-8";

        try {
            mngr = this.makeCompilationManager(alias, this);

            // Reads the XML declaration from the same stream ahead of the parser, so it must run
            // before parse. A failing reflective call throws a FacesException.
            encoding = this.writeXmlDecl(is, mngr);

            Object handler = makeCompilationHandler(mngr, alias);

            // compile tree
            SAXParser parser = createSAXParser(handler);

            // The handler also serves as the content handler; the cast holds because the nested
            // CompilationHandler class is used as a DefaultHandler here.
            parser.parse(is, (DefaultHandler) handler);
        } catch (org.xml.sax.SAXException e) {
			// Only the parse message and its cause are kept, with the alias prefixed so the
			// failing template can be identified.
			throw new FaceletException("Error Parsing " + alias + ": " + e.getMessage(), e.getCause());
		} catch (ParserConfigurationException e) {
			throw new FaceletException("Error Configuring Parser " + alias + ": " + e.getMessage(), e.getCause());
		} finally {
			// The stream is closed on every path, so callers must not reuse it after compile.
			if (is != null) {
				is.close();
			}
		}
        // The manager builds the tree only after the parse has fed it; the message holder is then
        // detached from the manager once the EncodingHandler has taken it.
        FaceletHandler result = new EncodingHandler(this.createFaceletHandler(mngr), encoding, this.getCompilationMessageHolder(mngr));
        setCompilationMessageHolder(mngr, null);
        return result;
	}
	
	private Method writeXmlDeclMethod = null;
	
	/**
	 * Invokes the delegate's private writeXmlDecl, found on its concrete class, which reads the
	 * XML declaration from the stream into the manager and returns the encoding.
	 */
	private String writeXmlDecl(InputStream is, Object mngr) {
		try {
			if (this.writeXmlDeclMethod == null) {
				Class<?>[] partypes = new Class<?>[]{ InputStream.class, mngr.getClass() };
				this.writeXmlDeclMethod = this.delegate.getClass().getDeclaredMethod("writeXmlDecl", partypes);
				this.writeXmlDeclMethod.setAccessible(true);
			}
			Object[] arglist = new Object[]{ is, mngr };
			return (String) this.writeXmlDeclMethod.invoke(this.delegate, arglist);
		} catch (Exception e) {
			throw new FacesException(e);
		}
	}
	
	/**
	 * Reads the list directly from the field declared on the compiler's superclass; the list is
	 * not copied.
	 */
	private List<TagLibrary> getLibraries(Compiler compiler) {
		try {
			Field libraryField = compiler.getClass().getSuperclass().getDeclaredField("libraries");
			libraryField.setAccessible(true);
			return (List<TagLibrary>) libraryField.get(compiler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private List<TagDecorator> getDecorators(Compiler compiler) {
		try {
			Field decoratorsField = compiler.getClass().getSuperclass().getDeclaredField("decorators");
			decoratorsField.setAccessible(true);
			return (List<TagDecorator>) decoratorsField.get(compiler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private Map<String, String> getFeatures(Compiler compiler) {
		try {
			Field featuresField = compiler.getClass().getSuperclass().getDeclaredField("features");
			featuresField.setAccessible(true);
			return (Map<String, String>) featuresField.get(compiler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private Method createFaceletHandlerMethod = null;
	
	/**
	 * Asks the manager, through its public method, for the handler tree assembled during the
	 * parse.
	 */
	private FaceletHandler createFaceletHandler(Object mngr) {
		try {
			if (this.createFaceletHandlerMethod == null) {
				this.createFaceletHandlerMethod = mngr.getClass().getMethod("createFaceletHandler");
				this.createFaceletHandlerMethod.setAccessible(true);
			}
			return (FaceletHandler) this.createFaceletHandlerMethod.invoke(mngr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private Method getCompilationMessageHolderMethod = null;
	
	private CompilationMessageHolder getCompilationMessageHolder(Object mngr) {
		try {
			if (this.getCompilationMessageHolderMethod == null) {
				this.getCompilationMessageHolderMethod = mngr.getClass().getMethod("getCompilationMessageHolder");
				this.getCompilationMessageHolderMethod.setAccessible(true);
			}
			return (CompilationMessageHolder) this.getCompilationMessageHolderMethod.invoke(mngr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private Method setCompilationMessageHolderMethod = null;
	
	/**
	 * Passing null clears the holder on the manager.
	 */
	private void setCompilationMessageHolder(Object mngr, Object value) {
		try {
			if (this.setCompilationMessageHolderMethod == null) {
				Class<?>[] partypes = new Class<?>[]{ CompilationMessageHolder.class };
				this.setCompilationMessageHolderMethod = mngr.getClass().getMethod("setCompilationMessageHolder", partypes);
				this.setCompilationMessageHolderMethod.setAccessible(true);
			}
			Object[] arglist = new Object[]{ value };
			this.setCompilationMessageHolderMethod.invoke(mngr, arglist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a namespace-aware parser that reports prefixes and validates only when isValidating
	 * is set; the compilation handler is registered as lexical handler, error handler and entity
	 * resolver, and the content handler is supplied later at parse.
	 */
	private final SAXParser createSAXParser(Object handler) throws org.xml.sax.SAXException,
    ParserConfigurationException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
		factory.setFeature("http://xml.org/sax/features/validation", this.isValidating());
		factory.setValidating(this.isValidating());
		
		SAXParser parser = factory.newSAXParser();
		XMLReader reader = parser.getXMLReader();

		reader.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
		reader.setErrorHandler((ErrorHandler) handler);
		reader.setEntityResolver((EntityResolver) handler);
		
		return parser;
	}
	
	/**
	 * Metadata compiles are delegated unchanged.
	 */
	protected FaceletHandler doMetadataCompile(URL src, String alias) throws IOException, FaceletException, ELException, FacesException {
		return this.delegate.doMetadataCompile(src, alias);
	}
}
