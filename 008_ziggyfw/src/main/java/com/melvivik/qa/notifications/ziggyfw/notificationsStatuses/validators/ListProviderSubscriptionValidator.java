/*
 * Checks a provider-subscription listing response against the expected subscriptions when the
 * returned HTTP code is 200. The two lists are compared pairwise by index, so they must be
 * non-null, equal in length and in the same order.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.ListProviderSubscriptionContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.ProviderSubscription;
import org.apache.http.HttpStatus;

public class ListProviderSubscriptionValidator<T extends ListProviderSubscriptionContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        return context.getReturnedHttpResponseCode() == HttpStatus.SC_OK;
    }

    @Override
    public void validate(T context) throws ValidationException {
        // A size mismatch fails at once. Two empty lists pass with no item checks, because the
        // loop never runs.
        if (context.getReturnedProviderSubscriptions().size() == context.getExpectedProviderSubscriptions().size()) { // validates only if the sizes are the same
            for (int comparator = 0; comparator < context.getExpectedProviderSubscriptions().size(); comparator++) {
                ProviderSubscription returnedProviderSubscriptions = context.getReturnedProviderSubscriptions().get(comparator);
                returnedProviderSubscriptions.validateState();
                ProviderSubscription expectedProviderSubscription = (ProviderSubscription) context.getExpectedProviderSubscriptions().get(comparator);
                // Each returned item first checks its own state, then is checked for equality with
                // the expected item at the same index. Nothing is sorted, so identical items in a
                // different order are compared against the wrong partners.
                returnedProviderSubscriptions.validateEquals(expectedProviderSubscription, false);
            }
        } else {
            // With 3 expected and 2 returned, the message reads: Expected 3 provider subscriptions
            // but 2 were returned.
            throw new ValidationException("Expected " + context.getExpectedProviderSubscriptions().size()
                    + " provider subscriptions but " + context.getReturnedProviderSubscriptions().size() + " were returned");
        }
    }
}
