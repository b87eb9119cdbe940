/*
 * Parses a configuration XML document into a Configuration, reading the settings, descriptors,
 * ignore rules and mappings. Each kind is gathered by element name, so their order in the document
 * does not matter. Guards keep document order within their mapping. Descriptors go into the
 * singleton AnnotationContainer, so they outlast the configuration that named them. Every
 * reflective or XML failure is raised as a ConfigurationParsingException.
 */
package com.zallevio.dorralin.configuration.parsers;

import com.zallevio.dorralin.annotation.registration.AnnotationContainer;
import com.zallevio.dorralin.annotation.registration.AnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;
import com.zallevio.dorralin.configuration.Configuration;
import com.zallevio.dorralin.configuration.IgnoreField;
import com.zallevio.dorralin.configuration.IgnoringAnnotation;
import com.zallevio.dorralin.configuration.Mapping;
import com.zallevio.dorralin.configuration.Settings;
import com.zallevio.dorralin.configuration.guards.ConditionGuard;
import com.zallevio.dorralin.configuration.guards.Guard;
import com.zallevio.dorralin.configuration.guards.VarGuard;
import com.zallevio.dorralin.exceptions.ConfigurationFileNotFoundException;
import com.zallevio.dorralin.exceptions.ConfigurationParsingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Reads a configuration document such as:
 * <pre>
 * &lt;configuration&gt;
 *   &lt;settings&gt;
 *     &lt;evaluator&gt;com.example.MyEvaluator&lt;/evaluator&gt;
 *     &lt;header&gt;header.html&lt;/header&gt;
 *     &lt;footer&gt;footer.html&lt;/footer&gt;
 *     &lt;gallery&gt;gallery&lt;/gallery&gt;
 *   &lt;/settings&gt;
 *   &lt;descriptor class="com.zallevio.dorralin.annotation.descriptors.UiTextAnnotationDescriptor"/&gt;
 *   &lt;ignore-field name="id"/&gt;
 *   &lt;ignoring-annotation name="com.zallevio.dorralin.annotations.UiHtml"/&gt;
 *   &lt;mapping name="java.lang.String" tag="text.html"&gt;
 *     &lt;var name="size" value="20"/&gt;
 *     &lt;var-guard var="person.email" tag="email.html" profiles="a, b" user-roles="c"/&gt;
 *     &lt;condition-guard expression="${text}" tag="textarea.html"/&gt;
 *   &lt;/mapping&gt;
 * &lt;/configuration&gt;
 * </pre>
 * Each listed descriptor class is registered in the AnnotationContainer. Guards are kept in the
 * order they are given.
 */
public class XMLConfigurationParser implements ConfigurationParser {

    @Override
    public void parseConfiguration(InputStream is, Configuration configuration) throws ConfigurationParsingException {
        Element root;
        try {
            // Any DocumentException, including a document that is not XML, is wrapped.
            root = new SAXReader().read(is).getRootElement();
        } catch (DocumentException e) {
            throw new ConfigurationParsingException(e);
        }
        Element settings = root.element("settings");
        if (settings != null) {
            // A settings element with missing children gives null for those fields.
            configuration.setSettings(new Settings(settings.elementTextTrim("evaluator"),
                    settings.elementTextTrim("header"), settings.elementTextTrim("footer"),
                    settings.elementTextTrim("gallery")));
        }
        for (Element descriptor : root.elements("descriptor")) {
            try {
                // A descriptor class needs a no-argument constructor and must be an
                // AnnotationDescriptor. Otherwise the whole parse fails at that point, with
                // earlier descriptors already registered.
                AnnotationContainer.getInstance().registerAnnotation((AnnotationDescriptor)
                        Class.forName(descriptor.attributeValue("class")).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new ConfigurationParsingException(e);
            }
        }
        for (Element ignoreField : root.elements("ignore-field")) {
            configuration.addIgnoreField(new IgnoreField(ignoreField.attributeValue("name")));
        }
        for (Element ignoringAnnotation : root.elements("ignoring-annotation")) {
            configuration.addIgnoringAnnotations(new IgnoringAnnotation(ignoringAnnotation.attributeValue("name")));
        }
        for (Element mapping : root.elements("mapping")) {
            List<Variable> variables = new ArrayList<Variable>();
            List<Guard> guards = new ArrayList<Guard>();
            // Children other than var, var-guard and condition-guard are skipped without error.
            for (Element child : mapping.elements()) {
                if (child.getName().equals("var")) {
                    // The value stays the attribute's text and is never converted. An absent
                    // attribute gives a null value.
                    variables.add(new Variable(child.attributeValue("name"), child.attributeValue("value")));
                } else if (child.getName().equals("var-guard")) {
                    guards.add(new VarGuard(child.attributeValue("var"), child.attributeValue("tag"),
                            names(child, "profiles"), names(child, "user-roles")));
                } else if (child.getName().equals("condition-guard")) {
                    guards.add(new ConditionGuard(child.attributeValue("expression"), child.attributeValue("tag"),
                            names(child, "profiles"), names(child, "user-roles")));
                }
            }
            configuration.addMapping(new Mapping(mapping.attributeValue("name"), mapping.attributeValue("tag"),
                    variables, guards));
        }
    }

    @Override
    public void parseConfiguration(File file, Configuration configuration) throws ConfigurationParsingException,
            ConfigurationFileNotFoundException {
        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // The FileNotFoundException is not kept as a cause.
            throw new ConfigurationFileNotFoundException("Configuration file " + file.getAbsolutePath() + " not found.");
        }
        try {
            // The stream is closed whether parsing succeeds or throws.
            parseConfiguration(is, configuration);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // nothing was written
            }
        }
    }

    /**
     * Splits a comma separated attribute; an absent one names nothing.
     */
    private static String[] names(Element element, String attribute) {
        // The empty default makes a missing attribute, like a blank one, give a zero-length array,
        // which AbstractGuard treats as naming nothing.
        String value = element.attributeValue(attribute, "").trim();
        // Splitting on commas with any spaces around them turns "a, b" into {"a", "b"}.
        return value.isEmpty() ? new String[0] : value.split(" *, *");
    }
}
