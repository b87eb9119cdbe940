/*
 * Checks the variables that the JoinColumn and Temporal descriptors derive from JPA annotations.
 * Each case builds an AnnotationProvider and looks up the descriptor's VariableJoinPoint by the
 * annotation's full name. The last case goes further: it runs a model file through XmlInspector so
 * the annotation arrives through its XML namespace. The descriptors are registered once for the
 * class in a freshly restarted AnnotationContainer. That container is a shared singleton, so every
 * lookup below depends on that setup having run first.
 */
package com.zallevio.dorralin.annotation.descriptors.jpa;

import static org.junit.Assert.assertEquals;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.AnnotationContainer;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;

import com.zallevio.dorralin.configuration.Configuration;
import com.zallevio.dorralin.configuration.Context;
import com.zallevio.dorralin.configuration.DirectoryConfiguration;
import com.zallevio.dorralin.configuration.Mapping;
import com.zallevio.dorralin.plugins.xml.XmlInspector;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.persistence.TemporalType;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JpaAnnotationDescriptorsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void register() {
        // Restarting first empties the singleton of descriptors that other test classes
        // registered, so the lookups below see only these two.
        AnnotationContainer.restart();
        AnnotationContainer.getInstance().registerAnnotation(new JoinColumnAnnotationDescriptor());
        AnnotationContainer.getInstance().registerAnnotation(new TemporalAnnotationDescriptor());
    }

    /**
     * Returns each variable as name=value/extendedValue, joined by single spaces. The arguments
     * after value are read two at a time as a name and its value, so they must come in pairs.
     */
    private static String variables(String annotation, String key, Object value, Object... more) {
        // The prefix makes the provider's name the full annotation name that the descriptors are
        // registered under.
        AnnotationProvider provider = new AnnotationProvider("javax.persistence." + annotation);
        provider.setValue(key, value);
        for (int i = 0; i < more.length; i += 2) {
            provider.setValue((String) more[i], more[i + 1]);
        }
        // This returns null, and the call then fails, when no descriptor is registered under that
        // name.
        List<Variable> variables = AnnotationContainer.getInstance()
                .getVariableJoinPointAnnotation(provider.getName()).getVariables(provider);
        StringBuilder sb = new StringBuilder();
        for (Variable variable : variables) {
            sb.append(variable.getName()).append('=').append(variable.getValue())
                    .append('/').append(variable.getExtendedValue()).append(' ');
        }
        // trim drops the space left after the last variable; with no variables the result is the
        // empty string.
        return sb.toString().trim();
    }

    @Test
    public void joinColumn() {
        // With nullable false and unique true, three variables come out; notNull's extended value
        // differs from its value.
        assertEquals("notNull=true/false required=true/true unique=true/true",
                variables("JoinColumn", "nullable", false, "unique", true));
        // With nullable true, only the unique variable is produced.
        assertEquals("unique=false/false", variables("JoinColumn", "nullable", true, "unique", false));
    }

    @Test
    public void temporal() {
        // The enum constant comes out as its lower-case name, in both the value and the extended
        // value.
        assertEquals("temporal=true/true temporalType=date/date", variables("Temporal", "value", TemporalType.DATE));
        assertEquals("temporal=true/true temporalType=time/time", variables("Temporal", "value", TemporalType.TIME));
        assertEquals("temporal=true/true temporalType=timestamp/timestamp",
                variables("Temporal", "value", TemporalType.TIMESTAMP));
    }

    @Test
    public void temporalThroughItsNamespaceInAModel() throws Exception {
        File model = folder.newFile();
        // The temporal element names javax.persistence as its namespace, and that namespace is how
        // the full annotation name is formed.
        Files.write(model.toPath(), ("<entity><properties><property><name>birthday</name><type>java.util.Date</type>"
                + "<annotations><temporal xmlns=\"javax.persistence\" value=\"TIME\"/></annotations>"
                + "</property></properties></entity>").getBytes(StandardCharsets.UTF_8));
        Configuration configuration = new DirectoryConfiguration("test", folder.getRoot());
        // Mapping java.util.Date, with no default variables and no guards, makes the property
        // processable. The annotation's variables then start at index 0.
        configuration.addMapping(new Mapping("java.util.Date", "date.html", Collections.emptyList(),
                Collections.emptyList()));
        List<Variable> variables = new XmlInspector(model).inspect(new Context(configuration,
                Collections.<String>emptyList(), Collections.<String>emptyList())).get(0).getVariables();
        // Index 0 holds temporal=true and index 1 holds temporalType, as the temporal test shows.
        assertEquals("time", variables.get(1).getValue());
    }
}
