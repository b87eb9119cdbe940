/*
 * An immutable holder of a configuration's settings. Any field is null when its element is missing
 * from the settings block.
 */
package com.zallevio.dorralin.configuration;

/**
 * The settings of a Configuration: the Evaluator class, the header and footer templates and the
 * gallery directory of the tags.
 */
public class Settings {

    /**
     * MetaPropertyBuilder loads this class by name, through its no-argument constructor, for
     * evaluable annotations.
     */
    private final String evaluatorClassName;
    private final String headerFile;
    private final String footerFile;
    /**
     * An empty gallery directory makes template lookups fail with ConfigurationNotSetException.
     */
    private final String galleryDirectory;


    public Settings(String evaluatorClassName, String headerFile, String footerFile, String galleryDirectory) {
        this.evaluatorClassName = evaluatorClassName;
        this.headerFile = headerFile;
        this.footerFile = footerFile;
        this.galleryDirectory = galleryDirectory;
    }


    public String getEvaluatorClassName() {
        return evaluatorClassName;
    }


    public String getHeaderFile() {
        return headerFile;
    }


    public String getFooterFile() {
        return footerFile;
    }


    public String getGalleryDirectory() {
        return galleryDirectory;
    }
}
