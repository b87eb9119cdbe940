/*
 * Holds one named configuration: its settings, mappings keyed by return type name, and the field
 * names and annotation names to ignore. A property is processed only when its return type has a
 * mapping and its name is not ignored; that mapping then supplies its tag path and default
 * variables. Templates are loaded through getTemplate and getAbsolutePath, which subclasses
 * supply. Static default lists are copied at construction, so changing them later affects only
 * configurations created afterwards. Settings must be set before any method that reads them.
 */
package com.zallevio.dorralin.configuration;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;
import com.zallevio.dorralin.exceptions.ConfigurationNotSetException;
import com.zallevio.dorralin.exceptions.TemplateFileNotFoundException;
import com.zallevio.dorralin.metamodel.MetaProperty;
import com.zallevio.dorralin.util.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides an abstract Configuration.
 *
 */
public abstract class Configuration {

    /**
     * Annotations that stay ignored in every list: both the static defaults and each instance's
     * list are refilled with them whenever they are cleared.
     */
    private static final IgnoringAnnotation[] permanentIgnoringAnnotations = {
            new IgnoringAnnotation("com.zallevio.dorralin.annotations.UiIgnore")
    };
    /**
     * Static defaults; each Configuration instance starts with a copy of them.
     */
    private static List<IgnoreField> defaultIgnoreFields = new ArrayList<IgnoreField>();
    /**
     * Seeded with the permanent annotations by the static initializer;
     * addDefaultIgnoringAnnotation appends after them.
     */
    private static List<IgnoringAnnotation> defaultIgnoringAnnotations = new ArrayList<IgnoringAnnotation>();
    protected Settings settings;
    /**
     * Keyed by Mapping name, which lookups compare with a property's return type; insertion order
     * is kept.
     */
    protected Map<String, Mapping> mappings;
    protected List<IgnoreField> ignoreFields;
    protected List<IgnoringAnnotation> ignoringAnnotations;
    protected boolean loaded;
    protected final String name;

    static {
        initDefaultIgnoringAnnotations();
    }


    private static void initDefaultIgnoringAnnotations() {
        defaultIgnoringAnnotations.addAll(Arrays.asList(permanentIgnoringAnnotations));
    }


    public static void addDefaultIgnoreField(IgnoreField ignoreField) {
        defaultIgnoreFields.add(ignoreField);
    }


    public static void clearDefaultIgnoreFields() {
        defaultIgnoreFields.clear();
    }


    public static void addDefaultIgnoringAnnotation(IgnoringAnnotation ignoringAnnotation) {
        defaultIgnoringAnnotations.add(ignoringAnnotation);
    }


    public static void clearDefaultIgnoringAnnotations() {
        defaultIgnoringAnnotations.clear();
        initDefaultIgnoringAnnotations();
    }


    /**
     * Restores both default lists to their starting state, with no ignore fields and only the
     * permanent annotations; existing instances keep their own copies.
     */
    public static void reset() {
        clearDefaultIgnoreFields();
        clearDefaultIgnoringAnnotations();
    }


    public Configuration(String name) {
        this.name = name;
        this.mappings = new LinkedHashMap<String, Mapping>();
        // Each instance gets its own copy of the static default lists
        this.ignoreFields = new ArrayList<IgnoreField>(Configuration.defaultIgnoreFields);
        this.ignoringAnnotations = new ArrayList<IgnoringAnnotation>(Configuration.defaultIgnoringAnnotations);
        this.loaded = false;
    }


    public boolean isLoaded() {
        return loaded;
    }


    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }


    public Settings getSettings() {
        return settings;
    }


    public void setSettings(Settings settings) {
        this.settings = settings;
    }


    /**
     * A later mapping with the same name replaces the earlier one, and LinkedHashMap keeps that
     * key's first position.
     */
    public void addMapping(Mapping mapping) {
        this.mappings.put(mapping.getName(), mapping);
    }


    /**
     * Adds to this Configuration's list only; the defaults and other instances are unchanged.
     */
    public void addIgnoreField(IgnoreField ignoreField) {
        this.ignoreFields.add(ignoreField);
    }


    /**
     * Returns the live list, so changes made through it apply to this configuration.
     */
    public List<IgnoreField> getIgnoreFields() {
        return ignoreFields;
    }


    /**
     * Clears this Configuration's list, including the default fields it was given.
     */
    public void clearIgnoreFields() {
        this.ignoreFields.clear();
    }


    public void addIgnoringAnnotations(IgnoringAnnotation ignoringAnnotation) {
        this.ignoringAnnotations.add(ignoringAnnotation);
    }


    public List<IgnoringAnnotation> getIgnoringAnnotations() {
        return ignoringAnnotations;
    }


    /**
     * Acts on this Configuration's list; only the permanent annotations remain afterwards.
     */
    public void clearIgnoringAnnotations() {
        this.ignoringAnnotations.clear();
        // Add the permanent annotations
        for (IgnoringAnnotation ignoringAnnotation : permanentIgnoringAnnotations) {
            this.ignoringAnnotations.add(ignoringAnnotation);
        }
    }


    public String getEvaluatorClassName() {
        return settings.getEvaluatorClassName();
    }


    /**
     * Returns null when no mapping exists for the property's return type; otherwise the mapping
     * picks the path from the property and context.
     */
    public String getTagPath(MetaProperty metaProperty, Context context) {
        Mapping mapping = mappings.get(metaProperty.getReturnType());
        return mapping != null ? mapping.getTagPath(metaProperty, context) : null;
    }


    private boolean isIgnoredField(String fieldName) {
        for (IgnoreField ignoreField : ignoreFields) {
            if (ignoreField.getName().equals(fieldName)) {
                return true;
            }
        }
        return false;
    }


    public final boolean isIgnoringAnnotation(AnnotationProvider annotationProvider) {
        for (IgnoringAnnotation ignoringAnnotation : ignoringAnnotations) {
            if (ignoringAnnotation.getName().equals(annotationProvider.getName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Example: with a mapping for "java.lang.String" and "id" ignored, a String field named "id"
     * gives false, while one named "title" gives true.
     */
    public final boolean canBeFieldProcessed(String returnType, String fieldName) {
        return !isIgnoredField(fieldName) && mappings.containsKey(returnType);
    }


    /**
     * Returns the mapping's variables only for processable properties and null otherwise, so
     * callers can tell an unprocessable field from a mapping with no variables.
     */
    public List<Variable> getDefaultVariables(MetaProperty metaProperty) {
        if (canBeFieldProcessed(metaProperty.getReturnType(), metaProperty.getName())) {
            return mappings.get(metaProperty.getReturnType()).getVariables();
        }
        return null;
    }


    public String getName() {
        return name;
    }


    public abstract String getAbsolutePath();


    protected abstract StringBuilder getTemplate(String fileTemplatePath, String subDirectory)
            throws TemplateFileNotFoundException;


    /**
     * Header and footer use an empty subdirectory, so they are resolved from the root rather than
     * from the gallery directory.
     */
    public StringBuilder getHeaderTag() throws TemplateFileNotFoundException {
        String fileTemplatePath = getSettings().getHeaderFile();
        return getTemplate(fileTemplatePath, "");
    }


    public StringBuilder getFooterTag() throws TemplateFileNotFoundException {
        String fileTemplatePath = getSettings().getFooterFile();
        return getTemplate(fileTemplatePath, "");
    }


    public StringBuilder getTag(String fileTemplatePath) throws TemplateFileNotFoundException,
            ConfigurationNotSetException {
        // Checked before loading, because a blank gallery setting would make the subdirectory a
        // bare "/".
        if (Strings.isBlank(getSettings().getGalleryDirectory())) {
            throw new ConfigurationNotSetException("Configuration does not specify gallery path");
        }
        return getTemplate(fileTemplatePath, "/" + getSettings().getGalleryDirectory());
    }


    public StringBuilder getTag(MetaProperty metaProperty, Context context)
            throws TemplateFileNotFoundException, ConfigurationNotSetException {

        // Resolves the path through the mapping for the property's return type, then loads it from
        // the gallery directory.
        String tagPath = getTagPath(metaProperty, context);
        return getTag(tagPath);
    }


    /**
     * Example: absolute path "/app/conf" and gallery "tags" give "/app/conf/tags".
     */
    public String getGalleryAbsolutePath() {
        return getAbsolutePath() + "/" + getSettings().getGalleryDirectory();
    }

}
