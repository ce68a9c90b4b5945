/*
 * Checks every item returned by a bulk post: each is first checked with validateState, then read
 * back and compared with itself. Each read-back takes its credential by a three-step precedence,
 * and the first failing item ends validation. An empty returned list passes with no checks.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.PostSuppressionListFromAWSContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers.ReadSuppressedEmailExecutionDriver;

public class PostSuppressionListFromAWSValidator<T extends PostSuppressionListFromAWSContext> implements Validator<T> {
	/**
	 * Builds one read context per returned item.
	 */
	private final NotificationsContextFactory notificationsContextFactory;
    /**
     * Runs each item's read-back GET.
     */
    private final ReadSuppressedEmailExecutionDriver readSuppressedEmailExecutionDriver;


    @Inject
    public PostSuppressionListFromAWSValidator(final NotificationsContextFactory notificationsContextFactory,
                                        final ReadSuppressedEmailExecutionDriver readSuppressedEmailExecutionDriver) {

        this.notificationsContextFactory = notificationsContextFactory;
        this.readSuppressedEmailExecutionDriver = readSuppressedEmailExecutionDriver;
    }

	@Override
	public boolean canValidate(T context) {
		// Validation applies only when the bulk post returned 200.
		return (context.getReturnedHttpResponseCode() == 200);
	}

	@Override
	public void validate(T context) throws ValidationException {
		// Items are checked one at a time, and the first failure stops the loop, so later items
		// are never read back.
		for (SuppressedEmailItem s : context.getReturnedItems()) {
		    // validateState runs outside the try, so whatever it throws is not wrapped in this
		    // class's message.
		    s.validateState();
            try {
                // The read context is addressed from the returned item itself.
                ReadSuppressedEmailContext readSuppressedEmailContext = this.notificationsContextFactory.getReadSuppressedEmailContext(s);
                // The context token wins; without it the read-back uses the credential of this
                // request, as the sibling validators do.
                if (context.getToken() != null) {
                    readSuppressedEmailContext.setAuthorizationToken(context.getToken());
                } else if (context.getAuthorizationToken() != null) {
                    readSuppressedEmailContext.setAuthorizationToken(context.getAuthorizationToken());
                } else {
                    readSuppressedEmailContext.setAuthToken(context.getAuthToken());
                }
                // The same returned item is also the expected item, so the read-back must match
                // what the post reported.
                readSuppressedEmailContext.setExpectedSuppressedEmailItem(s);
                this.readSuppressedEmailExecutionDriver.execute(readSuppressedEmailContext);

            } catch (Exception e) {

                // Read-back failures are wrapped with the driver's name, but the message does not
                // identify which item failed.
                throw new ValidationException(String.format("%s performs a %s, which failed.",
                        this.getClass().getSimpleName(), ReadSuppressedEmailExecutionDriver.class.getSimpleName()), e);
            }
        }

	}

}
