/*
 * Checks UI contexts before they are used. Three static helpers reject a context whose captured
 * property values are null, empty strings, or whitespace-only strings. The instance validate
 * instead walks a whole context tree and hands each property to an injected
 * ContextPropertyValidator. The static checks stop at the first offending property and pass a
 * context that has no properties. The instance path needs setContextPropertyValidator to have been
 * called, normally by Guice, before validate runs on any context with properties.
 */
package com.melvivik.qa.common.ziggyfw.ui.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.contexts.ContextProperty;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.ui.contexts.UIContext;
import com.melvivik.qa.common.ziggyfw.validators.ContextPropertyValidator;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UIContextValidator<T extends UIContext> implements Validator<T>
{
    private static Logger logger = LoggerFactory.getLogger(UIContextValidator.class);
    private ContextPropertyValidator contextPropertyValidator;

    public UIContextValidator()
    {

    }

    public static <U extends UIContext> void validateNoNullProperties(U uiContext) throws ValidationException
    {
        logger.debug("Validating no null properties on a UIContext.");

        // Only the values are iterated, so a context with no properties passes; the first null
        // captured value ends the loop with an exception.
        for (ContextProperty<?, ?> property : uiContext.getContextProperties().values())
        {
            if (property.getCapturedValue() != null)
                continue;
            else
                throw new ValidationException("A null property was found where a value was expected.");
        }
    }

    public static <U extends UIContext> void validateNoEmptyProperties(U uiContext) throws ValidationException
    {
        logger.debug("Validating no empty properties on UIContext.");

        for (ContextProperty<?, ?> property : uiContext.getContextProperties().values())
        {
            // Equality against "" can only match String values, so a non-String value such as 0
            // passes this check.
            if (property.getCapturedValue() == null || "".equals(property.getCapturedValue()))
            {
                throw new ValidationException("A null or empty property was found where a value was expected.");
            }
        }
    }

    public static <U extends UIContext> void validateNoBlankProperties(U uiContext) throws ValidationException
    {
        logger.debug("Validating no blank empty properties on UIContext.");

        for (ContextProperty<?, ?> property : uiContext.getContextProperties().values())
        {
            if (property.getCapturedValue() == null || "".equals(property.getCapturedValue()))
            {
                throw new ValidationException("A null or empty property was found where a value was expected.");
            }
            else if (property.getCapturedValue().getClass().equals(String.class))
            {
                if (StringUtils.isBlank((String) property.getCapturedValue()))
                    throw new ValidationException("A blank property was found where a value was expected.");
            }
        }
    }

    @Inject
    public void setContextPropertyValidator(ContextPropertyValidator contextPropertyValidator)
    {
        this.contextPropertyValidator = contextPropertyValidator;
    }

    @Override
    public boolean canValidate(T context)
    {
        // Only a null context is refused here; validateUIContext still guards against null itself,
        // because it recurses into children that canValidate never sees.
        return context != null;
    }

    @Override
    public void validate(T uiContext) throws ValidationException
    {
        validateUIContext(uiContext);
    }

    /**
     * Validates every property of this context first, then descends depth-first into each child
     * context in the order the child map yields its keys.
     */
    private <U extends UIContext> void validateUIContext(U uiContext) throws ValidationException
    {
        try
        {
            if (uiContext != null)
            {
                for (String key : uiContext.getContextProperties().keySet())
                {
                    logger.warn("Validating: " + key);

                    @SuppressWarnings("unchecked")
                    ContextProperty<?, U> contextProperty = (ContextProperty<?, U>) uiContext.getContextProperty(key);

                    this.contextPropertyValidator.validate(contextProperty);
                }

                // Recurse into child contexts
                for (String key : uiContext.getChildUIContexts().keySet())
                {
                    logger.warn("Validating containing context: " + key);
                    validateUIContext(uiContext.getChildUIContext(key));
                }
            }
            else
            {
                // A null context, including a null child, is logged and skipped rather than
                // failing validation.
                logger.warn("ValidateUIContext: cannot validate a null context.");
            }
        }
        catch (Exception e)
        {
            // Any failure inside, including a ValidationException from the property validator, is
            // rethrown as a new ValidationException carrying only the original message, so a
            // failure deep in the tree surfaces at the top with the same message.
            throw new ValidationException(e.getMessage());
        }
    }
}
