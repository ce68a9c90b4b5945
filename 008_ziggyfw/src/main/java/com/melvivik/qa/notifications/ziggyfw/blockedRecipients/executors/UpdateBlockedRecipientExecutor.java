/*
 * Sends an update for one blocked recipient through a shared notifications executor. If the test
 * left the request path or body blank, it fills them in from the expected recipient, runs the
 * delegated HTTP call, and on a 200 response turns the returned JSON into a BlockedRecipient
 * stored on the context. The delegate answers canExecute, and getValidators joins the delegate's
 * validators with the ones injected here.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.UpdateBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UpdateBlockedRecipientExecutor<T extends UpdateBlockedRecipientContext> implements Executor<T> {

	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;

    @Inject
    public UpdateBlockedRecipientExecutor(NotificationsExecutor<T> notificationExecutor, List<Validator<UpdateBlockedRecipientContext>> validators, ObjectMapper mapper) {
        this.notificationsExecutor = notificationExecutor;
		this.mapper = mapper;
		
		// The injected validators are typed to the base context, so each one is cast, without a
		// runtime check, to Validator<T> so it can sit in the same list as the delegate's.
		this.validators = new ArrayList<Validator<T>>();
		for (Validator<UpdateBlockedRecipientContext> validator : validators) {
			this.validators.add((Validator<T>) validator);
		}
    }



    @Override
    public boolean canExecute(T context) {
        return this.notificationsExecutor.canExecute(context);
    }



    @Override
    public void execute(T context) throws Exception {

        // A path set by the test is kept; otherwise an expected recipient with id 42 gives
        // "/blockedrecipients/42".
        if(StringUtils.isBlank(context.getRequestPath())){
            context.setRequestPath(String.format("/blockedrecipients/%s", context.getExpectedBlockedRecipient().getId()));
        }

        // A blank body is filled with the expected recipient serialized by the injected mapper, so
        // a test can send a malformed or partial body by setting its own.
        if(StringUtils.isBlank(context.getRequestBody())){
            context.setRequestBody(this.mapper.writeValueAsString(context.getExpectedBlockedRecipient()));
        }

        this.notificationsExecutor.execute(context);

        // Only a 200 response is parsed, so error bodies are never read as a BlockedRecipient and
        // the returned recipient is not set by this call.
        if(context.getReturnedHttpResponseCode() == 200){
            BlockedRecipient returnedBlockedRecipient = this.mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), BlockedRecipient.class);
            context.setReturnedBlockedRecipient(returnedBlockedRecipient);
        }
    }

    @Override
    public List<Validator<T>> getValidators() {

        // A new list is built on each call, with the delegate's validators ahead of this
        // executor's own.
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(this.notificationsExecutor.getValidators());
        allValidators.addAll(this.validators);

        return allValidators;
    }



}
