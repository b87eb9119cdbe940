/*
 * Reads templates as UTF-8 files under a directory on disk. Every template path is resolved
 * against the directory's absolute path.
 */
package com.zallevio.dorralin.configuration;

import com.zallevio.dorralin.exceptions.TemplateFileNotFoundException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A Configuration whose templates are files in a directory on disk.
 */
public class DirectoryConfiguration extends Configuration {

    private final File directory;


    public DirectoryConfiguration(String name, File directory) {
        super(name);
        this.directory = directory;
    }


    @Override
    public String getAbsolutePath() {
        return directory.getAbsolutePath();
    }


    /**
     * Reads <code>directory + subDirectory + "/" + fileTemplatePath</code> as UTF-8.
     */
    @Override
    protected StringBuilder getTemplate(String fileTemplatePath, String subDirectory)
            throws TemplateFileNotFoundException {
        // subDirectory is appended with no separator of its own. So "/gallery" and "text.html"
        // give <dir>/gallery/text.html.
        File file = new File(getAbsolutePath() + subDirectory + "/" + fileTemplatePath);
        try {
            return new StringBuilder(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Any IOException is reported as a missing template, including an unreadable file. The
            // original exception is kept as the cause.
            throw new TemplateFileNotFoundException("Template file " + file.getAbsolutePath() + " not found.", e);
        }
    }
}
