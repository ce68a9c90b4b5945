package com.melvivik.qa.notifications.ziggyfw.providers.helpers;

import com.google.inject.Injector;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.providers.context.DeleteProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ListProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.PostProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ReadProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.UpdateProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.ProviderTypes;
import com.melvivik.qa.notifications.ziggyfw.providers.executionDriver.DeleteProviderDriver;
import com.melvivik.qa.notifications.ziggyfw.providers.executionDriver.ListProviderDriver;
import com.melvivik.qa.notifications.ziggyfw.providers.executionDriver.PostProviderDriver;
import com.melvivik.qa.notifications.ziggyfw.providers.executionDriver.ReadEmailProviderDriver;
import com.melvivik.qa.notifications.ziggyfw.providers.executionDriver.UpdateProviderDriver;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points that build a provider context, attach the token, run the matching driver and
 * return what the driver stored on the context. All per-call state lives in that context.
 */
public class EmailProvidersHelper {
	
	/**
	 * The factory and drivers are resolved once, when the class loads, and every call shares them.
	 * The injector must be ready before this class is first used, and a failure here surfaces as
	 * an initialization error on first use, not from a single method.
	 */
	private static Injector injector = InjectorFactory.getInjector();
	private static NotificationsContextFactory notificationsContextFactory = injector.getInstance(NotificationsContextFactory.class);
	private static PostProviderDriver createDriver = injector.getInstance(PostProviderDriver.class);
	private static ReadEmailProviderDriver readDriver = injector.getInstance(ReadEmailProviderDriver.class);
	private static UpdateProviderDriver updateDriver = injector.getInstance(UpdateProviderDriver.class);
	private static DeleteProviderDriver deleteDriver = injector.getInstance(DeleteProviderDriver.class);
	private static ListProviderDriver listDriver = injector.getInstance(ListProviderDriver.class);

	/**
	 * Create a Random Provider (assumed to be a valid provider) and return the ReturnedProvider.
	 * 
	 * @param token A String representation of the Authentication Token to be used on the REST-API Request.
	 * @param history A CommandStack instance which includes the Command that caused the creation of this Provider.
	 * @return The Provider returned from the REST-API Request.
	 * @throws Exception If any error occurs during Provider Creation.
	 */
	public static Provider createRandomProvider(final String token, final CommandStack history) throws Exception {
		
		// No expected status is set here, so the check uses whatever the post context starts with.
		// Use createProvider to require a specific code.
		final Provider provider = Provider.getRandomProvider();
		final PostProviderContext postProviderContext = notificationsContextFactory.getPostProviderContext(provider);
		postProviderContext.setAuthorizationToken(token);
		final Command<PostProviderContext> command = createDriver.execute(postProviderContext);

		// A null history is allowed; the command is then not recorded.
		if(history != null) {
			history.push(command);
		}

		// Read only after execute, because the driver fills the returned provider on the context.
		return postProviderContext.getReturnedProvider();
	}

    /**
     * Creates the Provider passed in with the expected HTTP response code defaulting to 201.
     *
     * @param provider The Provider to be created.
     * @param token A String representation of the token to be used in the Authorization Header for the REST-API Request.
     * @param history A CommandStack instance which includes the Command that caused the creation of this Provider.
     * @param expectedStatus The expected HTTP response code for the Provider Creation.
     * @return The ReturnedProvider from the REST-API Request.
     * @throws Exception - If any error occurs creating the Provider.
     */
	public static Provider createProvider(final Provider provider, final String token, final CommandStack history, Integer expectedStatus) 
			throws Exception {
		
		final PostProviderContext postProviderContext = notificationsContextFactory.getPostProviderContext(provider);
		postProviderContext.setAuthorizationToken(token);
		// Null means the normal creation code 201. Pass another code to exercise a rejected
		// creation.
		postProviderContext.setExpectedHttpResponseCode((expectedStatus == null) ? 201 : expectedStatus);
		final Command<PostProviderContext> command = createDriver.execute(postProviderContext);

		if(history != null) {
			history.push(command);
		}
		return postProviderContext.getReturnedProvider();
	}

	/**
	 * Read a Provider by ID and return the Provider returned by REST-API Request.
	 *
	 * @param provider - The Provider to read. (With Expected Information)
	 * @param token - A String representation of the token to use in REST-API Request.
	 * @return The Provider returned by the REST-API Request.
	 * @throws Exception - If any errors occur while reading a Provider.
	 */
	public static Provider readProviderById(final Provider provider, final String token) throws Exception {
		
		final ReadProviderContext readProviderContext = notificationsContextFactory.getReadProviderContext(provider);
		readProviderContext.setAuthorizationToken(token);
		// Neither status nor path is set, so both come from the context the factory builds for
		// this provider.
		readDriver.execute(readProviderContext);

		return readProviderContext.getReturnedProvider();
	}

	/**
	 * Read a Provider by Name and return the Provider returned by REST-API Request.
	 *
	 * @param provider - The Provider to read. (With Expected Information)
	 * @param token - A String representation of the token to use in REST-API Request.
	 * @param expectedStatus - The expected HTTP response code, defaulting to 200.
	 * @return The Provider returned by the REST-API Request.
	 * @throws Exception - If any errors occur while reading a Provider.
	 */
	public static Provider readProviderByName(final Provider provider, final String token, Integer expectedStatus) throws Exception {

		final ReadProviderContext readProviderContext = notificationsContextFactory.getReadProviderContext(provider);
		readProviderContext.setAuthorizationToken(token);
		readProviderContext.setExpectedHttpResponseCode((expectedStatus == null) ? 200 : expectedStatus);
		// Replaces the default path so the lookup goes by name; a provider named "smtp1" is read
		// from /providers/names/smtp1.
		readProviderContext.setRequestPath(String.format("/providers/names/%s", provider.getName()));
		readDriver.execute(readProviderContext);

		return readProviderContext.getReturnedProvider();
	}

	/**
	 * Read a Provider by List and return the Provider returned by REST-API Request by Type.
	 *
	 * @param provider - The Provider to read. (With Expected Information)
	 * @param token - A String representation of the token to use in REST-API Request.
	 * @param expectedStatus - The expected HTTP response code, defaulting to 200.
	 * @return The Provider returned by the REST-API Request.
	 * @throws Exception - If any errors occur while reading a Provider.
	 */
	public static Provider readProviderByNameFromListByType(final Provider provider, final String token, Integer expectedStatus) throws Exception {

		// Starts from an empty expected list, so the only check on the result is the name search
		// below.
		final ListProviderContext listProviderContext = notificationsContextFactory.getListProviderContext(new ArrayList<Provider>());
		listProviderContext.setAuthorizationToken(token);
		listProviderContext.setExpectedHttpResponseCode((expectedStatus == null) ? 200 : expectedStatus);
		listProviderContext.setRequestPath(String.format("/providers/types/%s", provider.getType()));
		listDriver.execute(listProviderContext);

		// Names match case-insensitively and the first match in response order wins. Names that
		// differ only in case return whichever the server lists first.
		for(final Provider p : listProviderContext.getReturnedItems()) {
			if(p.getName().equalsIgnoreCase(provider.getName())) {
				return p;
			}
		}

		// Reached both when the list is empty and when no name matches.
		throw new ValidationException("Provider : " + provider.getName() + " of type " + provider.getType() + " not found");
	}

	/**
	 * List the Providers of the given type and return the Providers returned by the REST-API Request.
	 */
	public static List<Provider> readProviderByType(final List<Provider> providers, final String token, final ProviderTypes providerTypes) throws Exception {
		final ListProviderContext readProviderContext = notificationsContextFactory.getListProviderContext(providers);
		readProviderContext.setAuthorizationToken(token);
		// The enum's toString becomes the path segment, so renaming a constant or overriding
		// toString changes the URL.
		readProviderContext.setRequestPath(String.format("/providers/types/%s", providerTypes.toString()));
		listDriver.execute(readProviderContext);

		return readProviderContext.getReturnedItems();
	}

	/**
	 * Update a Provider and return the Updated Provider returned by the REST-API Request.
	 * 
	 * @param provider - The Provider to update.
	 * @param token - A String representation of the token to use in the REST-API Request.	
	 * @return The ReturnedProvider by the REST-API Request.
	 * @throws Exception - If any errors occur while updating a Provider.	 	 
	 */
	public static Provider updateProvider(final Provider provider, final String token, final int expectedStatus) throws Exception {
		final UpdateProviderContext updateProviderContext = notificationsContextFactory.getUpdateProviderContext(provider);
		updateProviderContext.setAuthorizationToken(token);
		// The status is a primitive with no default, so callers must always give the code they
		// expect.
		updateProviderContext.setExpectedHttpResponseCode(expectedStatus);
		updateDriver.execute(updateProviderContext);

		return updateProviderContext.getReturnedProvider();
	}

	/**
	 * Delete a Provider with the information related to the provider passed in.
	 * 
	 * @param provider - The Provider instance holding the ProviderId to be deleted.
	 * @param token - A String representation of the token to use in the REST-API Request.
	 * @throws Exception - If an errors occur while deleting a Provider.
	 */
	public static void deleteProvider(final Provider provider, final String token) throws Exception {
		
		final DeleteProviderContext deleteProviderContext = notificationsContextFactory.getDeleteProviderContext(provider);
		deleteProviderContext.setAuthorizationToken(token);
		// No status or path is set; both come from the factory-built context. The provider passed
		// in is expected to carry the id to delete.
		deleteDriver.execute(deleteProviderContext);
	}

	public static List<Provider> listProviders(final String token, final List<Provider> providers) throws Exception {
		
		// The passed list becomes the expected items. The request goes to the context's default
		// path, unlike readProviderByType.
		final ListProviderContext listProviderContext = notificationsContextFactory.getListProviderContext(providers);
		listProviderContext.setAuthorizationToken(token);
		listDriver.execute(listProviderContext);

		return listProviderContext.getReturnedItems();
	}
}
