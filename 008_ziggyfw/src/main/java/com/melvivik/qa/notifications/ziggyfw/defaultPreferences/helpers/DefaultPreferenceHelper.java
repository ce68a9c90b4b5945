/*
 * Declares the default-preference operations that tests call: create from random or given data,
 * read by the factory's default path or by product, app and event, update, delete and filtered
 * list. Each takes an authorization token, and most take an expected HTTP status. The create
 * methods also take a command stack, which the shown implementation skips when it is null.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.helpers;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;

import java.util.List;

public interface DefaultPreferenceHelper {

	DefaultPreference postRandomDefaultPreference(final String token, final CommandStack history) throws Exception;

	DefaultPreference postDefaultPreference(final DefaultPreference newDefaultPreference, final String token, final CommandStack history, final Integer expectedStatus) throws Exception;

	DefaultPreference readDefaultPreference(final DefaultPreference expectedDefaultPreference, final String token, final Integer expectedStatus) throws Exception;

	DefaultPreference readDefaultPreferenceByProductAppEvent(final DefaultPreference expectedDefaultPreference, final String token, final Integer expectedStatus) throws Exception;

	DefaultPreference updateDefaultPreference(final DefaultPreference expectedDefaultPreference, final String token, final Integer expectedStatus) throws Exception;

	void deleteDefaultPreference(final DefaultPreference defaultPreference, final String token, final Integer expectedStatus) throws Exception;

	List<DefaultPreference> listDefaultPreferences(final DefaultPreference defaultPreference, final String token, final Integer expectedStatus) throws Exception;

}
