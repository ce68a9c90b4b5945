/*
 * Declares one creation method for each SubPub request context: generic, list, publish, status,
 * subscribe, unsubscribe and read-subscription. Only the unsubscribe and read-subscription
 * contexts take the Subscription they act on; the others take no arguments.
 */
package com.melvivik.qa.subpub.ziggyfw.contexts.factories;

import com.melvivik.qa.subpub.ziggyfw.contexts.ListSubscriptionsContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.PublishContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.ReadSubscriptionContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.StatusContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.SubPubContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.SubscribeContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.UnsubscribeContext;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Subscription;

public interface SubPubContextFactory {

	SubPubContext createSubPubContext();	
	ListSubscriptionsContext createListSubscriptionsContext();		
	PublishContext createPublishContext(); 		
	StatusContext createStatusContext();	
	SubscribeContext createSubscribeContext();		
	UnsubscribeContext createUnsubscribeContext(Subscription subscription);
	ReadSubscriptionContext createReadSubscriptionContext(Subscription subscription);
}
