package com.zallevio.dorralin.plugins.xml;

import static org.junit.Assert.fail;

import com.zallevio.dorralin.annotation.descriptors.UiRestrictAnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.AnnotationContainer;
import com.zallevio.dorralin.configuration.Configuration;
import com.zallevio.dorralin.configuration.Context;
import com.zallevio.dorralin.configuration.DirectoryConfiguration;
import com.zallevio.dorralin.configuration.Mapping;
import com.zallevio.dorralin.configuration.Settings;
import com.zallevio.dorralin.exceptions.AnnotationNotFoundException;
import com.zallevio.dorralin.exceptions.EvaluatorException;
import com.zallevio.dorralin.exceptions.InspectionException;
import com.zallevio.dorralin.exceptions.JFBException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlInspectorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void assertInspectionFails(String property, Class<? extends JFBException> expected) throws Exception {
        File model = folder.newFile();
        Files.write(model.toPath(), ("<entity><shortName>e</shortName><properties><property>" + property
                + "</property></properties></entity>").getBytes(StandardCharsets.UTF_8));
        assertInspectionFails(model, expected);
    }

    private void assertInspectionFails(File model, Class<? extends JFBException> expected) throws Exception {
        Configuration.reset();
        AnnotationContainer.restart();
        AnnotationContainer.getInstance().registerAnnotation(new UiRestrictAnnotationDescriptor());
        Configuration configuration = new DirectoryConfiguration("test", folder.getRoot());
        configuration.setSettings(new Settings("no.such.Evaluator", null, null, null));
        configuration.addMapping(new Mapping("java.lang.String", "text.html", Collections.emptyList(),
                Collections.emptyList()));
        try {
            new XmlInspector(model).inspect(new Context(configuration, Collections.<String>emptyList(),
                    Collections.<String>emptyList()));
            fail(expected.getName());
        } catch (JFBException e) {
            if (!expected.isInstance(e)) {
                throw e;
            }
        }
    }

    @Test
    public void malformedModels() throws Exception {
        assertInspectionFails(new File(folder.getRoot(), "missing.xml"), InspectionException.class);
        assertInspectionFails("<name>a</name><type>java.lang.String</type><annotations><noSuch/></annotations>",
                AnnotationNotFoundException.class);
        assertInspectionFails("<name>a</name><annotations/><type>java.lang.String</type>", InspectionException.class);
        assertInspectionFails("<name>a</name>", InspectionException.class);
    }

    @Test
    public void evaluatorThatCannotBeMade() throws Exception {
        assertInspectionFails("<name>a</name><type>java.lang.String</type><annotations><uiRestrict value=\"x\"/>"
                + "</annotations>", EvaluatorException.class);
    }
}
