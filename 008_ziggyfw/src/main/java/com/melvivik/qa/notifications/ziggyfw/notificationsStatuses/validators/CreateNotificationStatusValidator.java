/*
 * Validator for create-notification-status contexts. Guice builds it, injecting a contexts factory
 * and a read-statuses execution driver through its constructor. Its canValidate gate accepts a
 * context only when the returned HTTP code is 204 No Content, so a context with any other returned
 * code is reported as not validatable.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.CreateNotificationStatusContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executiondrivers.ReadNotificationSystemStatusesExecutionDriver;
import org.apache.http.HttpStatus;

public class CreateNotificationStatusValidator<T extends CreateNotificationStatusContext> implements Validator<T>{
	
	private final NotificationsContextFactory notificationsContextFactory;
    private final ReadNotificationSystemStatusesExecutionDriver readAggregatedNotificationExecutionDriver;
	
	@Inject
    public CreateNotificationStatusValidator(NotificationsContextFactory notificationsContextFactory, 
    		ReadNotificationSystemStatusesExecutionDriver readAggregatedNotificationExecutionDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readAggregatedNotificationExecutionDriver = readAggregatedNotificationExecutionDriver;
    }
	
	@Override
	public boolean canValidate(T context) {
		// Compares against HttpStatus.SC_NO_CONTENT, so a context whose returned code is 201 or
		// 200, for example, yields false.
		return (context.getReturnedHttpResponseCode() == HttpStatus.SC_NO_CONTENT); 
	}

	@Override
	public void validate(T context) throws ValidationException {
	}
}
