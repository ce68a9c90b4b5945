package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.ReadNotificationSystemStatusesContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.NotificationSystemStatus;
import org.apache.http.HttpStatus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** This class validates fields in the HTTP response from ReadNotificationSystemStatuses. */
public class ReadNotificationSystemStatusesValidator<T extends ReadNotificationSystemStatusesContext> implements Validator<T> {
    
    @Override
    public boolean canValidate(T context) {
        return context.getReturnedHttpResponseCode() == HttpStatus.SC_OK;
    }
    
    @Override
    public void validate(T context) throws ValidationException {
    	
    	//create two lists - one is from the response, another is manually created by the user
    	List<NotificationSystemStatus> returnedNotificationSystemStatuses = context.getReturnedNotificationSystemStatuses();
    	// Both lists are sorted in place by the same keys (user notification id, then status, then
    	// link clicked), so index i in one pairs with index i in the other. The context's lists
    	// stay reordered afterwards, and a null key in either list makes the sort throw a
    	// NullPointerException.
    	List<NotificationSystemStatus> expectedNotificationSystemStatuses = context.getExpectedNotificationSystemStatuses();
        
        //sort returned notification system statuses
        Collections.sort(returnedNotificationSystemStatuses, 
               Comparator.comparing(NotificationSystemStatus::getUserNotificationId)
               .thenComparing(NotificationSystemStatus::getStatus )
               .thenComparing(NotificationSystemStatus::getLinkClicked));
       
        //sort expected notification system statuses - in order to compare List<NotificationSystemStatus> properly
        Collections.sort(expectedNotificationSystemStatuses, 
                Comparator.comparing(NotificationSystemStatus::getUserNotificationId)
                .thenComparing(NotificationSystemStatus::getStatus )
                .thenComparing(NotificationSystemStatus::getLinkClicked));
        

        if (returnedNotificationSystemStatuses.size() != expectedNotificationSystemStatuses.size()) {
            throw new ValidationException(String.format("%s expected %d notification system statuses but %d were returned.",
                    getClass().getSimpleName(), expectedNotificationSystemStatuses.size(), returnedNotificationSystemStatuses.size()));
        }

        //validate each item's state and its equality with the expected item
        for (int comparator = 0; comparator < returnedNotificationSystemStatuses.size(); comparator++) {
        	
        	// Both lists have the same number of items, so every item is compared.
        	returnedNotificationSystemStatuses.get(comparator).validateState();
           
        	returnedNotificationSystemStatuses.get(comparator).validateEquals(expectedNotificationSystemStatuses.get(comparator), false);
        }
        
        // Links are checked only after every item has passed. Any failure is rethrown as a
        // ValidationException naming this validator, with the original as its cause.
        try {
            LinksValidation.validateLinks(context.getReturnedSelfLink(), context.getRequestPath());
        } catch (Exception exceptionThrown) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",getClass().getSimpleName()), exceptionThrown);
        } 
        
        
    }
    
}
