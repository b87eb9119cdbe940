/*
 * Reads an XML metamodel file into a list of MetaProperty objects, one for each applicable
 * property element. inspect parses the file with dom4j and walks the root's children, storing
 * shortName and longName in fields. createBuilder later copies those fields into each MetaEntity,
 * so they only take effect when they come before the properties element. parseProperties builds
 * one MetaPropertyBuilder per property and passes its annotations element to parseAnnotations,
 * which loads each annotation class by name and fills an AnnotationProvider member by member. The
 * fields method, provider and attr carry the current member from parseAnnotations into
 * setValueToProvider, so they must be set before each call to it.
 */
package com.zallevio.dorralin.plugins.xml;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.configuration.Context;
import com.zallevio.dorralin.exceptions.AnnotationNotFoundException;
import com.zallevio.dorralin.exceptions.AnnotationNotRegisteredException;
import com.zallevio.dorralin.exceptions.EvaluatorException;
import com.zallevio.dorralin.exceptions.InspectionException;
import com.zallevio.dorralin.metamodel.Inspector;
import com.zallevio.dorralin.metamodel.MetaEntity;
import com.zallevio.dorralin.metamodel.MetaProperty;
import com.zallevio.dorralin.metamodel.MetaPropertyBuilder;
import com.zallevio.dorralin.util.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Implements inspector for a xml file.
 */
public class XmlInspector implements Inspector {

    /**
     * Element and member names are compared with String.equals, so case counts; VALUES names the
     * annotation member whose attribute is split into a list.
     */
    private static final String SHORT_NAME = "shortName";
    private static final String LONG_NAME = "longName";
    private static final String PROPERTIES = "properties";
    private static final String PROPERTY = "property";
    private static final String ANNOTATIONS = "annotations";
    private static final String NAME = "name";
    private static final String TYPE = "type";
    private static final String VALUES = "values";
    private final File xml;
    /**
     * shortName starts as an empty string and longName as null; inspect never resets them, so both
     * keep their values between inspect calls on the same instance.
     */
    private String shortName = "";
    private String longName;
    /**
     * method, provider and attr hold the current annotation member, the provider being filled and
     * that member's XML attribute; parseAnnotations writes them and setValueToProvider reads them.
     */
    private Method method;
    private AnnotationProvider provider;
    private Attribute attr;
    // scalar mapper
    private static final Map<String, Class<?>> SCALAR_MAPPER = new HashMap<String, Class<?>>() {

        {
            // Keys are the simple names of primitive return types as getSimpleName gives them,
            // e.g. int maps to Integer, whose static parseInt is used. char is not listed and is
            // handled in setValueToProvider.
            put("byte", Byte.class);
            put("short", Short.class);
            put("int", Integer.class);
            put("long", Long.class);
            put("float", Float.class);
            put("double", Double.class);
            put("boolean", Boolean.class);
        }
    };

    /**
     * Create inspector
     * @param xml A xml metamodel
     */
    public XmlInspector(File xml) {
        this.xml = xml;
    }

    /** @see Inspector#inspect(Context)
     */
    @Override
    public List<MetaProperty> inspect(Context context) throws EvaluatorException,
            AnnotationNotRegisteredException,
            AnnotationNotFoundException,
            InspectionException {
        // Filled in document order by parseProperties, so a file with no properties element yields
        // an empty list.
        List<MetaProperty> fields = new ArrayList<MetaProperty>();
        InputStream in = null;
        try {
            in = new FileInputStream(xml);
            SAXReader reader = new SAXReader();
            // external entities are not resolved
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = reader.read(in);
            Element root = document.getRootElement();

            // Only direct children of the root are examined; unknown names are ignored, a later
            // shortName or longName overwrites an earlier one, and each properties element appends
            // to the same list.
            for (Iterator i = root.elementIterator(); i.hasNext();) {
                Element element = (Element) i.next();

                if (element.getName().equals(SHORT_NAME)) {
                    shortName = element.getTextTrim();

                } else if (element.getName().equals(LONG_NAME)) {
                    longName = element.getTextTrim();
                } else if (element.getName().equals(PROPERTIES)) {
                    parseProperties(element, context, fields);
                }
            }
        } catch (FileNotFoundException e) {
            // A missing file, a parse failure or a rejected SAX feature all leave as
            // InspectionException; the finally block closes the stream in every case.
            throw new InspectionException("A xml file " + xml.getAbsolutePath() + " not found.", e);
        } catch (DocumentException e) {
            throw new InspectionException(e);
        } catch (SAXException e) {
            throw new InspectionException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing was written
                }
            }
        }

        return fields;
    }

    /**
     * Create builder from a context
     * @param context Context
     * @param name A property name
     * @param type A property type
     * @return MetaPropertyBuilder
     */
    private MetaPropertyBuilder createBuilder(Context context, String name, String type) {
        // Reads longName and shortName at call time, so each builder sees whatever values inspect
        // has stored so far.
        return new MetaPropertyBuilder(
                context,
                new MetaEntity(longName, shortName),
                name,
                type);
    }

    private void parseProperties(Element element, Context context, List<MetaProperty> fields) throws AnnotationNotFoundException,
            EvaluatorException,
            AnnotationNotRegisteredException,
            InspectionException {
        // Children other than property are skipped.
        for (Iterator i = element.elementIterator(); i.hasNext();) {
            Element property = (Element) i.next();
            if (property.getName().equals(PROPERTY)) {
                // name starts empty and a type element creates the builder at once, so name must
                // come before type; with type first, the builder gets an empty name.
                String name = "";
                MetaPropertyBuilder builder = null;
                for (Iterator j = property.elementIterator(); j.hasNext();) {
                    Element child = (Element) j.next();
                    if (child.getName().equals(NAME)) {
                        name = Strings.lowerFirstLetter(child.getTextTrim());
                    } else if (child.getName().equals(TYPE)) {
                        // A second type element replaces the builder, discarding any annotations
                        // added to the earlier one.
                        builder = createBuilder(context, name, child.getTextTrim());
                        // builder is not applicable
                        if (!builder.isMetaPropertyApplicable()) {
                            // Stops reading this property's remaining children, so its annotations
                            // are never parsed; the applicability check after the loop then leaves
                            // it out of the list.
                            break;
                        }
                    } else if (child.getName().equals(ANNOTATIONS)) {
                        // annotations is accepted only after type, because the annotations are
                        // added to the builder that type creates.
                        if (builder == null) {
                            throw new InspectionException("Expected 'name' element, given 'annotations'. Model: " + xml.getAbsolutePath());
                        }
                        parseAnnotations(child, builder);
                    }
                }
                // A property with no type element has no builder and fails the whole inspection
                // instead of being skipped.
                if (builder == null) {
                    throw new InspectionException("An unexpected mode format, model: " + xml.getAbsolutePath());
                }
                // A property whose name is ignored or whose type has no mapping is skipped.
                if (builder.isMetaPropertyApplicable()) {
                    fields.add(builder.getMetaProperty());
                }
            }
        }
    }

    private void parseAnnotations(Element element, MetaPropertyBuilder builder) throws AnnotationNotFoundException,
            EvaluatorException,
            AnnotationNotRegisteredException,
            InspectionException {
        for (Iterator i = element.elementIterator(); i.hasNext();) {
            Element anno = (Element) i.next();
            // The element name with its first letter upper-cased is taken as the class's simple
            // name, e.g. an element notNull looks first for
            // com.zallevio.dorralin.annotations.NotNull.
            String name = Strings.upperFirstLetter(anno.getName());
            Class<?> classAnnotation = null;
            try {
                classAnnotation = Class.forName("com.zallevio.dorralin.annotations." + name);
            } catch (ClassNotFoundException ex) {
                try {
                    // Falls back to the element's namespace URI used as a package name, e.g.
                    // namespace my.checks gives my.checks.NotNull.
                    classAnnotation = Class.forName(anno.getNamespaceURI() + "." + name);
                } catch (ClassNotFoundException ex1) {
                    throw new AnnotationNotFoundException(anno.getNamespaceURI() + "." + name + " not found.");
                }
            }
            // Each annotation element gets a fresh provider, keyed by the class's canonical name;
            // it receives one value per declared member and is added to the builder once all
            // members are set.
            provider = new AnnotationProvider(classAnnotation.getCanonicalName());
            Method[] annotationMethods = classAnnotation.getDeclaredMethods();
            for (Method annotationMethod : annotationMethods) {
                // Kept in the field because setValueToProvider reads the member from it rather
                // than from a parameter.
                method = annotationMethod;
                if (annotationMethod.getName().equals(VALUES)) {
                    // The values attribute is split on commas followed by any spaces, e.g. "a,
                    // b,c" gives [a, b, c]. Without the attribute, the member's default is kept.
                    attr = anno.attribute(method.getName());
                    provider.setValue(method.getName(), attr == null ? method.getDefaultValue()
                            : attr.getValue().split(", *"));
                } else {
                    // For a primitive, getSimpleName gives the keyword, such as int, which is what
                    // SCALAR_MAPPER is keyed on; any other type goes to setValueToProvider with
                    // its class.
                    Class<?> returnClass = method.getReturnType();
                    String returnClassName = returnClass.getSimpleName();

                    attr = anno.attribute(method.getName());
                    //scalar
                    if (SCALAR_MAPPER.containsKey(returnClassName)) {
                        try {
                            returnClass = SCALAR_MAPPER.get(returnClassName);
                            // The parser's name is parse plus the primitive name with its first
                            // letter upper-cased, e.g. long gives Long.parseLong(String). Looking
                            // it up by reflection lets one branch serve all seven mapped types.
                            Method castMethod = returnClass.getMethod("parse" +
                                    Strings.upperFirstLetter(returnClassName), String.class);
                            setValueToProvider(castMethod, null);
                        } catch (NoSuchMethodException ex) {
                            throw new InspectionException(ex);
                        } catch (SecurityException ex) {
                            throw new InspectionException(ex);
                        }
                    } else {
                        setValueToProvider(null, returnClass);
                    }
                }
            }
            builder.addAnnotation(provider);
        }
    }

    /**
     * Exactly one of castMethod and returnClass is non-null: castMethod for the mapped primitives,
     * and returnClass for every other member type.
     */
    private void setValueToProvider(Method castMethod, Class<?> returnClass) throws InspectionException {
        if (attr == null) {
            // A missing attribute keeps the member's declared default, which is null when the
            // member declares none.
            provider.setValue(method.getName(), method.getDefaultValue());
        } else if (castMethod != null) {
            try {
                // castMethod is static, so the target is null. Text it cannot parse, such as abc
                // for an int member, throws inside it and arrives as InvocationTargetException,
                // wrapped here.
                provider.setValue(method.getName(), castMethod.invoke(null, attr.getValue()));
            } catch (IllegalAccessException ex) {
                throw new InspectionException(ex);
            } catch (IllegalArgumentException ex) {
                throw new InspectionException(ex);
            } catch (InvocationTargetException ex) {
                throw new InspectionException(ex);
            }
        } else {
            // A char member takes the first character, e.g. xyz gives 'x'. An empty value fails
            // this check and the ones below, so it is stored as the empty String.
            if (returnClass == char.class && !attr.getValue().isEmpty()) {
                provider.setValue(method.getName(), attr.getValue().charAt(0));
            } else if (returnClass.isEnum()) {
                // The attribute must match a constant's name exactly; otherwise Enum.valueOf
                // throws IllegalArgumentException, which is not caught here.
                provider.setValue(method.getName(), Enum.valueOf((Class) returnClass, attr.getValue()));
            } else if (returnClass == String[].class) {
                // Split the same way as the values member, so "x,  y" gives [x, y].
                provider.setValue(method.getName(), attr.getValue().split(", *"));
            } else {
                // Any other member type, such as String, gets the raw attribute text.
                provider.setValue(method.getName(), attr.getValue());
            }
        }
    }
}
