package com.zallevio.dorralin.annotation.descriptors.jpa;

import static org.junit.Assert.assertEquals;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.AnnotationContainer;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;

import java.util.List;

import javax.persistence.TemporalType;

import org.junit.BeforeClass;
import org.junit.Test;

public class JpaAnnotationDescriptorsTest {

    @BeforeClass
    public static void register() {
        AnnotationContainer.restart();
        AnnotationContainer.getInstance().registerAnnotation(new JoinColumnAnnotationDescriptor());
        AnnotationContainer.getInstance().registerAnnotation(new TemporalAnnotationDescriptor());
    }

    private static String variables(String annotation, String key, Object value, Object... more) {
        AnnotationProvider provider = new AnnotationProvider("javax.persistence." + annotation);
        provider.setValue(key, value);
        for (int i = 0; i < more.length; i += 2) {
            provider.setValue((String) more[i], more[i + 1]);
        }
        List<Variable> variables = AnnotationContainer.getInstance()
                .getVariableJoinPointAnnotation(provider.getName()).getVariables(provider);
        StringBuilder sb = new StringBuilder();
        for (Variable variable : variables) {
            sb.append(variable.getName()).append('=').append(variable.getValue())
                    .append('/').append(variable.getExtendedValue()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void joinColumn() {
        assertEquals("notNull=true/false required=true/true unique=true/true",
                variables("JoinColumn", "nullable", false, "unique", true));
        assertEquals("unique=false/false", variables("JoinColumn", "nullable", true, "unique", false));
    }

    @Test
    public void temporal() {
        assertEquals("temporal=true/true temporalType=date/date", variables("Temporal", "value", TemporalType.DATE));
        assertEquals("temporal=true/true temporalType=time/time", variables("Temporal", "value", TemporalType.TIME));
        assertEquals("temporal=true/true temporalType=timestamp/timestamp",
                variables("Temporal", "value", TemporalType.TIMESTAMP));
    }
}
