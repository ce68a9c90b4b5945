/*
 * Builds blocked-recipient test data and sends it to the blocked-recipients service through one
 * driver per operation, returning what the service sent back. Each public operation asks the
 * context factory for a context, sets the token and expected HTTP status (sometimes also a request
 * path), runs the matching driver, then reads the result from that same context, so the driver has
 * to fill the context before the getter is called. The random post methods build a recipient from
 * the static channel and sub-classification lists and all end in addBlockedRecipient, which
 * records the driver's command on an optional history stack. The SMS path can first create an
 * unblocked-SMS record through a helper taken from the global injector.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.helpers;

import com.google.inject.Inject;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.DeleteBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ListBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.PostBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ReadBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.UpdateBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers.DeleteBlockedRecipientDriver;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers.ListBlockedRecipientDriver;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers.PostBlockedRecipientDriver;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers.ReadBlockedRecipientDriver;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers.UpdateBlockedRecipientDriver;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.helpers.DefaultUnBlockedSMSRecipientHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.simple.JSONObject;

/**
 * Instance methods rely on the injected drivers and factory. The static helpers at the end use
 * only the fixed lists and the data generator, so tests can call them without an instance.
 */
public class DefaultBlockedRecipientHelper implements BlockedRecipientHelper{


    /**
     * Channels a random post or getRandomChannel can pick from. Arrays.asList makes this list
     * fixed-size, and getChannels hands out this same list when SMS is kept, so calling add or
     * remove on that result throws UnsupportedOperationException.
     */
    private static final List<String> channels = Arrays.asList("email", "inbrowser", "sms", "mobile");
    /**
     * Sub-classifications per channel, read by getSubClassificationExcept. Each list holds two
     * distinct values, so excluding one of them always yields the other. Only emailSub also feeds
     * a random post; the other builders hard-code "QA".
     */
    private static final List<String> inBrowserSub = Arrays.asList("PERF", "QA");
    private static final List<String> mobileSub = Arrays.asList("PERF", "QA");
    private static final List<String> emailSub = Arrays.asList("DOMAIN", "EMAILADDRESS");
    private static final List<String> smsSub = Arrays.asList("PERF", "QA");

    private final NotificationsContextFactory notificationsContextFactory;
    private final PostBlockedRecipientDriver postBlockedRecipientDriver;
    private final ReadBlockedRecipientDriver readBlockedRecipientDriver;
    private final DeleteBlockedRecipientDriver deleteBlockedRecipientDriver;
    private final ListBlockedRecipientDriver listBlockedRecipientsDriver;
    private final UpdateBlockedRecipientDriver updateBlockedRecipientDriver;
    private final DefaultUnBlockedSMSRecipientHelper unBlockedSMSRecipientHelper;


    /**
     * Five collaborators come through constructor injection. The unblocked-SMS helper is instead
     * fetched from InjectorFactory's global injector and cast to its concrete type, so building
     * this object also depends on that injector being usable.
     */
    @Inject
    public DefaultBlockedRecipientHelper(NotificationsContextFactory notificationsContextFactory,
                                         PostBlockedRecipientDriver addBlockedRecipientDriver,
                                         ReadBlockedRecipientDriver readBlockedRecipientDriver,
                                         DeleteBlockedRecipientDriver deleteBlockedRecipientDriver,
                                         ListBlockedRecipientDriver listBlockedRecipientsDriver,
                                         UpdateBlockedRecipientDriver updateBlockedRecipientDriver){
        this.notificationsContextFactory = notificationsContextFactory;
        this.postBlockedRecipientDriver = addBlockedRecipientDriver;
        this.readBlockedRecipientDriver = readBlockedRecipientDriver;
        this.deleteBlockedRecipientDriver = deleteBlockedRecipientDriver;
        this.listBlockedRecipientsDriver = listBlockedRecipientsDriver;
        this.updateBlockedRecipientDriver = updateBlockedRecipientDriver;
        unBlockedSMSRecipientHelper = (DefaultUnBlockedSMSRecipientHelper) InjectorFactory.getInjector().getInstance(DefaultUnBlockedSMSRecipientHelper.class);
    }

    @Override
    public BlockedRecipient postRandomBlockedRecipient(String token, CommandStack history) throws Exception {

        // Picks one of the four channels. "mobile" and "inbrowser" get their own builders, while
        // "email" and "sms" both fall to the default case and post an email recipient, so this
        // method never posts an SMS entry.
        String channel = getRandomChannel();

        switch (channel){

            case "mobile":
                return postRandomBlockedRecipientForMobile(token, history);
            case "inbrowser":
                return postRandomBlockedRecipientForInbrowser(token, history);
            default:
                return postRandomBlockedRecipientForEmail(token, history);
        }
    }

    @Override
    public BlockedRecipient postRandomBlockedRecipientForInbrowser(String token, CommandStack history) throws Exception {

        BlockedRecipient blockedRecipient = new BlockedRecipient();

        blockedRecipient.setChannelType("inbrowser");

        // The id is "QTST-DION-" followed by a random string of letters only, with length bounds
        // 10 and 15.
        blockedRecipient.setRecipientId("QTST-DION-" + DataGenerator.generateRandomString(10, 15, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));

        blockedRecipient.setSubClassification("QA");

        // Metadata is attached only when the random boolean comes up true, so posted recipients
        // vary between carrying metadata and having none.
        if(DataGenerator.GenerateRandomBoolean()){
            blockedRecipient.setMetadata(getRandomMetadata());
        }

        // Every random builder passes 201 as the expected status and forwards the caller's history
        // stack.
        return postBlockedRecipient(blockedRecipient, token, history, 201);
    }

    @Override
    public BlockedRecipient postRandomBlockedRecipientForMobile(String token, CommandStack history) throws Exception {

        BlockedRecipient blockedRecipient = new BlockedRecipient();

        blockedRecipient.setChannelType("mobile");

        blockedRecipient.setRecipientId("QTST-DION-" + DataGenerator.generateRandomString(10, 15, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));

        // Mobile entries also carry an app id, generated the same way as the recipient id but
        // drawn independently of it.
        blockedRecipient.setAppId("QTST-DION-" + DataGenerator.generateRandomString(10, 15, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));

        blockedRecipient.setSubClassification("QA");

        if(DataGenerator.GenerateRandomBoolean()){
            blockedRecipient.setMetadata(getRandomMetadata());
        }

        return postBlockedRecipient(blockedRecipient, token, history, 201);
    }

    @Override
    public BlockedRecipient postRandomBlockedRecipientForEmail(String token, CommandStack history) throws Exception {
        BlockedRecipient blockedRecipient = new BlockedRecipient();

        blockedRecipient.setChannelType("email");

        // The recipient is always address-shaped, even when the sub-classification drawn below is
        // "DOMAIN".
        blockedRecipient.setRecipientId(getRandomRecipientForChannel("email"));

        // The bounds 0 and size minus one select index 0 or 1, that is "DOMAIN" or "EMAILADDRESS".
        int index = DataGenerator.generateRandomInt(0, emailSub.size()-1);

        blockedRecipient.setSubClassification(emailSub.get(index));

        if(DataGenerator.GenerateRandomBoolean()){
            blockedRecipient.setMetadata(getRandomMetadata());
        }

        return postBlockedRecipient(blockedRecipient, token, history, 201);
    }

    @Override
    public BlockedRecipient postRandomBlockedRecipientForSms(String token, CommandStack history, boolean isUnblocked, String recipientId) throws Exception {
        // A null recipient id falls back to a fixed number; any other value is used exactly as
        // given.
        if(recipientId == null){
            recipientId="+12025550100";
        }
        // When isUnblocked is true, an unblocked-SMS record for the same recipient is posted
        // before the blocked entry, with both of its dates set to the current instant.
        if(isUnblocked){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The pattern ends in a literal 'Z', so the formatter has to run in UTC; left in the
            // default zone, it would print local time labelled as UTC.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar calendar=Calendar.getInstance();
            UnBlockedSMSRecipient unBlockedSMSRecipient = new UnBlockedSMSRecipient();
            unBlockedSMSRecipient.setRecipientId(recipientId);
            unBlockedSMSRecipient.setNextAvailableUnblockDate(sdf.format(calendar.getTime()));
            unBlockedSMSRecipient.setLastUnblockedDate(sdf.format(calendar.getTime()));
            // Shares the caller's history stack and expects 201 from the unblocked-SMS post.
            unBlockedSMSRecipient = unBlockedSMSRecipientHelper.postUnBlockedSMSRecipient(unBlockedSMSRecipient, token, history, 201);

        }
        // The blocked SMS entry itself always uses sub-classification "QA".
        BlockedRecipient blockedRecipient = new BlockedRecipient();

        blockedRecipient.setChannelType("sms");

        blockedRecipient.setRecipientId(recipientId);

        blockedRecipient.setSubClassification("QA");

        if(DataGenerator.GenerateRandomBoolean()){
            blockedRecipient.setMetadata(getRandomMetadata());
        }

        return postBlockedRecipient(blockedRecipient, token, history, 201);
    }

    @Override
    public BlockedRecipient postBlockedRecipient(BlockedRecipient newBlockedRecipient, String token, CommandStack history, Integer expectedStatus) throws Exception {

        // Public entry point for posting a prepared recipient. The caller chooses the expected
        // status, which the random builders fix at 201.
        return addBlockedRecipient(newBlockedRecipient, token, history, expectedStatus);
    }

    @Override
    public BlockedRecipient readBlockedRecipient(BlockedRecipient expectedBlockedRecipient, String token, Integer expectedStatus) throws Exception {
        // The factory seeds the read context from the expected recipient; the driver fills in the
        // returned recipient that is read afterwards.
        ReadBlockedRecipientContext readContext = notificationsContextFactory.getReadBlockedRecipientContext(expectedBlockedRecipient);
        readContext.setAuthorizationToken(token);
        readContext.setExpectedHttpResponseCode(expectedStatus);
        readBlockedRecipientDriver.execute(readContext);

        return readContext.getReturnedBlockedRecipient();
    }

    @Override
    public List<BlockedRecipient> listBlockedRecipientByChannelAndSubClassification(BlockedRecipient expectedBlockedRecipient, String token, Integer expectedStatus) throws Exception{

        // Each list call gets a fresh empty list from the factory, and the driver fills it. This
        // variant copies no id or filter fields into the context and relies on the path alone.
        ListBlockedRecipientContext listBlockedRecipientContext = notificationsContextFactory.getListBlockedRecipientContext(new ArrayList<BlockedRecipient>());

        listBlockedRecipientContext.setAuthorizationToken(token);
        listBlockedRecipientContext.setExpectedHttpResponseCode(expectedStatus);

        // For channel "email" and sub-classification "DOMAIN" this gives
        // "/blockedrecipients/channels/email/types/DOMAIN". A null sub-classification becomes the
        // text "null" through string concatenation.
        listBlockedRecipientContext.setRequestPath("/blockedrecipients/channels/" + expectedBlockedRecipient.getChannelType() + "/types/" + expectedBlockedRecipient.getSubClassification());

        listBlockedRecipientsDriver.execute(listBlockedRecipientContext);

        return listBlockedRecipientContext.getReturnedItems();

    }

    @Override
    public BlockedRecipient updateBlockedRecipient(BlockedRecipient expectedBlockedRecipient, String token, Integer expectedStatus) throws Exception{

        UpdateBlockedRecipientContext updateContext = notificationsContextFactory.getUpdateBlockedRecipientContext(expectedBlockedRecipient);

        // The same recipient both seeds the context and is set again as its expected value before
        // the driver runs.
        updateContext.setExpectedBlockedRecipient(expectedBlockedRecipient);
        updateContext.setAuthorizationToken(token);
        updateContext.setExpectedHttpResponseCode(expectedStatus);

        updateBlockedRecipientDriver.execute(updateContext);

        return updateContext.getReturnedBlockedRecipient();
    }

    @Override
    public BlockedRecipient updateBlockedRecipientSNS(BlockedRecipient expectedBlockedRecipient, String token, Integer expectedStatus) throws Exception{

        UpdateBlockedRecipientContext updateContext = notificationsContextFactory.getUpdateBlockedRecipientContext(expectedBlockedRecipient);

        updateContext.setAuthorizationToken(token);
        updateContext.setExpectedHttpResponseCode(expectedStatus);
        // Unlike updateBlockedRecipient, this variant replaces the request path with the
        // processing endpoint and does not set the expected recipient explicitly.
        updateContext.setRequestPath("/blockedrecipients/sms/processawsunblocks");
        updateBlockedRecipientDriver.execute(updateContext);

        return updateContext.getReturnedBlockedRecipient();
    }

    @Override
    public void deleteBlockedRecipient(BlockedRecipient blockedRecipient, String token, Integer expectedStatus, boolean deleteUnBlockedSMS) throws Exception {

        // A null recipient makes this a no-op, so cleanup code can pass along a creation result
        // that may be null without checking it first.
        if(blockedRecipient == null){
            return;
        }

        DeleteBlockedRecipientContext deleteContext = notificationsContextFactory.getDeleteBlockedRecipientContext(blockedRecipient);

        deleteContext.setAuthorizationToken(token);
        deleteContext.setExpectedHttpResponseCode(expectedStatus);
        // The flag is passed straight to the context; what it causes to be removed is up to the
        // delete driver.
        deleteContext.setDeleteUnBlockedRecord(deleteUnBlockedSMS);
        deleteContext.setBlockedRecipient(blockedRecipient);

        deleteBlockedRecipientDriver.execute(deleteContext);

    }

    @Override
    public void deleteBlockedRecipientByChannelSubClassificationsAndRecipient(BlockedRecipient blockedRecipient, String token, Integer expectedStatus) throws Exception {

        if(blockedRecipient == null){
            return;
        }

        DeleteBlockedRecipientContext deleteContext = notificationsContextFactory.getDeleteBlockedRecipientContext(blockedRecipient);

        deleteContext.setAuthorizationToken(token);
        deleteContext.setExpectedHttpResponseCode(expectedStatus);
        deleteContext.setBlockedRecipient(blockedRecipient);

        deleteContext.setRequestPath(String.format("/blockedrecipients/channels/%s/types/%s/recipients/%s",
                blockedRecipient.getChannelType(),
                    blockedRecipient.getSubClassification() == null ? "null" : blockedRecipient.getSubClassification(),
                blockedRecipient.getRecipientId()));
        deleteBlockedRecipientDriver.execute(deleteContext);
    }

    @Override
    public List<BlockedRecipient> listBlockedRecipients(BlockedRecipient blockedRecipient, String token, Integer expectedStatus) throws Exception{

        // The recipient must be non-null here, since its getters are called without a check.
        ListBlockedRecipientContext listContext = notificationsContextFactory.getListBlockedRecipientContext(new ArrayList<BlockedRecipient>());

        listContext.setAuthorizationToken(token);
        // All four filter fields are copied into the context. Unlike the sibling list methods, no
        // request path is set, so the path the context starts with is the one used.
        listContext.setId(blockedRecipient.getId());
        listContext.setChannelType(blockedRecipient.getChannelType());
        listContext.setSubClassification(blockedRecipient.getSubClassification());
        listContext.setRecipientId(blockedRecipient.getRecipientId());
        listContext.setExpectedHttpResponseCode(expectedStatus);

        listBlockedRecipientsDriver.execute(listContext);

        return listContext.getReturnedItems();
    }

    @Override
    public List<BlockedRecipient> listBlockedRecipientByChannel(BlockedRecipient blockedRecipient, String token, Integer expectedStatus) throws Exception{

        ListBlockedRecipientContext listContext = notificationsContextFactory.getListBlockedRecipientContext(new ArrayList<BlockedRecipient>());

        listContext.setAuthorizationToken(token);
        listContext.setId(blockedRecipient.getId());
        listContext.setChannelType(blockedRecipient.getChannelType());
        listContext.setSubClassification(blockedRecipient.getSubClassification());
        listContext.setRecipientId(blockedRecipient.getRecipientId());
        listContext.setExpectedHttpResponseCode(expectedStatus);

        // Only the channel appears in the path, e.g. "/blockedrecipients/channels/sms", although
        // the other fields are still copied into the context above.
        listContext.setRequestPath("/blockedrecipients/channels/" + blockedRecipient.getChannelType());

        listBlockedRecipientsDriver.execute(listContext);

        return listContext.getReturnedItems();
    }

    @Override
    public List<BlockedRecipient> listBlockedRecipientByRecipient(BlockedRecipient blockedRecipient, String token, Integer expectedStatus) throws Exception{

        ListBlockedRecipientContext listContext = notificationsContextFactory.getListBlockedRecipientContext(new ArrayList<BlockedRecipient>());

        listContext.setAuthorizationToken(token);
        listContext.setId(blockedRecipient.getId());
        listContext.setChannelType(blockedRecipient.getChannelType());
        listContext.setSubClassification(blockedRecipient.getSubClassification());
        listContext.setRecipientId(blockedRecipient.getRecipientId());
        listContext.setExpectedHttpResponseCode(expectedStatus);

        // Looks entries up by recipient across channels, e.g.
        // "/blockedrecipients/recipients/+12025550101".
        listContext.setRequestPath("/blockedrecipients/recipients/" + blockedRecipient.getRecipientId());

        listBlockedRecipientsDriver.execute(listContext);

        return listContext.getReturnedItems();
    }

    @Override
    public List<BlockedRecipient> listBlockedRecipientsByChannelSubClassificationRecipientId(BlockedRecipient blockedRecipient, String token, Integer expectedStatus) throws Exception{

        ListBlockedRecipientContext listContext = notificationsContextFactory.getListBlockedRecipientContext(new ArrayList<BlockedRecipient>());

        listContext.setAuthorizationToken(token);
        listContext.setId(blockedRecipient.getId());
        listContext.setChannelType(blockedRecipient.getChannelType());
        listContext.setSubClassification(blockedRecipient.getSubClassification());
        listContext.setRecipientId(blockedRecipient.getRecipientId());
        listContext.setExpectedHttpResponseCode(expectedStatus);

        // All three keys go into the path by concatenation, so any null part appears as the text
        // "null".
        listContext.setRequestPath("/blockedrecipients/channels/"+ blockedRecipient.getChannelType() + "/types/" + blockedRecipient.getSubClassification() + "/recipients/" + blockedRecipient.getRecipientId());

        listBlockedRecipientsDriver.execute(listContext);

        return listContext.getReturnedItems();
    }


    private BlockedRecipient addBlockedRecipient(BlockedRecipient newBlockedRecipient, String authToken, CommandStack history, Integer expectedStatus) throws Exception{

        // The factory builds the post context from the recipient to send. The driver then sets the
        // returned recipient on this same context.
        PostBlockedRecipientContext createContext = notificationsContextFactory.getReadPostBlockedRecipientContext(newBlockedRecipient);
        createContext.setAuthorizationToken(authToken);
        createContext.setExpectedHttpResponseCode(expectedStatus);


        // The driver hands back a Command describing the post. It is pushed onto the caller's
        // stack only when one was given; passing null skips the recording.
        Command<PostBlockedRecipientContext> command = postBlockedRecipientDriver.execute(createContext);
        if(history!=null)
            history.push(command);

        return createContext.getReturnedBlockedRecipient();
    }


    public static String getSubClassificationExcept(String channel, String classification){

        // An unknown channel falls through to return null. A null channel throws
        // NullPointerException, because a switch on a String dereferences it.
        switch (channel){
            case "inbrowser":
                return getSubClassificationApart(inBrowserSub, classification);
            case "mobile":
                return getSubClassificationApart(mobileSub, classification);
            case "sms":
                return getSubClassificationApart(smsSub, classification);
            case "email":
                return getSubClassificationApart(emailSub, classification);
        }

        return null;
    }

    public static JSONObject getRandomMetadata(){

        // Picks an entry count with bounds 1 and 5.
        int max = DataGenerator.generateRandomInt(1, 5);

        JSONObject jsonObject = new JSONObject();

        for(int i=0; i<max; i++){
            // Keys and values are random letter strings with length bounds 5 and 10. json-simple's
            // JSONObject is a HashMap, so a repeated key overwrites the earlier pair and the
            // object can end up with fewer entries than max.
            jsonObject.put(DataGenerator.generateRandomString(5, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"), DataGenerator.generateRandomString(5, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        }
        return jsonObject;
    }

    private static String getSubClassificationApart(List<String> list, String s){
        // Draws a random element, then redraws for as long as it equals s, ignoring case. With
        // inBrowserSub and s = "qa", the loop can only stop on "PERF". If s is not in the list,
        // the first draw is returned.
        String sub = list.get(DataGenerator.generateRandomInt(0, list.size()-1));

        while (sub.equalsIgnoreCase(s)){
            sub = list.get(DataGenerator.generateRandomInt(0, list.size()-1));
        }
        return sub;
    }

    public static String getRandomRecipientForChannel(String channelType){

        switch (channelType){

            // Builds "qtst-dion" plus 5 to 10 alphanumerics, then "@", 5 to 10 alphanumerics, "."
            // and three letters.
            case "email":
                return "qtst-dion" + DataGenerator.generateRandomString(5, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")
                        + "@" + DataGenerator.generateRandomString(5, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")
                        + "." + DataGenerator.generateRandomString(3, 3, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            // Both "sms" and "pi" return fixed values rather than random ones, so repeated calls
            // give the same recipient.
            case "sms":
                return "+12025550101";
            case "pi":
                return "ffffffff582e3bb8e4b057ade55c7497";
            default:
                // Any other channel, such as "mobile" or "inbrowser", gets the "QTST-DION" prefix
                // with no hyphen, followed by 10 to 15 alphanumerics.
                return "QTST-DION" + DataGenerator.generateRandomString(10, 15, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
        }
    }

    public static String getRandomChannel(){

        // The bounds 0 and 3 cover the four channels.
        int index = DataGenerator.generateRandomInt(0, channels.size()-1);

        return channels.get(index);
    }

    public static List<String> getChannels(boolean excludeSMS) {

        // When SMS is kept, the shared fixed-size list itself is returned, not a copy.
        if(!excludeSMS)
            return channels;

        // Copies into an ArrayList so that removing "sms" works and the shared list stays
        // unchanged. The result is the other three channels in their original order.
        List<String> list = new ArrayList<>(channels);
        list.remove("sms");

        return list;
    }
}
