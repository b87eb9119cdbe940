/*
 * Turns a UiCollection annotation's properties into a list of variables. The name property always
 * becomes "collection", while the item representation and sorting are added only when
 * Strings.isNotBlank accepts them.
 */
package com.zallevio.dorralin.annotation.descriptors;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.AnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.pointCut.VariableJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;
import com.zallevio.dorralin.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class UiCollectionAnnotationDescriptor implements AnnotationDescriptor, VariableJoinPoint {

	@Override
	public String getAnnotationName() {
		return "com.zallevio.dorralin.annotations.UiCollection";
	}

	@Override
	public List<Variable> getVariables(AnnotationProvider annotationProvider) {
		List<Variable> variables = new ArrayList<>();
		// Added even when the name property is absent, in which case the variable holds null.
		variables.add(new Variable("collection", annotationProvider.getValue("name")));
		// The cast throws ClassCastException if the stored value is not a String; an absent value
		// casts to null and is then skipped.
		String itemRepresentation = (String) annotationProvider.getValue("itemRepresentation");
		if (Strings.isNotBlank(itemRepresentation)) {
			variables.add(new Variable("collectionItemRepresentation", itemRepresentation));
		}
		String itemSorting = (String) annotationProvider.getValue("itemSorting");
		if (Strings.isNotBlank(itemSorting)) {
			variables.add(new Variable("collectionItemSorting", itemSorting));
		}
		return variables;
	}
}
