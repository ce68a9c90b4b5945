/*
 * Validates a health-check response, and only when the call returned 200. It requires non-blank
 * health and version, a name of exactly Notifications API, and a self link that matches the
 * request path as checked by LinksValidation.
 */
package com.melvivik.qa.notifications.ziggyfw.common.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.HealthCheckContext;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Health;

import org.apache.commons.lang.StringUtils;

public class HealthCheckValidator <T extends HealthCheckContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        // A status other than 200 makes this validator decline the context.
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {
        Health returnedHealth = context.getHealth();
        if (returnedHealth.getHealth() == null || StringUtils.isBlank(returnedHealth.getHealth())) {
            throw new ValidationException("Health is either null or blank");
        }
        if (returnedHealth.getVersion() == null || StringUtils.isBlank(returnedHealth.getVersion())) {
            throw new ValidationException("Version is either null or blank");
        }
        // The comparison is exact and case-sensitive, so a name with surrounding spaces also
        // fails.
        if (returnedHealth.getName() == null || StringUtils.isBlank(returnedHealth.getName())
                || !returnedHealth.getName().equals("Notifications API")) {
            throw new ValidationException("Name is either null, blank or other than 'Notifications API'");
        }
        // Any exception from the link check is rethrown as a ValidationException naming this
        // class, with the original as cause. This includes a NullPointerException when _links or
        // self is absent.
        try {
            LinksValidation.validateLinks(returnedHealth.get_links().getSelf().getHref(), context.getRequestPath());
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()), e);
        }
    }
}
