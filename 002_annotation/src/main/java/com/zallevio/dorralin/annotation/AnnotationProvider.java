package com.zallevio.dorralin.annotation;

import java.util.HashMap;
import java.util.Map;

public class AnnotationProvider
{
	private final String name;
	private final Map<String, AnnotationValueDTO<?>> values;

	public static class AnnotationValueDTO<T>
	{
		private final T value;

		public AnnotationValueDTO(T value)
		{
			this.value = value;
		}

		public T getValue()
		{
			return this.value;
		}

		/**
		 * Throws NullPointerException when the wrapped value is null.
		 */
		public String getType()
		{
			return this.value.getClass().getName();
		}
	}

	public AnnotationProvider(String name)
	{
		this.name = name;
		this.values = new HashMap<>(6);
	}

	public void setValue(String name, AnnotationValueDTO<?> value)
	{
		values.put(name, value);
	}

	public <T> void setValue(String name, T value)
	{
		values.put(name, new AnnotationValueDTO<>(value));
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * An unset key makes values.get return null, so this throws NullPointerException; ask only for
	 * keys already set.
	 */
	public Object getValue(String key)
	{
		return values.get(key).getValue();
	}
}
