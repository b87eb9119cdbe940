/*
 * Keeps an annotation's name and its property values by key, each wrapped in a generic holder.
 * Callers read a value back as a plain Object and cast it to the type they expect.
 */
package com.zallevio.dorralin.annotation;

import java.util.HashMap;
import java.util.Map;

/**
 *	Encapsula los valores de las propiedades de una anotación.
 *
 */
public class AnnotationProvider {

	private final String name;
	private final Map<String, AnnotationValueDTO<?>> values;


	public static class AnnotationValueDTO<T> {

		private final T value;

		public AnnotationValueDTO(T value) {
			this.value = value;
		}

		public T getValue() {
			return value;
		}

		public String getType() {
			// Throws NullPointerException when the wrapped value is null, because it asks the
			// value for its class.
			return value.getClass().getName();
		}
	}

	public AnnotationProvider(String name) {
		this.name = name;
		this.values = new HashMap<>(6);
	}

	public void setValue(String name, AnnotationValueDTO<?> value) {
		// Both setValue overloads replace any earlier value stored under the same name.
		this.values.put(name, value);
	}

	public <T> void setValue(String name, T value) {
		this.values.put(name, new AnnotationValueDTO<T>(value));
	}

	public String getName() {
		return name;
	}

	public Object getValue(String key) {
		AnnotationValueDTO<?> dto = this.values.get(key);
		if (dto != null) {
			return dto.getValue();
		}
		// A missing key and a key stored with a null value both give null here.
		return null;
	}
}
