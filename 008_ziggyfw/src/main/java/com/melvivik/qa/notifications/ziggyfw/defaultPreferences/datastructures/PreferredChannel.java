/*
 * One delivery channel inside a preference: its type, an optional reminder duration, an opt-out
 * flag, and a blocked flag with a reason. It offers a random generator of distinct channels, an
 * emptiness test, and a field comparison and state check through IValidatable. It also has static
 * lookups by channel type and value equality over all five fields.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures;

import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.helpers.DefaultBlockedRecipientHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class PreferredChannel implements IValidatable {

    private String channelType;

    private Integer reminderDuration;

    private Boolean optOut;

    private Boolean blocked;

    private String reason;

    /**
     * Builds a list of channels with distinct types. The count comes from generateRandomInt(1, 4),
     * and each pick is removed from a working copy so it cannot repeat. This needs the channel
     * list to hold at least that many entries.
     */
    public static List<PreferredChannel> getRandomPreferredChannels() {
        List<PreferredChannel> preferredChannels = new ArrayList<>();
        // Copied into a new ArrayList so the removals below leave the helper's list untouched.
        List<String> list = new ArrayList<>(DefaultBlockedRecipientHelper.getChannels(false));
        int max = DataGenerator.generateRandomInt(1, 4);
        for (int i = 0; i < max; i++) {
            PreferredChannel preferredChannel = new PreferredChannel();
            int index = DataGenerator.generateRandomInt(0, list.size() - 1);
            preferredChannel.setChannelType(list.get(index));
            // to avoid duplicates
            list.remove(index);
            // Opt-out is always set, but reminder duration is set only on a true random boolean.
            // Blocked and reason stay null, so a generated channel without a reminder counts as
            // empty under isEmpty.
            preferredChannel.setOptOut(DataGenerator.GenerateRandomBoolean());
            if (DataGenerator.GenerateRandomBoolean()) {
                preferredChannel.setReminderDuration(DataGenerator.generateRandomInt(15, 60));
            }
            preferredChannels.add(preferredChannel);
        }
        return preferredChannels;
    }

    @JsonIgnore
    public boolean isEmpty() {
        // A channel counts as empty if its type is blank or its reminder duration or opt-out is
        // null. For example, a typed channel with opt-out false and no reminder is empty.
        if (StringUtils.isBlank(getChannelType()) || (getReminderDuration() == null) || getOptOut() == null) {
            return true;
        }
        return false;
    }

    /**
     * Same partial-expectation rule as DefaultPreference: with the flag false, null fields on this
     * are skipped. Blocked and reason are never compared here, and a non-PreferredChannel argument
     * fails the cast.
     */
    public void validateEquals(IValidatable obj, boolean shouldCheckNullFieldsOnThis) throws ValidationException {
        PreferredChannel preferredChannel = (PreferredChannel) obj;

        EqualsBuilder eb = new EqualsBuilder();

        if (shouldCheckNullFieldsOnThis || this.getChannelType() != null) {
            eb.append(this.getChannelType(),
                    preferredChannel.getChannelType());

            if(!eb.isEquals()) {
                throw new ValidationException("PreferredChannel getChannelType : ", getChannelType(), preferredChannel.getChannelType());
            }
        }
        if (shouldCheckNullFieldsOnThis || this.getReminderDuration() != null) {
            if(!Objects.equals(this.getReminderDuration(), preferredChannel.getReminderDuration())) {
                throw new ValidationException("PreferredChannel getReminderDuration : ",
                        Objects.toString(this.getReminderDuration()), Objects.toString(preferredChannel.getReminderDuration()));
            }
        }
        if (shouldCheckNullFieldsOnThis || this.getOptOut() != null) {
            if (!Objects.equals(this.getOptOut(), preferredChannel.getOptOut())) {
                throw new ValidationException("PreferredChannel getOptOut on channel " + this.getChannelType() + " : ",
                        Objects.toString(this.getOptOut()), Objects.toString(preferredChannel.getOptOut()));
            }
        }
    }

    /**
     * Reminder duration is optional here, although isEmpty treats its absence as empty.
     */
    public void validateState() throws ValidationException {
        if (this.getChannelType() == null) {
            throw new ValidationException("The Channel Type is missing.");
        }
        if (this.getOptOut() == null) {
            throw new ValidationException("The Opt Out is missing.");
        }
    }

    /**
     * Linear scan by exact type. A list entry with a null type throws NullPointerException, and a
     * null channelType argument never matches.
     */
    public static boolean contains(List<PreferredChannel> channels, String channelType) {
        for (PreferredChannel channel : channels) {
            if(channel.getChannelType().equals(channelType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first entry with that type, or null when none matches, with the same null
     * handling as contains.
     */
    public static PreferredChannel getChannelOfType(List<PreferredChannel> preferredChannels, String channelType) {
        for (PreferredChannel channel: preferredChannels) {
            if(channel.getChannelType().equals(channelType)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Unlike validateEquals, this includes blocked and reason, so two channels differing only in
     * reason are unequal yet still pass validateEquals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PreferredChannel channel = (PreferredChannel) o;
        return Objects.equals(channelType, channel.channelType)
                && Objects.equals(reminderDuration, channel.reminderDuration)
                && Objects.equals(optOut, channel.optOut)
                && Objects.equals(blocked, channel.blocked)
                && Objects.equals(reason, channel.reason);
    }

    /**
     * Hashes the same five fields that equals compares, keeping the two consistent for sets and
     * maps.
     */
    @Override
    public int hashCode() {
        return Objects.hash(channelType, reminderDuration, optOut, blocked, reason);
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public Integer getReminderDuration() {
        return reminderDuration;
    }

    public void setReminderDuration(Integer reminderDuration) {
        this.reminderDuration = reminderDuration;
    }

    public Boolean getOptOut() {
        return optOut;
    }

    public void setOptOut(Boolean optOut) {
        this.optOut = optOut;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
