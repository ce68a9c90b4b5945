/*
 * Posts suppressed email addresses and domains, then reads, lists, range-queries and deletes them
 * with the separate execution drivers. Every driver runs on a context from
 * NotificationsContextFactory that gets TOKEN before it executes. The private post method is the
 * shared entry point: it sends an item of a given type and value and, when a CommandStack is
 * passed, pushes the driver's result so undoAll can reverse the post later. Values are built from
 * random UUIDs under example domains, so the list checks cannot match items from other tests or
 * earlier runs.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.DeleteSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailAddressesContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailDomainsContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailsContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.PostSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.PostSuppressionListFromAWSContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailItemContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.AutomationSuppressionBody;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers.DeleteSuppressedEmailExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers.ListSuppressedEmailAddressesExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers.ListSuppressedEmailDomainsExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers.ListSuppressedEmailsExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers.PostSuppressedEmailExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers.PostSuppressionListFromAWSDriver;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers.ReadSuppressedEmailItemExecutionDriver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The suppressed email drivers against the notifications stand-in.
 */
public class SuppressedEmailJobsTest extends NotificationsStandInTest {

    /**
     * One factory serves the whole test instance and is resolved when the test object is
     * constructed, before any test method runs.
     */
    private final NotificationsContextFactory factory = get(NotificationsContextFactory.class);

    @Test
    public void suppressedDomainIsReadByValueAndUndone() throws Exception {
        CommandStack history = new CommandStack();
        SuppressedEmailItem domain = post("domain", UUID.randomUUID() + ".example", history);
        // The type is posted in lowercase as "domain", but the returned item must report it as
        // "DOMAIN".
        Assert.assertEquals(domain.getType(), "DOMAIN");

        ReadSuppressedEmailItemContext read = factory.getReadSuppressedEmailItemContext(domain);
        read.setAuthorizationToken(TOKEN);
        get(ReadSuppressedEmailItemExecutionDriver.class).execute(read);
        // A domain is read at the domains path with its value appended: a value of abc.example
        // gives /suppressedemail/domains/abc.example.
        Assert.assertEquals(read.getRequestPath(), "/suppressedemail/domains/" + domain.getValue());

        // The undo deletes by id or by body at random; both read the item back as gone.
        history.undoAll(true);
    }

    @Test
    public void suppressedAddressesAreListedAndDeletedByIdAndByBody() throws Exception {
        // No history here: both items are removed by the explicit deletes at the end of the test.
        SuppressedEmailItem address = post("emailaddress", "qa-" + UUID.randomUUID() + "@mailbox.example", null);
        SuppressedEmailItem domain = post("domain", UUID.randomUUID() + ".example", null);

        // Each list context is given the items it must contain, wrapped in modifiable ArrayLists.
        ListSuppressedEmailAddressesContext addresses = factory.getListSuppressedEmailAddressesContext(new ArrayList<>(List.of(address)));
        addresses.setAuthorizationToken(TOKEN);
        get(ListSuppressedEmailAddressesExecutionDriver.class).execute(addresses);
        ListSuppressedEmailDomainsContext domains = factory.getListSuppressedEmailDomainsContext(new ArrayList<>(List.of(domain)));
        domains.setAuthorizationToken(TOKEN);
        get(ListSuppressedEmailDomainsExecutionDriver.class).execute(domains);
        ListSuppressedEmailsContext all = factory.getListSuppressedEmailsContext(new ArrayList<>(List.of(address, domain)));
        all.setAuthorizationToken(TOKEN);
        get(ListSuppressedEmailsExecutionDriver.class).execute(all);
        // The address list must hold the address but not the domain, and the combined list must
        // hold both; the checks compare value strings, not item objects.
        Assert.assertTrue(values(addresses.getReturnedItems()).contains(address.getValue()));
        Assert.assertFalse(values(addresses.getReturnedItems()).contains(domain.getValue()));
        Assert.assertTrue(values(domains.getReturnedItems()).contains(domain.getValue()));
        Assert.assertTrue(values(all.getReturnedItems()).containsAll(List.of(address.getValue(), domain.getValue())));

        // One item is deleted by id and the other by body, so one run covers both delete modes.
        delete(address, true);
        delete(domain, false);
    }

    @Test
    public void suppressionListOfADateRangeIsReadBackItemByItem() throws Exception {
        // The start is one second in the past so the address posted on the next line falls inside
        // the range, and the end is a minute ahead; Instant.toString gives ISO-8601 text in UTC.
        String start = Instant.now().minusSeconds(1).toString();
        SuppressedEmailItem address = post("emailaddress", "qa-" + UUID.randomUUID() + "@mailbox.example", null);
        AutomationSuppressionBody range = new AutomationSuppressionBody();
        range.setStartDate(start);
        range.setEndDate(Instant.now().plusSeconds(60).toString());

        // The read-backs of the validator use this request's token.
        PostSuppressionListFromAWSContext context = factory.getPostSuppressionListFromAWSContext(range);
        context.setAuthorizationToken(TOKEN);
        get(PostSuppressionListFromAWSDriver.class).execute(context);

        // The posted address must be among the items the range query returned.
        Assert.assertTrue(values(context.getReturnedItems()).contains(address.getValue()));
    }

    /**
     * Builds the item, sends it with a context that carries TOKEN and returns the item as the
     * service answered it, not the one built here. With a history, the driver's result is pushed
     * so undoAll can reverse the post; with null, that result is dropped.
     */
    private SuppressedEmailItem post(String type, String value, CommandStack history) throws Exception {
        SuppressedEmailItem item = new SuppressedEmailItem();
        item.setType(type);
        item.setValue(value);
        PostSuppressedEmailContext context = factory.getPostSuppressedEmailContext(item);
        context.setAuthorizationToken(TOKEN);
        if (history != null) {
            history.push(get(PostSuppressedEmailExecutionDriver.class).execute(context));
        } else {
            get(PostSuppressedEmailExecutionDriver.class).execute(context);
        }
        return context.getReturnedSuppressedEmailItem();
    }

    /**
     * byId picks the delete mode on the context before the driver runs with TOKEN.
     */
    private void delete(SuppressedEmailItem item, boolean byId) throws Exception {
        DeleteSuppressedEmailContext context = factory.getDeleteSuppressedEmailContext(item);
        context.setAuthorizationToken(TOKEN);
        context.setDeleteById(byId);
        get(DeleteSuppressedEmailExecutionDriver.class).execute(context);
    }

    /**
     * Maps items to their value strings so the list checks compare by value; a list of an address
     * and a domain becomes their two value texts.
     */
    private static List<String> values(List<SuppressedEmailItem> items) {
        return items.stream().map(SuppressedEmailItem::getValue).collect(Collectors.toList());
    }
}
