package com.melvivik.qa.notifications.ziggyfw.pushApplications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ListPushApplicationsByAppNameContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;

import java.net.URLDecoder;
import java.util.Comparator;
import java.util.List;

/**
 * Checks a list response in this order: the top-level self link, then the item count, then each
 * item paired by AppId.
 */
public class ListPushApplicationsByAppNameValidator<T extends ListPushApplicationsByAppNameContext> implements Validator<T>
{
    @Override
    public boolean canValidate(T context)
    {
        // Validate on Successful Read Authorization scenario with 200 Http Status code
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException
    {
        // Validate Links section at the top level of the response
        try
        {
            // The request path is URL-decoded as UTF-8 before it is matched, so an encoded
            // character such as %20 is compared as a space.
            LinksValidation.validateLinks(context.getReturnedSelfLink(), URLDecoder.decode(context.getRequestPath(), "UTF-8"));
        }
        catch (Exception e)
        {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }

        // Ensure that the same number of Push Applications were returned
        if(context.getReturnedItems().size() == context.getExpectedPushApplications().size())
        {
            // Sort Expected and Returned Push Applications so they line up
            List<PushApplication> expectedPushApplicationList = context.getExpectedPushApplications();
            List<PushApplication> returnedPushApplicationList = context.getReturnedItems();

            // Both lists are sorted by AppId so that index i pairs the same application. Every
            // item needs a non-null AppId, or the comparator throws.
            expectedPushApplicationList.sort(Comparator.comparing(PushApplication::getAppId));
            returnedPushApplicationList.sort(Comparator.comparing(PushApplication::getAppId));

            // Validate Push Application Items one by one
            for (int i = 0; i < expectedPushApplicationList.size(); )
            {
                // Validate the state of the returned Push Application Item
                PushApplication returnedPushApplicationItem = returnedPushApplicationList.get(i);
                returnedPushApplicationItem.validateState();

                // Validate Push Application Item equals the one that was created
                PushApplication expectedPushApplicationItem = expectedPushApplicationList.get(i);
                expectedPushApplicationItem.validateEquals(returnedPushApplicationItem, false);

                // Validate Push Application Links
                String expectedLink = context.getRequestPath() + "/appid/" + returnedPushApplicationItem.getAppId();
                try
                {
                    // Validate Links section
                    LinksValidation.validateLinks(context.getReturnedSelfLink(), expectedLink);
                    // The counter advances only after the link check passes. A failure throws, so
                    // no index is ever visited twice.
                    i++;
                }
                catch (Exception e)
                {
                    throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
                }
            }
        }
        else
        {
            // Unequal counts fail before any item is inspected, and the message reports both
            // sizes.
            throw new ValidationException("Expected Push Application Size: " + context.getExpectedPushApplications().size() + " Returned Push Application Size: " + context.getReturnedItems().size());
        }
    }
}
