/*
 * Creates a random provider on a CommandStack and finds it by id, by name, by name within its
 * type, and in both the type list and the full list. It then renames it, checks that a provider
 * with the same name is refused with 409, and undoes the create.
 */
package com.melvivik.qa.notifications.ziggyfw.providers;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;
import com.melvivik.qa.notifications.ziggyfw.providers.helpers.EmailProvidersHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The provider jobs of EmailProvidersHelper against the notifications stand-in.
 */
public class EmailProvidersJobsTest extends NotificationsStandInTest {

    @Test
    public void randomProviderIsReadListedUpdatedAndDeleted() throws Exception {
        CommandStack history = new CommandStack();
        Provider created = EmailProvidersHelper.createRandomProvider(TOKEN, history);
        Assert.assertEquals(EmailProvidersHelper.readProviderById(created, TOKEN).getId(), created.getId());
        // The last argument is null for these reads and 404 once the provider is gone.
        Assert.assertEquals(EmailProvidersHelper.readProviderByName(created, TOKEN, null).getId(), created.getId());
        Assert.assertEquals(EmailProvidersHelper.readProviderByNameFromListByType(created, TOKEN, null).getId(), created.getId());
        // The lists may hold other providers, so membership is checked by name through names().
        Assert.assertTrue(names(EmailProvidersHelper.readProviderByType(new ArrayList<>(), TOKEN, created.getType())).contains(created.getName()));
        Assert.assertTrue(names(EmailProvidersHelper.listProviders(TOKEN, new ArrayList<>())).contains(created.getName()));

        created.setName(created.getName() + "-renamed");
        // The update is expected to answer 202 and return the new name.
        Assert.assertEquals(EmailProvidersHelper.updateProvider(created, TOKEN, 202).getName(), created.getName());

        // A second provider of the same name is refused.
        Provider twin = new Provider();
        twin.setName(created.getName());
        twin.setType(created.getType());
        // With 409 as the expected code, createProvider must return null.
        Assert.assertNull(EmailProvidersHelper.createProvider(twin, TOKEN, null, 409));

        // The undo of the create deletes the provider, and the delete reads it back as gone.
        history.undoAll(true);
        EmailProvidersHelper.readProviderByName(created, TOKEN, 404);
    }

    /**
     * Maps providers to their names, keeping their order and any duplicates.
     */
    private static List<String> names(List<Provider> providers) {
        return providers.stream().map(Provider::getName).collect(Collectors.toList());
    }
}
