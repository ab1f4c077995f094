/*
 * Builds the view factories that Spring Web Flow asks for, and by default returns PvViewFactory
 * instances only when the application context resolves to the servlet MVC environment.
 * setApplicationContext must run before createViewFactory, because the stored environment is
 * checked on each creation. The convention resolver and the message codes resolver are held in
 * fields, so every factory made by one creator shares them.
 */
package fr.veldafen.natjetinternal.application;

import org.springframework.beans.BeansException;
import org.springframework.binding.convert.ConversionService;
import org.springframework.binding.expression.Expression;
import org.springframework.binding.expression.ExpressionParser;
import org.springframework.binding.expression.beanwrapper.BeanWrapperExpressionParser;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.validation.MessageCodesResolver;
import org.springframework.validation.Validator;
import org.springframework.webflow.engine.builder.BinderConfiguration;
import org.springframework.webflow.engine.builder.ViewFactoryCreator;
import org.springframework.webflow.execution.ViewFactory;
import org.springframework.webflow.mvc.builder.FlowResourceFlowViewResolver;
import org.springframework.webflow.mvc.builder.MvcEnvironment;
import org.springframework.webflow.mvc.view.FlowViewResolver;
import org.springframework.webflow.validation.ValidationHintResolver;
import org.springframework.webflow.validation.WebFlowMessageCodesResolver;

public class PvViewFactoryCreator implements ViewFactoryCreator, ApplicationContextAware {

	private MvcEnvironment environment;

	/**
	 * Defaults to false, so the expression parser passed in is used unchanged unless the setter
	 * enables bean binding.
	 */
	private boolean useSpringBeanBinding;

	private FlowViewResolver flowViewResolver = new FlowResourceFlowViewResolver();

	private MessageCodesResolver messageCodesResolver = new WebFlowMessageCodesResolver();

	/**
	 * Determines the MVC environment from the Spring ApplicationContext.
	 * @param applicationContext the Spring application context
	 */
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.environment = MvcEnvironment.environmentFor(applicationContext);
	}

	public ViewFactory createViewFactory(Expression viewId, ExpressionParser expressionParser,
			ConversionService conversionService, BinderConfiguration binderConfiguration, Validator validator,
			ValidationHintResolver validationHintResolver) {

		// Use Spring BeanWrapper property access for bindings when requested
		if (useSpringBeanBinding) {
			// Only the local parameter is reassigned, so the caller's parser is untouched, and the
			// replacement parser converts values with the same conversion service.
			expressionParser= new BeanWrapperExpressionParser(conversionService);
		}

		// The validator and the hint resolver are applied after construction because
		// createNjViewFactory does not take them, so a subclass that overrides it still gets both
		// set.
		PvViewFactory viewFactory = createNjViewFactory(viewId, expressionParser, conversionService, binderConfiguration);
		viewFactory.setValidator(validator);
		viewFactory.setValidationHintResolver(validationHintResolver);
		return viewFactory;
	}

	public String getViewIdByConvention(String viewStateId) {
		return this.flowViewResolver.getViewIdByConvention(viewStateId);
	}

	// internal helpers

	/**
	 * Subclasses may wish to override to support other types of {@link ViewFactory view factories}.
	 */
	protected PvViewFactory createNjViewFactory(Expression viewId, ExpressionParser expressionParser,
			ConversionService conversionService, BinderConfiguration binderConfiguration) {
		// The environment stays null until setApplicationContext has run, so an earlier call also
		// ends in the exception below, as does any non-servlet environment.
		if (environment == MvcEnvironment.SERVLET) {
			return new PvViewFactory(viewId, this.flowViewResolver, expressionParser,
					conversionService, binderConfiguration, this.messageCodesResolver);
		} else
			throw new IllegalStateException("Web MVC Environment " + environment + " not supported ");
	}

	public void setUseSpringBeanBinding(boolean useSpringBeanBinding) {
		this.useSpringBeanBinding = useSpringBeanBinding;
	}

}
