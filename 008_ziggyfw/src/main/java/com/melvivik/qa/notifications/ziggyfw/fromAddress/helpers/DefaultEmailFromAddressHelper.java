/*
 * Creates, reads, lists, updates and deletes email from-address records for tests by pairing each
 * call with a context from NotificationsContextFactory and one of five drivers. Every public
 * method follows the same path: ask the factory for a context built around the given data, set the
 * caller's token on it, run the matching driver, then read the result back off that same context.
 * Only the post path takes a CommandStack, and it pushes the driver's returned command onto it
 * when one is given. The random post fills four fields with generated values and then takes the
 * normal post path.
 */
package com.melvivik.qa.notifications.ziggyfw.fromAddress.helpers;

import com.google.inject.Inject;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.DeleteEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ListEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.PostEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ReadEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.UpdateEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers.DeleteEmailFromAddressDriver;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers.ListEmailFromAddressDriver;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers.PostEmailFromAddressDriver;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers.ReadEmailFromAddressDriver;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers.UpdateEmailFromAddressDriver;

import java.util.ArrayList;
import java.util.List;

/**
 * The default EmailFromAddressHelper implementation.
 */
public class DefaultEmailFromAddressHelper implements EmailFromAddressHelper {
    
    /**
     * Builds the per-operation context objects that carry the token, the input data and the
     * returned data between this helper and the drivers.
     */
    private final NotificationsContextFactory notificationsContextFactory;

    /**
     * Runs the create request, and its returned command is what gets pushed onto a caller's
     * history.
     */
    private final PostEmailFromAddressDriver postEmailFromAddressDriver;

    private final ReadEmailFromAddressDriver readEmailFromAddressDriver;

    private final DeleteEmailFromAddressDriver deleteEmailFromAddressDriver;

    private final ListEmailFromAddressDriver listEmailFromAddresssDriver;

    private final UpdateEmailFromAddressDriver updateEmailFromAddressDriver;

    /**
     * Instantiates a new default EmailFromAddressHelper.
     * 
     * @param notificationsContextFactory
     *            the NotificationsContextFactory
     * @param postEmailFromAddressDriver
     *            the PostEmailFromAddressDriver
     * @param readEmailFromAddressDriver
     *            the ReadEmailFromAddressDriver
     * @param deleteEmailFromAddressDriver
     *            the DeleteEmailFromAddressDriver
     * @param listEmailFromAddresssDriver
     *            the ListEmailFromAddressDriver
     * @param updateEmailFromAddressDriver
     *            the UpdateEmailFromAddressDriver
     */
    @Inject
    public DefaultEmailFromAddressHelper(
    		NotificationsContextFactory notificationsContextFactory,
    		PostEmailFromAddressDriver postEmailFromAddressDriver,
    		ReadEmailFromAddressDriver readEmailFromAddressDriver,
    		DeleteEmailFromAddressDriver deleteEmailFromAddressDriver,
    		ListEmailFromAddressDriver listEmailFromAddresssDriver,
    		UpdateEmailFromAddressDriver updateEmailFromAddressDriver) {
        // All six collaborators arrive through injection and are kept for the object's lifetime;
        // none is checked for null here.
        this.notificationsContextFactory = notificationsContextFactory;
        this.postEmailFromAddressDriver = postEmailFromAddressDriver;
        this.readEmailFromAddressDriver = readEmailFromAddressDriver;
        this.deleteEmailFromAddressDriver = deleteEmailFromAddressDriver;
        this.listEmailFromAddresssDriver = listEmailFromAddresssDriver;
        this.updateEmailFromAddressDriver = updateEmailFromAddressDriver;
    }

    /**
     * Builds a fresh EmailFromAddress with a random address and tagged owner, description and
     * display name, then posts it through the same path as postEmailFromAddress, so the value
     * returned is what the driver stored as the response, not the local object.
     */
    @Override
    public EmailFromAddress postRandomEmailFromAddress(String token, CommandStack history) throws Exception {
        EmailFromAddress emailFromAddress = new EmailFromAddress();
		emailFromAddress.setFromEmailAddress(generateRandomEmailAddress());
		// Each tag has the form QTST-DION-<runtime simple class name>-TestOwner-<random
		// alphanumeric>, e.g. QTST-DION-DefaultEmailFromAddressHelper-TestOwner-<random>; because
		// getClass() is used, a subclass would change the middle part.
		emailFromAddress.setOwner("QTST-DION-" + getClass().getSimpleName()
				+ "-TestOwner-" + DataGenerator.generateRandomString(10, 20,
						"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		// Same pattern as the owner with a different marker word, and each field draws its own
		// random suffix, so the owner, description and display name differ.
		emailFromAddress.setDescription("QTST-DION-" + getClass().getSimpleName()
				+ "-TestADescription-" + DataGenerator.generateRandomString(10, 20,
						"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		emailFromAddress.setDisplayName("QTST-DION-" + getClass().getSimpleName()
				+ "-TestADisplayName-" + DataGenerator.generateRandomString(10, 20,
						"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		return postEmailFromAddress(emailFromAddress, token, history);
    }

    /**
     * Thin delegate to addEmailFromAddress; a null history means the created item is not recorded
     * anywhere.
     */
    @Override
    public EmailFromAddress postEmailFromAddress(EmailFromAddress newEmailFromAddress, String token, CommandStack history)
    		throws Exception {
        return addEmailFromAddress(newEmailFromAddress, token, history);
    }

    @Override
    public EmailFromAddress readEmailFromAddress(EmailFromAddress expectedEmailFromAddress, boolean readByAddress, String token)
    		throws Exception {
        // The expected object seeds the read context, and the result is taken from that context
        // after the driver runs, not from the driver call.
        ReadEmailFromAddressContext readContext = notificationsContextFactory
                .getReadEmailFromAddressContext(expectedEmailFromAddress);
        readContext.setAuthorizationToken(token);
        // Only a true flag is written, so with false the context keeps whatever read mode the
        // factory gave it.
        if(readByAddress) {
        	readContext.setReadByAddress(true);
        }
        readEmailFromAddressDriver.execute(readContext);
        return readContext.getReturnedEmailFromAddress();
    }

    @Override
    public void deleteEmailFromAddress(EmailFromAddress emailFromAddress, String token) throws Exception {
        // A null target returns at once without building a context or sending a request, so
        // callers can pass a reference that was never set.
        if(emailFromAddress == null) {
            return;
        }

        DeleteEmailFromAddressContext deleteContext = notificationsContextFactory.getDeleteEmailFromAddressContext(emailFromAddress);
        deleteContext.setAuthorizationToken(token);
        // Unlike the post path, the driver's return value is ignored and nothing is recorded in
        // any history.
        deleteEmailFromAddressDriver.execute(deleteContext);
    }

	@Override
	public List<EmailFromAddress> listEmailFromAddress(String owner, String token) throws Exception {
		// The list context is seeded with a new, empty list instead of any expected items.
		ListEmailFromAddressContext listContext = notificationsContextFactory
                .getListEmailFromAddressContext(new ArrayList<EmailFromAddress>());
		listContext.setAuthorizationToken(token);
		// A null owner leaves the owner unset, so the list request carries no owner filter.
		if(owner != null) {
			listContext.setOwner(owner);
        }
		listEmailFromAddresssDriver.execute(listContext);
        // The items are read from the context after the driver has run.
        return listContext.getReturnedItems();
	}
	
	@Override
	public EmailFromAddress updateEmailFromAddress(EmailFromAddress emailFromAddress, String token)
			throws Exception {
		// The given object seeds the update context, and the value returned is the one read back
		// from that context after the driver runs.
		UpdateEmailFromAddressContext updateContext = notificationsContextFactory
                .getUpdateEmailFromAddressContext(emailFromAddress);
        updateContext.setAuthorizationToken(token);
        updateEmailFromAddressDriver.execute(updateContext);
        return updateContext.getReturnedEmailFromAddress();
	}

    // -------------------------------------------------------------------------------
    // Private Methods
    // -------------------------------------------------------------------------------

    private EmailFromAddress addEmailFromAddress(EmailFromAddress newEmailFromAddress, String authToken,
    		CommandStack history) throws Exception {
        // The context is built and the token set before execution, because the driver takes both
        // from the context.
        PostEmailFromAddressContext createContext = notificationsContextFactory.getPostEmailFromAddressContext(newEmailFromAddress);
        createContext.setAuthorizationToken(authToken);
        
        // The driver hands back a Command wrapping this context; it is kept only if a stack was
        // supplied.
        Command<PostEmailFromAddressContext> command = postEmailFromAddressDriver.execute(createContext);
        // A null history is allowed, and in that case the command is simply dropped.
        if(history != null) {
        	history.push(command);
        }

        // Returns what the driver stored on the context as the service's response, not the input
        // object.
        return createContext.getReturnedEmailFromAddress();
    }
    
    /**
	 * Will generate a random email address.
	 * 
	 * @return Randomly generated {@link String} in the following format: abc123@xyz.com
	 */
	private String generateRandomEmailAddress() {
		return DataGenerator.generateRandomString(5, 8, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")
				.concat("@").concat(DataGenerator.generateRandomString(5, 8, "abcdefghijklmnopqrstuvwxyz").concat(".com"));
	}
}
