/*
 * Checks that each registered annotation descriptor turns the values held in an AnnotationProvider
 * into what the container hands back: variables, an order, roles or an evaluable token. A
 * container is filled once for the whole class, and two helpers build a provider from key and
 * value pairs and flatten the returned variables into one "name=value" string. The expected
 * strings therefore also pin the order of the variables and which of them are left out.
 */
package com.zallevio.dorralin.annotation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zallevio.dorralin.annotation.descriptors.UiCollectionAnnotationDescriptor;
import com.zallevio.dorralin.annotation.descriptors.UiOrderAnnotationDescriptor;
import com.zallevio.dorralin.annotation.descriptors.UiParamAnnotationDescriptor;
import com.zallevio.dorralin.annotation.descriptors.UiParamsAnnotationDescriptor;
import com.zallevio.dorralin.annotation.descriptors.UiRestrictAnnotationDescriptor;
import com.zallevio.dorralin.annotation.descriptors.UiTextAnnotationDescriptor;
import com.zallevio.dorralin.annotation.descriptors.UiUserRolesAnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.AnnotationContainer;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;
import com.zallevio.dorralin.annotations.UiParam;
import com.zallevio.dorralin.annotations.UiParamType;
import com.zallevio.dorralin.annotations.UiParams;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class AnnotationDescriptorsTest {

    /**
     * Prefix that makes the full annotation name from a short one, both for the container lookups
     * and for the provider's own name.
     */
    private static final String PACKAGE = "com.zallevio.dorralin.annotations.";

    /**
     * Read by reflection in variableDescriptors, so that UiParams gets real UiParam instances
     * rather than hand-built ones.
     */
    @UiParams(params = {@UiParam(name = "a", value = "1"), @UiParam(name = "b", value = "2")})
    private Object annotated;

    private static AnnotationContainer container;

    @BeforeClass
    public static void register() {
        // restart comes before getInstance, so the registrations below go into the instance
        // obtained after it.
        AnnotationContainer.restart();
        container = AnnotationContainer.getInstance();
        container.registerAnnotation(new UiCollectionAnnotationDescriptor());
        container.registerAnnotation(new UiParamAnnotationDescriptor());
        container.registerAnnotation(new UiParamsAnnotationDescriptor());
        container.registerAnnotation(new UiTextAnnotationDescriptor());
        container.registerAnnotation(new UiOrderAnnotationDescriptor());
        container.registerAnnotation(new UiUserRolesAnnotationDescriptor());
        container.registerAnnotation(new UiRestrictAnnotationDescriptor());
    }

    /**
     * Joins each variable as "name=value" followed by a space, and trim drops the last space, so
     * an empty list gives "". For example, two variables a=1 and b=2 give "a=1 b=2".
     */
    private static String variables(String annotation, AnnotationProvider provider) {
        List<Variable> variables = container.getVariableJoinPointAnnotation(PACKAGE + annotation).getVariables(provider);
        StringBuilder sb = new StringBuilder();
        for (Variable variable : variables) {
            sb.append(variable.getName()).append('=').append(variable.getValue()).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * keyValues alternates a String key and its value; an odd count makes keyValues[i + 1] run
     * past the end of the array.
     */
    private static AnnotationProvider provider(String annotation, Object... keyValues) {
        AnnotationProvider provider = new AnnotationProvider(PACKAGE + annotation);
        for (int i = 0; i < keyValues.length; i += 2) {
            provider.setValue((String) keyValues[i], keyValues[i + 1]);
        }
        return provider;
    }

    @Test
    public void variableDescriptors() throws Exception {
        // The blank itemRepresentation is expected to yield no variable, and itemSorting comes
        // back under the name collectionItemSorting.
        assertEquals("collection=items collectionItemSorting=name", variables("UiCollection",
                provider("UiCollection", "name", "items", "itemRepresentation", " ", "itemSorting", "name")));
        // With type INTEGER, the text "7" is expected to come back as an Integer and not as a
        // String.
        List<Variable> typed = container.getVariableJoinPointAnnotation(PACKAGE + "UiParam").getVariables(
                provider("UiParam", "name", "max", "value", "7", "type", UiParamType.INTEGER));
        assertEquals(Integer.valueOf(7), typed.get(0).getValue());
        // The same UiParam without a type is expected to give no variables at all.
        assertEquals("", variables("UiParam", provider("UiParam", "name", "max", "value", "7")));
        UiParams params = getClass().getDeclaredField("annotated").getAnnotation(UiParams.class);
        assertEquals("a=1 b=2", variables("UiParams", provider("UiParams", "params", params.params())));
        // Only cols is set, yet all three variables are expected, with rows present and null.
        assertEquals("text=true cols=60 rows=null", variables("UiText", provider("UiText", "cols", 60)));
    }

    @Test
    public void orderRolesAndTokenDescriptors() {
        // A delta of 0 makes the comparison of the two doubles exact.
        assertEquals(2.5, container.getOrderableAnnotation(PACKAGE + "UiOrder")
                .getOrder(provider("UiOrder", "value", 2.5)), 0);
        assertArrayEquals(new String[] {"admin"}, container.getRoleableAnnotation(PACKAGE + "UiUserRoles")
                .getRoles(provider("UiUserRoles", "value", new String[] {"admin"})));
        assertEquals("token", container.getEvaluableAnnotation(PACKAGE + "UiRestrict")
                .getEvaluableValue(provider("UiRestrict", "value", "token")));
        // UiText has no order, so the lookup for it is expected to return null.
        assertNull(container.getOrderableAnnotation(PACKAGE + "UiText"));
    }
}
