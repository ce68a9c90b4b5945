/*
 * Confirms that a successful delete really removed a suppressed email item by reading it back and
 * expecting a 404. The context's isDeleteById flag picks one of two read-backs, each with its own
 * context type and driver. Both copy one credential from the delete request and pause on some
 * hosts before reading. Any failure along the way surfaces as a single ValidationException that
 * names the driver used.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.DeleteSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailItemContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers.ReadSuppressedEmailExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers.ReadSuppressedEmailItemExecutionDriver;

public class DeleteSuppressedEmailValidator<T extends DeleteSuppressedEmailContext> implements Validator<T> {

    /**
     * Builds the read contexts for the read-back, each seeded from the item the delete targeted.
     */
    private final NotificationsContextFactory notificationsContextFactory;
    /**
     * Runs the read-back when the delete was by id.
     */
    private final ReadSuppressedEmailExecutionDriver readSuppressedEmailExecutionDriver;
    /**
     * Runs the read-back for every delete that is not by id.
     */
    private final ReadSuppressedEmailItemExecutionDriver readSuppressedEmailItemExecutionDriver;

    @Inject
    public DeleteSuppressedEmailValidator(final NotificationsContextFactory notificationsContextFactory,
                                          final ReadSuppressedEmailExecutionDriver readSuppressedEmailExecutionDriver,
                                          final ReadSuppressedEmailItemExecutionDriver readSuppressedEmailItemExecutionDriver) {

        this.notificationsContextFactory = notificationsContextFactory;
        this.readSuppressedEmailExecutionDriver = readSuppressedEmailExecutionDriver;
        this.readSuppressedEmailItemExecutionDriver = readSuppressedEmailItemExecutionDriver;
    }


    /**
     * Only a 200 reply from the delete qualifies; with any other code this validator does not
     * apply.
     */
    public boolean canValidate(T context) {
        return (context.getReturnedHttpResponseCode() == 200);
    }

    public void validate(T context) throws ValidationException {

        // Try to perform a GET to confirm that the SuppressedEmailItem was removed from the suppressed email item list
        if(context.isDeleteById()) {

            try {

                // The read context starts from the same item the delete targeted, so the GET
                // addresses the resource that should now be gone.
                ReadSuppressedEmailContext readSuppressedEmailContext = this.notificationsContextFactory.getReadSuppressedEmailContext(context.getSuppressedEmailItem());

                // Exactly one credential is copied: the authorization token when it is set,
                // otherwise the auth token, even if that one is null.
                if(context.getAuthorizationToken() != null)
                    readSuppressedEmailContext.setAuthorizationToken(context.getAuthorizationToken());

                else
                    readSuppressedEmailContext.setAuthToken(context.getAuthToken());

                readSuppressedEmailContext.setExpectedSuppressedEmailItem(context.getSuppressedEmailItem());
                // The read-back expects 404, meaning the item is no longer found after the delete.
                readSuppressedEmailContext.setExpectedHttpResponseCode(404);

                // Wait a second before reading back on qa and dev hosts
                if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev")) {
                    // The host test is a plain substring match, so any host containing "qa" or
                    // "dev" anywhere waits 1000 ms before the read-back, and every other host
                    // reads back at once.
                    Thread.sleep(1000);
                }

                this.readSuppressedEmailExecutionDriver.execute(readSuppressedEmailContext);

            } catch (Exception e) {

                // Any exception from the factory, the sleep or the driver is rethrown as a
                // ValidationException that names this class and the driver, with the cause kept.
                throw new ValidationException(String.format("%s performs a %s, which failed.",
                        this.getClass().getSimpleName(), ReadSuppressedEmailExecutionDriver.class.getSimpleName()), e);
            }
        }

        else {

            // Try to perform a GET to confirm that the SuppressedSingleDomainItem was removed from the suppressed domain item list
            try {

                // This branch builds the item read context from the same item, and its credentials
                // follow the same rule as the by-id branch.
                ReadSuppressedEmailItemContext suppressedEmailsSingleDomainReadContext = this.notificationsContextFactory.getReadSuppressedEmailItemContext(context.getSuppressedEmailItem());

                if(context.getAuthorizationToken() != null)
                    suppressedEmailsSingleDomainReadContext.setAuthorizationToken(context.getAuthorizationToken());

                else
                    suppressedEmailsSingleDomainReadContext.setAuthToken(context.getAuthToken());


                // Unlike the by-id branch, no expected item is set here; only the 404 code is
                // expected.
                suppressedEmailsSingleDomainReadContext.setExpectedHttpResponseCode(404);

                // Wait a second before reading back on qa and dev hosts
                if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev")) {
                    Thread.sleep(1000);
                }

                // Runs the item read-back after the same optional one-second pause.
                this.readSuppressedEmailItemExecutionDriver.execute(suppressedEmailsSingleDomainReadContext);

            } catch (Exception e) {

                // Wraps failures the same way, but names the item driver.
                throw new ValidationException(String.format("%s performs a %s, which failed.",
                        this.getClass().getSimpleName(), ReadSuppressedEmailItemExecutionDriver.class.getSimpleName()), e);
            }
        }
    }
}
