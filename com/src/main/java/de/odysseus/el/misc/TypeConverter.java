package de.odysseus.el.misc;

import com.dorralin.el.ELException;

import java.io.Serializable;

public interface TypeConverter extends Serializable {

    /**
     * Hook for type converter behavior. Convert <code>value</code> to specified <code>type</code>. Returns null if conversion
     * cannot be performed using standard conversion rules. Throws ELException only if type conversion has been
     * applied but failed.
     *
     * @param value value to be converted
     * @param type desired value type
     * @return converted value or null
     * @throws ELException if conversion failed
     */
    public <T> T convert(Object value, Class<T> type) throws ELException;

    /**
     * A single shared instance created when the interface is initialized. Its convert returns null
     * when no standard conversion applies and throws only if a conversion fails.
     */
    public static final TypeConverter DEFAULT = new TypeConverterImpl();
}
