/*
 * Checks how XmlInspector reads a property out of a small entity file written to a temporary
 * folder. Each inspection resets the configuration and the annotation container, registers the
 * UiRestrict and Choice descriptors, and sets an evaluator class that cannot be loaded. It then
 * inspects under a context with no profiles and no roles. The failure cases check which
 * JFBException subtype each malformed model raises.
 */
package com.zallevio.dorralin.plugins.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.descriptors.UiRestrictAnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.AnnotationContainer;
import com.zallevio.dorralin.annotation.registration.AnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.pointCut.VariableJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;
import com.zallevio.dorralin.configuration.Configuration;
import com.zallevio.dorralin.configuration.Context;
import com.zallevio.dorralin.configuration.DirectoryConfiguration;
import com.zallevio.dorralin.configuration.Mapping;
import com.zallevio.dorralin.configuration.Settings;
import com.zallevio.dorralin.exceptions.AnnotationNotFoundException;
import com.zallevio.dorralin.exceptions.EvaluatorException;
import com.zallevio.dorralin.exceptions.InspectionException;
import com.zallevio.dorralin.exceptions.JFBException;
import com.zallevio.dorralin.metamodel.MetaProperty;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlInspectorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Hands the members of a Choice on as variables. */
    public static class ChoiceDescriptor implements AnnotationDescriptor, VariableJoinPoint {
        @Override
        public String getAnnotationName() {
            // The full class name is the key under which the container finds this descriptor.
            return Choice.class.getName();
        }

        @Override
        public List<Variable> getVariables(AnnotationProvider provider) {
            // Always two variables in this order, which the test reads back by index 0 and 1.
            return Arrays.asList(new Variable("values", provider.getValue("values")),
                    new Variable("separator", provider.getValue("separator")));
        }
    }

    /**
     * The property text goes in unescaped, so each test writes the raw child elements of one
     * property.
     */
    private File model(String property) throws Exception {
        File model = folder.newFile();
        Files.write(model.toPath(), ("<entity><shortName>e</shortName><properties><property>" + property
                + "</property></properties></entity>").getBytes(StandardCharsets.UTF_8));
        return model;
    }

    private List<MetaProperty> inspect(File model) throws Exception {
        // Both singletons are reset on every call, so the registrations and settings of one
        // inspection don't carry over into the next.
        Configuration.reset();
        AnnotationContainer.restart();
        AnnotationContainer.getInstance().registerAnnotation(new UiRestrictAnnotationDescriptor());
        AnnotationContainer.getInstance().registerAnnotation(new ChoiceDescriptor());
        Configuration configuration = new DirectoryConfiguration("test", folder.getRoot());
        // The evaluator named here cannot be loaded, which evaluatorThatCannotBeMade relies on to
        // get an EvaluatorException.
        configuration.setSettings(new Settings("no.such.Evaluator", null, null, null));
        // Maps java.lang.String to text.html, the type every test model gives its property.
        configuration.addMapping(new Mapping("java.lang.String", "text.html", Collections.emptyList(),
                Collections.emptyList()));
        return new XmlInspector(model).inspect(new Context(configuration, Collections.<String>emptyList(),
                Collections.<String>emptyList()));
    }

    private void assertInspectionFails(String property, Class<? extends JFBException> expected) throws Exception {
        assertInspectionFails(model(property), expected);
    }

    /**
     * A JFBException of another type is rethrown, so the test fails with that exception rather
     * than passing; no exception at all reaches fail.
     */
    private void assertInspectionFails(File model, Class<? extends JFBException> expected) throws Exception {
        try {
            inspect(model);
            fail(expected.getName());
        } catch (JFBException e) {
            if (!expected.isInstance(e)) {
                throw e;
            }
        }
    }

    @Test
    public void malformedModels() throws Exception {
        // The file is never created, so the inspector gets a path with nothing behind it.
        assertInspectionFails(new File(folder.getRoot(), "missing.xml"), InspectionException.class);
        // An annotation element that no registered descriptor matches is expected to raise
        // AnnotationNotFoundException.
        assertInspectionFails("<name>a</name><type>java.lang.String</type><annotations><noSuch/></annotations>",
                AnnotationNotFoundException.class);
        // Putting annotations before type is expected to fail, so the order of the child elements
        // matters.
        assertInspectionFails("<name>a</name><annotations/><type>java.lang.String</type>", InspectionException.class);
        assertInspectionFails("<name>a</name>", InspectionException.class);
    }

    @Test
    public void readsCharMembersAndKeepsTheDefaultOfAbsentValues() throws Exception {
        // The namespace is Choice's package; values is left out and separator is given as ";".
        List<Variable> variables = inspect(model("<name>a</name><type>java.lang.String</type><annotations>"
                + "<c:choice xmlns:c=\"com.zallevio.dorralin.plugins.xml\" separator=\";\"/></annotations>"))
                .get(0).getVariables();
        assertArrayEquals(new String[] {"a", "b"}, (String[]) variables.get(0).getValue());
        // The expected ';' is boxed to a Character, so the value must come back as a char and not
        // as the String ";".
        assertEquals(';', variables.get(1).getValue());
    }

    @Test
    public void evaluatorThatCannotBeMade() throws Exception {
        // uiRestrict needs the evaluator set in inspect, which cannot be made.
        assertInspectionFails("<name>a</name><type>java.lang.String</type><annotations><uiRestrict value=\"x\"/>"
                + "</annotations>", EvaluatorException.class);
    }
}
