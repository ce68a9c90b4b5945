package com.melvivik.qa.common.ziggyfw.ui.modules;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.melvivik.qa.common.ziggyfw.ui.validators.UIContextValidator;
import com.melvivik.qa.common.ziggyfw.ui.web.contexts.WebPageContext;
import com.melvivik.qa.common.ziggyfw.ui.web.contexts.WebPieceContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the validator lists that BasicWebPageExecutor and BasicWebPieceExecutor inject, so the
 * executors can be built through Guice. Each list holds a UIContextValidator.
 */
public class UIModule extends AbstractModule {

	@Provides
	public List<Validator<WebPageContext>> getWebPageValidators(UIContextValidator<WebPageContext> validator) {
		List<Validator<WebPageContext>> validators = new ArrayList<Validator<WebPageContext>>();
		validators.add(validator);
		return validators;
	}

	@Provides
	public List<Validator<WebPieceContext>> getWebPieceValidators(UIContextValidator<WebPieceContext> validator) {
		List<Validator<WebPieceContext>> validators = new ArrayList<Validator<WebPieceContext>>();
		validators.add(validator);
		return validators;
	}

}
