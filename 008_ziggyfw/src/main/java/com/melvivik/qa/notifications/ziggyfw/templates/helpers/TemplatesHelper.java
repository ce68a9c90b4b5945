/*
 * Static entry points that build, send and remove individual and aggregation template requests for
 * tests. Each public call asks the shared NotificationsContextFactory for a context built from a
 * template, sets the auth token and any query fields, runs the matching execution driver from the
 * shared Guice injector, and reads the server's reply back off that context. The createRandom
 * methods fill type and payload fields with prefixed random strings, a fixed channel type and a
 * fixed contact name, then go through the create methods. Those post the template and, when a
 * CommandStack is given, push the resulting command onto it, while update, read and delete record
 * nothing in any stack.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.helpers;

import com.google.inject.Injector;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Payload;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.DeleteAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.DeleteIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.PostAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.PostIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadAggregationTemplateByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadIndividualTemplateByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.UpdateAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.UpdateIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.Template;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.DeleteAggregationTemplateExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.DeleteIndividualTemplateExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.PostAggregationTemplateExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.PostIndividualTemplateExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.ReadAggregationTemplateByQueryExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.ReadAggregationTemplateExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.ReadIndividualTemplateByQueryExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.ReadIndividualTemplateExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.UpdateAggregationTemplateExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.UpdateIndividualTemplateExecutionDriver;

/**
 * Use this class to create, update, read and delete templates.
 * 
 * @see AggregationTemplate
 * @see IndividualTemplate
 */
public class TemplatesHelper {
    /**
     * The injector is created once when the class loads and shared by every call; it must stay
     * declared above the factory field, because static initialisers run in textual order and the
     * factory is read from it.
     */
    private static Injector               injector                = InjectorFactory.getInjector();
    /**
     * Resolved from the injector once; every context in this class comes from this single factory
     * instance.
     */
    private static NotificationsContextFactory notificationsContextFactory = injector
                    .getInstance(NotificationsContextFactory.class);

    /**
     * Builds an email individual template with a random app, event and product type and a random
     * subject and body, each from a separate DataGenerator call over the 62 letters and digits
     * passed, then creates it on the server through createIndividualTemplate.
     */
    public static IndividualTemplate createRandomIndividualEmailTemplate(String authToken, CommandStack history) throws Exception {
        IndividualTemplate individualTemplate = new IndividualTemplate();
        Payload payload = new Payload();
        Template template = new Template();        
        
        // Each random value is prefixed with QTST-DION-Helper-, so helper-made templates share a
        // common prefix.
        individualTemplate.setAppType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        individualTemplate.setChannelType("email");
        individualTemplate.setEventType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        individualTemplate.setProductType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        // The email payload gets both a subject and a body, unlike the mobile, SMS and in-browser
        // variants.
        payload.setSubject("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        payload.setBody("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        template.setPayload(payload);
        // The contact name is a fixed value, identical across all the createRandom methods.
        template.setContactName("qa-contact@mailbox.example");
        individualTemplate.setTemplate(template);      
        
        // Returns the template read back from the post context rather than the one built here.
        return createIndividualTemplate(individualTemplate, authToken, history);
    }

    /**
     * Same shape as the email variant but with channel type mobile and only a random push message
     * in the payload.
     */
    public static IndividualTemplate createRandomIndividualMobileTemplate(String authToken, CommandStack history) throws Exception {
        IndividualTemplate individualTemplate = new IndividualTemplate();
        Payload payload = new Payload();
        Template template = new Template();        
        
        individualTemplate.setAppType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        individualTemplate.setChannelType("mobile");
        individualTemplate.setEventType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        individualTemplate.setProductType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        // This prefix carries a space before the random suffix, unlike the other fields built
        // here.
        payload.setPushMessage("QTST-DION-Helper- " + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        template.setPayload(payload);
        template.setContactName("qa-contact@mailbox.example");
        individualTemplate.setTemplate(template);

        
        return createIndividualTemplate(individualTemplate, authToken, history);
    }

    /**
     * SMS variant: the payload holds only a random message field, with no subject or body.
     */
    public static IndividualTemplate createRandomIndividualSmsTemplate(String authToken, CommandStack history) throws Exception {
        IndividualTemplate individualTemplate = new IndividualTemplate();
        Payload payload = new Payload();
        Template template = new Template();        
        
        individualTemplate.setAppType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        individualTemplate.setChannelType("sms");
        individualTemplate.setEventType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        individualTemplate.setProductType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        payload.setMessage("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        template.setPayload(payload);
        template.setContactName("qa-contact@mailbox.example");
        individualTemplate.setTemplate(template);

        
        return createIndividualTemplate(individualTemplate, authToken, history);
    }

    /**
     * In-browser variant, built exactly like the SMS one except for the channel type inbrowser.
     */
    public static IndividualTemplate createRandomIndividualInbrowserTemplate(String authToken, CommandStack history) throws Exception {
        IndividualTemplate individualTemplate = new IndividualTemplate();
        Payload payload = new Payload();
        Template template = new Template();        
        
        individualTemplate.setAppType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        individualTemplate.setChannelType("inbrowser");
        individualTemplate.setEventType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        individualTemplate.setProductType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        payload.setMessage("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        template.setPayload(payload);
        template.setContactName("qa-contact@mailbox.example");
        individualTemplate.setTemplate(template);

        
        return createIndividualTemplate(individualTemplate, authToken, history);
    }

    /**
     * Aggregation variant with channel type aggregation; it sets only the product type plus a
     * random subject and body, and no app or event type.
     */
    public static AggregationTemplate createRandomAggregateEmailTemplate(String authToken, CommandStack history) throws Exception {
        AggregationTemplate aggregationTemplate = new AggregationTemplate();
        Payload payload = new Payload();
        Template template = new Template();        
        
        aggregationTemplate.setChannelType("aggregation");
        aggregationTemplate.setProductType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        payload.setSubject("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        payload.setBody("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        template.setPayload(payload);
        template.setContactName("qa-contact@mailbox.example");
        aggregationTemplate.setTemplate(template);      
        
        return createAggregateTemplate(aggregationTemplate, authToken, history);
    }
    
    /**
     * This method will create an individual template.
     * 
     * @param newIndividualTemplate
     * @param authToken
     * @param history keeps track of the request/response from the server
     * @return The individual template returned by the server
     * @throws Exception
     */
    public static IndividualTemplate createIndividualTemplate(IndividualTemplate newIndividualTemplate, String authToken, CommandStack history) throws Exception {
        newIndividualTemplate.setAppType(newIndividualTemplate.getAppType());
        newIndividualTemplate.setChannelType(newIndividualTemplate.getChannelType());
        newIndividualTemplate.setEventType(newIndividualTemplate.getEventType());
        newIndividualTemplate.setProductType(newIndividualTemplate.getProductType());
        newIndividualTemplate.setTemplate(newIndividualTemplate.getTemplate());
        
        // The local parameter is reassigned to what addIndividualTemplate returns, so the value
        // handed back is what the post context reported, not the object passed in.
        newIndividualTemplate = addIndividualTemplate(newIndividualTemplate, authToken, history);
        
        return newIndividualTemplate;
    }
    
    /**
     * This method will create an aggregation template.
     * 
     * @param newAggregationTemplate
     * @param authToken
     * @param history keeps track of the request/response from the server
     * @return The aggregation template returned by the server
     * @throws Exception
     */
    public static AggregationTemplate createAggregateTemplate(AggregationTemplate newAggregationTemplate, String authToken, CommandStack history) throws Exception {
        newAggregationTemplate.setChannelType(newAggregationTemplate.getChannelType());
        newAggregationTemplate.setProductType(newAggregationTemplate.getProductType());
        newAggregationTemplate.setTemplate(newAggregationTemplate.getTemplate());

        // Posts through addAggregateTemplate and returns the aggregation template read back from
        // its post context, pushing the command onto history only when history is non-null.
        newAggregationTemplate = addAggregateTemplate(newAggregationTemplate, authToken, history);

        return newAggregationTemplate;
    }

    /**
     * This method will update an individual template.
     * 
     * @param modifiedEvent The modified template
     * @param authToken
     * @return The returned response from the update call to the server
     * @throws Exception
     */
    public static IndividualTemplate updateIndividualTemplate(IndividualTemplate modifiedEvent, String authToken)
                    throws Exception {
        // The update context comes from the factory seeded with the modified template; only the
        // auth token is added here before the driver runs.
        UpdateIndividualTemplateContext updateContext = notificationsContextFactory.getUpdateIndividualTemplateContext(modifiedEvent);
        updateContext.setAuthorizationToken(authToken);
        // Unlike the create path, no CommandStack is involved, so nothing from this update is
        // recorded.
        injector.getInstance(UpdateIndividualTemplateExecutionDriver.class).execute(updateContext);

        // The result is read off the context after execution rather than from a return value of
        // the driver.
        return updateContext.getReturnedIndividualTemplate();
    }

    /**
     * Mirrors updateIndividualTemplate for aggregation templates, using the aggregation context
     * and driver.
     */
    public static AggregationTemplate updateAggregationTemplate(AggregationTemplate modifiedEvent, String authToken) throws Exception {
        UpdateAggregationTemplateContext updateContext = notificationsContextFactory.getUpdateAggregationTemplateContext(modifiedEvent);
        updateContext.setAuthorizationToken(authToken);
        injector.getInstance(UpdateAggregationTemplateExecutionDriver.class).execute(updateContext);
        
        return updateContext.getReturnedAggregationTemplate();
    }

    /**
     * Builds a read context from expectedEvent, sets the token, runs the read driver and returns
     * the template left on the context.
     */
    public static IndividualTemplate readIndividualTemplate(IndividualTemplate expectedEvent, String authToken) throws Exception {
        ReadIndividualTemplateContext readContext = notificationsContextFactory.getReadIndividualTemplateContext(expectedEvent);
        readContext.setAuthorizationToken(authToken);
        injector.getInstance(ReadIndividualTemplateExecutionDriver.class).execute(readContext);
        
        return readContext.getReturnedIndividualTemplate();
    }

    /**
     * Aggregation counterpart of readIndividualTemplate, following the same context, token, driver
     * and result steps.
     */
    public static AggregationTemplate readAggregationTemplate(AggregationTemplate expectedEvent, String authToken) throws Exception {
        ReadAggregationTemplateContext readContext = notificationsContextFactory.getReadAggregationTemplateContext(expectedEvent);
        readContext.setAuthorizationToken(authToken);
        injector.getInstance(ReadAggregationTemplateExecutionDriver.class).execute(readContext);
        
        return readContext.getReturnedAggregationTemplate();
    }

    /**
     * Looks up an individual template by query: the context is seeded from the expected template,
     * then the five query values are set on it as given, so a null argument reaches the context
     * unchanged.
     */
    public static IndividualTemplate readIndividualTemplateByQuery(IndividualTemplate expectedIndividualTemplate, 
                                                                    String productType, String appType, 
                                                                    String eventType, String channelType, 
                                                                    String locale, String authToken) throws Exception {
        ReadIndividualTemplateByQueryContext queryContext = notificationsContextFactory.getReadIndividualTemplateByQueryContext(expectedIndividualTemplate);
        queryContext.setAuthorizationToken(authToken);
        queryContext.setEventType(eventType);
        queryContext.setProductType(productType);
        queryContext.setChannelType(channelType);
        queryContext.setAppType(appType);
        queryContext.setTemplateLocale(locale); 
        
        // Execution happens only after every query field is set; the result is read off the same
        // context.
        injector.getInstance(ReadIndividualTemplateByQueryExecutionDriver.class).execute(queryContext);  
        return queryContext.getReturnedIndividualTemplate();
    }

    /**
     * Aggregation query with three query values, product type, channel type and locale, each set
     * on the context as given before the driver runs.
     */
    public static AggregationTemplate readAggregationTemplateByQuery(AggregationTemplate expectedAggregationTemplate,
                                                                        String productType, String channelType, String locale, String authToken) throws Exception {        
        ReadAggregationTemplateByQueryContext queryContext = notificationsContextFactory.getReadAggregationTemplateByQueryContext(expectedAggregationTemplate);
        queryContext.setAuthorizationToken(authToken);
        queryContext.setChannelType(channelType);
        queryContext.setProductType(productType);
        queryContext.setTemplateLocale(locale); 
        
        injector.getInstance(ReadAggregationTemplateByQueryExecutionDriver.class).execute(queryContext);
        return queryContext.getReturnedAggregationTemplate();
    }
    
    /**
     * Deletes an individual template; a null or empty template returns at once without building a
     * context or sending anything.
     */
    public static void deleteIndividualTemplate(IndividualTemplate individualTemplate, String authToken) throws Exception {
        // isEmpty is checked only after the null test, so short-circuit evaluation keeps a null
        // argument from being dereferenced.
        if (individualTemplate == null || individualTemplate.isEmpty()) {
            return;
        }

        DeleteIndividualTemplateContext deleteContext = notificationsContextFactory.getDeleteIndividualTemplateContext(individualTemplate);
        deleteContext.setAuthorizationToken(authToken);
        injector.getInstance(DeleteIndividualTemplateExecutionDriver.class).execute(deleteContext);
    }

    /**
     * Same null-or-empty guard and steps as deleteIndividualTemplate, for aggregation templates.
     */
    public static void deleteAggregationTemplate(AggregationTemplate aggregationTemplate, String authToken) throws Exception {
        if (aggregationTemplate == null || aggregationTemplate.isEmpty()) {
            return;
        }
        
        DeleteAggregationTemplateContext deleteContext = notificationsContextFactory.getDeleteAggregationTemplateContext(aggregationTemplate);
        deleteContext.setAuthorizationToken(authToken);
        injector.getInstance(DeleteAggregationTemplateExecutionDriver.class).execute(deleteContext);

    }

    /**
     * Shared post step for individual templates: builds the post context, sets the token, runs the
     * driver and keeps the Command it returns.
     */
    private static IndividualTemplate addIndividualTemplate(IndividualTemplate event, String authToken, CommandStack history) 
                                                                                                            throws Exception {
        PostIndividualTemplateContext postContext = notificationsContextFactory.getPostIndividualTemplateContext(event);
        postContext.setAuthorizationToken(authToken);
        // The driver is fetched from the injector on each call rather than held in a field.
        PostIndividualTemplateExecutionDriver driver = injector.getInstance(PostIndividualTemplateExecutionDriver.class);
        Command<PostIndividualTemplateContext> command = driver.execute(postContext);
        // A null history is allowed and skips recording; otherwise the command is pushed on top of
        // the stack.
        if (history != null) {
            history.push(command);
        }
        // The created template is taken from the context, not from the Command.
        return postContext.getReturnedIndividualTemplate();
    }
    
    /**
     * Aggregation twin of addIndividualTemplate with the same optional history push.
     */
    private static AggregationTemplate addAggregateTemplate(AggregationTemplate event, String authToken, CommandStack history) 
                                                                                                                throws Exception {        
        PostAggregationTemplateContext postContext = notificationsContextFactory.getPostAggregationTemplateContext(event);
        postContext.setAuthorizationToken(authToken);
        PostAggregationTemplateExecutionDriver driver = injector.getInstance(PostAggregationTemplateExecutionDriver.class);
        // driver.execute returns the Command for this post, which is what goes onto history.
        Command<PostAggregationTemplateContext> command = driver.execute(postContext);
        if (history != null) {
            history.push(command);
        }
        return postContext.getReturnedAggregationTemplate();
    }
}
