/*
 * Declares the calls a test uses to create, read, list, update and delete blocked recipients, and
 * to post random ones. Each call is keyed by a channel name or a sub-classification. Calls other
 * than the random posts take a BlockedRecipient that carries the payload or lookup values, plus
 * the expected HTTP response code. Only the post methods take a CommandStack. The return types
 * show which calls give back one recipient, a list, or nothing.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.helpers;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;

import java.util.List;

public interface BlockedRecipientHelper {

	BlockedRecipient postRandomBlockedRecipient(String subClassification, CommandStack fw)
			throws Exception;

	BlockedRecipient postRandomBlockedRecipientForInbrowser(String subClassification, CommandStack fw)
			throws Exception;

	BlockedRecipient postRandomBlockedRecipientForMobile(String subClassification, CommandStack fw)
			throws Exception;

	/**
	 * Only the SMS variant also takes an e164 flag and a phone string next to the
	 * sub-classification.
	 */
	BlockedRecipient postRandomBlockedRecipientForSms(String subClassification, CommandStack fw, boolean e164, String publicPhone)
			throws Exception;

	BlockedRecipient postRandomBlockedRecipientForEmail(String subClassification, CommandStack fw)
			throws Exception;

	/**
	 * The expected response code is a boxed Integer rather than an int, unlike the random-post
	 * methods, which take none.
	 */
	BlockedRecipient postBlockedRecipient(BlockedRecipient brp, String channel, CommandStack fw, Integer expectedResponseCode) throws Exception;

	BlockedRecipient readBlockedRecipient(BlockedRecipient brp, String channel, Integer expectedResponseCode) throws Exception;

	List<BlockedRecipient> listBlockedRecipientByChannelAndSubClassification(BlockedRecipient brp, String channel, Integer expectedResponseCode) throws Exception;
	
	BlockedRecipient updateBlockedRecipient(BlockedRecipient brp, String channel, Integer expectedResponseCode) throws Exception;

	/**
	 * Takes the same parameters as updateBlockedRecipient under a separate SNS name.
	 */
	BlockedRecipient updateBlockedRecipientSNS(BlockedRecipient brp, String channel, Integer expectedResponseCode) throws Exception;	

	/**
	 * Delete is the only call with a force flag and returns nothing, so a test checks its result
	 * through the expected response code.
	 */
	void deleteBlockedRecipient(BlockedRecipient brp, String channel, Integer expectedResponseCode, boolean force) throws Exception;

	void deleteBlockedRecipientByChannelSubClassificationsAndRecipient(BlockedRecipient brp, String channel, Integer expectedResponseCode) throws Exception;

	List<BlockedRecipient> listBlockedRecipients(BlockedRecipient brp, String channel, Integer expectedResponseCode) throws Exception;

	List<BlockedRecipient> listBlockedRecipientByChannel(BlockedRecipient brp, String channel, Integer expectedResponseCode) throws Exception;

	List<BlockedRecipient> listBlockedRecipientByRecipient(BlockedRecipient brp, String channel, Integer expectedResponseCode) throws Exception;

	List<BlockedRecipient> listBlockedRecipientsByChannelSubClassificationRecipientId(BlockedRecipient brp, String channel, Integer expectedResponseCode) throws Exception;

}
