package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.helpers;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;

import java.util.List;

/**
 * Only the post methods take a CommandStack, so only created recipients can be tracked for
 * clean-up. List and delete act once and leave nothing to undo. Expected statuses are passed as
 * Integer and handed to the context unchanged. The random post always expects 201, while the other
 * methods let the caller choose, including error codes.
 */
public interface UnBlockedSMSRecipientHelper {

    /**
     * method to post a random unblocked SMS recipient.  The command is added to the incoming command stack to support clean-up, if necessary validation, etc.
     *
     * @param token        the auth token to use for the post activity
     * @param history      the CommandStack to add this command to
     * @param recipientId  the recipient id to use, or null for a default one
     * @return the unblocked SMS recipient as it was returned from the post activity
     * @throws Exception if post activity fails (NOTE that cleanup is not completed within this method -- the exception is thrown immediately)
     */
    UnBlockedSMSRecipient postRandomUnBlockedSMSRecipient(String token, CommandStack history, String recipientId) throws Exception;

    /**
     * method to post the incoming unblocked SMS recipient.  The command is added to the incoming command stack to support clean-up, if necessary validation, etc.
     *
     * @param newUnBlockedSMSRecipient         the unblocked SMS recipient to be sent
     * @param token          the auth token to use for the post activity
     * @param history        the CommandStack to add this command to
     * @param expectedStatus the expected return status for the action
     * @return the unblocked SMS recipient as it was returned from the post activity
     * @throws Exception if post activity fails (NOTE that cleanup is not completed within this method -- the exception is thrown immediately)
     */
    UnBlockedSMSRecipient postUnBlockedSMSRecipient(UnBlockedSMSRecipient newUnBlockedSMSRecipient, String token, CommandStack history, Integer expectedStatus) throws Exception;

    /**
     * method to list unblocked SMS recipients by recipient id.
     *
     * @param expectedUnBlockedSMSRecipient the recipient whose id is looked up
     * @param token           the auth token to use for the list activity
     * @param expectedStatus  the expected return status for the action
     * @return the list of unblocked SMS recipients returned
     * @throws Exception if List activity fails
     */
    List<UnBlockedSMSRecipient> listUnBlockedSMSRecipientByRecipients(UnBlockedSMSRecipient expectedUnBlockedSMSRecipient, String token, Integer expectedStatus) throws Exception;

    /**
     * method to delete an unblocked SMS recipient.
     *
     * @param unBlockedSMSRecipient the recipient to delete
     * @param token                 the auth token to use for the delete activity
     * @param expectedStatus        the expected return status for the action
     */
    void deleteUnBlockedSMSRecipient(UnBlockedSMSRecipient unBlockedSMSRecipient, String token, Integer expectedStatus) throws Exception;

}
