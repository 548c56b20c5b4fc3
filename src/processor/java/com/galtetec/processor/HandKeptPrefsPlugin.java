/*
 * Build-time plug-in for the AndroidAnnotations 4.8.0 processor; not part of the app.
 * Under javac 17 every class type also reads as an ErrorType, so the processor takes the hand-kept
 * SharedPrefs_ classes for ones that a @SharedPref interface has yet to generate, finds no such interface
 * and drops every @Pref field. This handler runs after the core one and validates @Pref as the processor
 * does for a type that exists: the field's class must extend SharedPreferencesHelper. The core handler
 * then injects the fields that it validated.
 */
package com.galtetec.processor;

import java.util.Collections;
import java.util.List;

import javax.lang.model.element.Element;

import org.androidannotations.AndroidAnnotationsEnvironment;
import org.androidannotations.ElementValidation;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.handler.AnnotationHandler;
import org.androidannotations.holder.EComponentHolder;
import org.androidannotations.internal.core.handler.PrefHandler;
import org.androidannotations.plugin.AndroidAnnotationsPlugin;

public class HandKeptPrefsPlugin extends AndroidAnnotationsPlugin {

	@Override
	public String getName() {
		return "HandKeptPrefs";
	}

	@Override
	public boolean shouldCheckApiAndProcessorVersions() {
		return false;
	}

	@Override
	public List<AnnotationHandler<?>> getHandlers(AndroidAnnotationsEnvironment environment) {
		return Collections.<AnnotationHandler<?>> singletonList(new PrefHandler(environment) {

			@Override
			public void validate(Element element, ElementValidation validation) {
				validatorHelper.isNotPrivate(element, validation);
				validatorHelper.extendsType(element, SharedPreferencesHelper.class.getName(), validation);
			}

			@Override
			public void process(Element element, EComponentHolder holder) {
			}
		});
	}
}
