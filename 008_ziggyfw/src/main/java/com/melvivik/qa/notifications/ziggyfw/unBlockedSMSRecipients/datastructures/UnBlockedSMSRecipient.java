/*
 * Holds an unblocked SMS recipient: a recipient id and two dates kept as strings. It checks itself
 * two ways. validateState requires all three fields to be non-null. validateEquals treats this
 * object as the expected side and compares it with a received one field by field, throwing at the
 * first mismatch.
 */
package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class UnBlockedSMSRecipient extends Item implements IValidatable
{
    private String lastUnblockedDate;
    private String recipientId;
    private String nextAvailableUnblockDate;


    public String getRecipientId()
    {
        return recipientId;
    }

    public void setRecipientId(String recipientId)
    {
        this.recipientId = recipientId;
    }


    public String getLastUnblockedDate()
    {
        return lastUnblockedDate;
    }

    public void setLastUnblockedDate(String lastUnblockedDate)
    {
        this.lastUnblockedDate = lastUnblockedDate;
    }

    public String getNextAvailableUnblockDate()
    {
        return nextAvailableUnblockDate;
    }

    public void setNextAvailableUnblockDate(String nextAvailableUnblockDate)
    {
        this.nextAvailableUnblockDate = nextAvailableUnblockDate;
    }

    @Override
    public boolean isEmpty()
    {
        // Returns false whatever the field values are, even when every field is null.
        return false;
    }

    @Override
    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException
    {
        // Any argument that is not an UnBlockedSMSRecipient fails this cast with a
        // ClassCastException, and a null argument fails on the getRecipientId call below.
        UnBlockedSMSRecipient unBlockedSMSRecipients = (UnBlockedSMSRecipient) obj;
        // One builder accumulates every comparison, but earlier pairs must already be equal to get
        // past each throw, so each later isEquals reflects only the newly appended pair.
        EqualsBuilder equalsBuilder = new EqualsBuilder();

        // The recipient id is always compared, and two null ids count as equal.
        equalsBuilder.append(this.getRecipientId(), unBlockedSMSRecipients.getRecipientId());
        if (!equalsBuilder.isEquals())
        {
            throw new ValidationException("Recipient ID miss match, Expected : " + this.getRecipientId() + " Received : " + unBlockedSMSRecipients.getRecipientId());
        }

        // With the flag false and this date null, the received date is not checked at all; with
        // the flag true, an expected null against a received value throws.
        if (validateFieldsThatAreNullOnThis || this.getLastUnblockedDate() != null)
        {
            equalsBuilder.append(this.getLastUnblockedDate(), unBlockedSMSRecipients.getLastUnblockedDate());
            if (!equalsBuilder.isEquals())
            {
                throw new ValidationException("Last UnblockedDate ID miss match, Expected : "
                        + this.getLastUnblockedDate() + " Received : " + unBlockedSMSRecipients.getLastUnblockedDate());
            }
        }

        // Same rule as the last-unblocked date: skipped only when the flag is false and this value
        // is null.
        if (validateFieldsThatAreNullOnThis || this.getNextAvailableUnblockDate() != null)
        {
            equalsBuilder.append(this.getNextAvailableUnblockDate(), unBlockedSMSRecipients.getNextAvailableUnblockDate());
            if (!equalsBuilder.isEquals())
            {
                throw new ValidationException("Next Available UnblockedDate ID miss match, Expected : "
                        + this.getNextAvailableUnblockDate() + " Received : " + unBlockedSMSRecipients.getNextAvailableUnblockDate());
            }
        }
    }

    @Override
    public void validateState() throws ValidationException
    {
        // Checks run in this order, so a record missing both the date and the id reports only the
        // missing date.
        if (this.getLastUnblockedDate() == null)
        {
            throw new ValidationException("Last Unblocked Date is missing.");
        }

        if (this.getRecipientId() == null)
        {
            throw new ValidationException("The Recipient Id is missing.");
        }

        if (this.getNextAvailableUnblockDate() == null)
        {
            throw new ValidationException("Next Available Unblocked Date is missing.");
        }
    }
}
