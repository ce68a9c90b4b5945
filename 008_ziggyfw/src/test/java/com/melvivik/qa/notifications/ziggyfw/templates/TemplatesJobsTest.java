/*
 * Takes individual and aggregation templates through create, read by id, read by query, update and
 * delete, using TemplatesHelper's static methods. It also checks that the by-query executors build
 * their request path fresh on each run. The individual test records its create on a CommandStack
 * so undoAll deletes the template, while the aggregation test passes null and deletes it
 * explicitly. Updates are made on copies built with the copy constructors, and the created objects
 * stay as the reference for the id checks.
 */
package com.melvivik.qa.notifications.ziggyfw.templates;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadAggregationTemplateByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadIndividualTemplateByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.ReadAggregationTemplateByQueryExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.ReadIndividualTemplateByQueryExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.templates.helpers.TemplatesHelper;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The individual and aggregation template jobs of TemplatesHelper against the notifications
 * stand-in.
 */
public class TemplatesJobsTest extends NotificationsStandInTest {

    @Test
    public void individualTemplateIsCreatedReadByIdAndByQueryUpdatedAndDeleted() throws Exception {
        CommandStack history = new CommandStack();
        // The random SMS template must come back with locale en-US, the same locale the by-query
        // read below asks for.
        IndividualTemplate created = TemplatesHelper.createRandomIndividualSmsTemplate(TOKEN, history);
        Assert.assertEquals(created.getTemplate().getLocale(), "en-US");
        Assert.assertEquals(TemplatesHelper.readIndividualTemplate(created, TOKEN).getId(), created.getId());
        // A query with the template's own product, app and event types, plus channel sms and
        // locale en-US, must find this same template.
        Assert.assertEquals(TemplatesHelper.readIndividualTemplateByQuery(created, created.getProductType(), created.getAppType(),
                created.getEventType(), "sms", "en-US", TOKEN).getId(), created.getId());

        // The contact name is changed on a copy, and the update's answer must carry the new name.
        IndividualTemplate modified = new IndividualTemplate(created);
        modified.getTemplate().setContactName("qa-other@mailbox.example");
        Assert.assertEquals(TemplatesHelper.updateIndividualTemplate(modified, TOKEN).getTemplate().getContactName(),
                "qa-other@mailbox.example");

        // The undo of the create deletes the template, and the delete reads it back as gone.
        history.undoAll(true);
    }

    @Test
    public void aggregationTemplateIsCreatedReadByIdAndByQueryUpdatedAndDeleted() throws Exception {
        // No history here: this template is removed by the explicit delete at the end.
        AggregationTemplate created = TemplatesHelper.createRandomAggregateEmailTemplate(TOKEN, null);
        Assert.assertEquals(TemplatesHelper.readAggregationTemplate(created, TOKEN).getId(), created.getId());
        // The aggregation query uses channel "aggregation" and passes null where the individual
        // query passes a locale.
        Assert.assertEquals(TemplatesHelper.readAggregationTemplateByQuery(created, created.getProductType(), "aggregation", null, TOKEN)
                .getId(), created.getId());

        AggregationTemplate modified = new AggregationTemplate(created);
        modified.setContactName("qa-other@mailbox.example");
        Assert.assertEquals(TemplatesHelper.updateAggregationTemplate(modified, TOKEN).getContactName(), "qa-other@mailbox.example");

        // Deletes by created, whose id is the one modified was updated under.
        TemplatesHelper.deleteAggregationTemplate(created, TOKEN);
    }

    @Test
    public void byQueryExecutorsBuildEachAltIdAfresh() throws Exception {
        NotificationsContextFactory factory = get(NotificationsContextFactory.class);
        // get(0) takes the first executor of each driver, and that same instance is reused on both
        // runs of the loop.
        Executor<ReadIndividualTemplateByQueryContext> individualExecutor =
                get(ReadIndividualTemplateByQueryExecutionDriver.class).getExecutors().get(0);
        Executor<ReadAggregationTemplateByQueryContext> aggregationExecutor =
                get(ReadAggregationTemplateByQueryExecutionDriver.class).getExecutors().get(0);

        // The same executor runs twice, as on a driver retry; the queries leave the product out.
        for (int run = 0; run < 2; run++) {
            // Each run gets fresh contexts with empty templates, so a wrong path on the second run
            // could only come from state kept in the executor.
            ReadIndividualTemplateByQueryContext individual = factory.getReadIndividualTemplateByQueryContext(new IndividualTemplate());
            individual.setAuthorizationToken(TOKEN);
            individual.setChannelType("email");
            individual.setTemplateLocale("en-US");
            individualExecutor.execute(individual);
            // The alt id is the channel and locale joined by a comma after altid:, so email and
            // en-US give altid:email,en-US; the same path on run two shows nothing from run one
            // was appended.
            Assert.assertEquals(individual.getRequestPath(), "/individualtemplates/altid:email,en-US");

            ReadAggregationTemplateByQueryContext aggregation = factory.getReadAggregationTemplateByQueryContext(new AggregationTemplate());
            aggregation.setAuthorizationToken(TOKEN);
            aggregation.setChannelType("aggregation");
            aggregationExecutor.execute(aggregation);
            // With only a channel set, the alt id is just "aggregation", with no comma or trailing
            // part.
            Assert.assertEquals(aggregation.getRequestPath(), "/aggregationtemplates/altid:aggregation");
        }
    }
}
