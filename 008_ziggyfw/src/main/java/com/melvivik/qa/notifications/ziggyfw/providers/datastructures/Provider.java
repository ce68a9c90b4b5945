/*
 * Models a notification provider as a name plus a ProviderTypes value, on top of Item. It gives
 * test code three ways to compare providers. validateEquals checks only the name, ignoring letter
 * case, and throws ValidationException on a mismatch. equals and hashCode compare the exact name
 * together with the type. validateState requires the name to be non-null. getRandomProvider builds
 * a throwaway provider with a prefixed random name and a random type.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.datastructures;

import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

public class Provider extends Item implements IValidatable {

    private String name;
    private ProviderTypes type;

    public Provider() {

    }

    /**
     * Copy constructor
     *
     * @param original
     */
    public Provider(Provider original) {
        // Only name and type are copied here; ProviderTypes is an enum, so sharing the type
        // reference is harmless.
        setName(original.getName());
        setType(original.getType());
    }

    public static Provider getRandomProvider() {

        Provider provider = new Provider();

        // The random suffix uses only ASCII letters, with bounds 15 and 25 passed to the
        // generator, so repeated calls yield distinct names that share a recognisable prefix.
        provider.setName("QTST-DION-RandomProvider-Name" + DataGenerator.generateRandomString(15, 25, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        provider.setType(ProviderTypes.getRandomProviderTypes());
        return provider;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ProviderTypes getType() {
        return type;
    }

    public void setType(ProviderTypes type) {
        this.type = type;
    }

    @Override
    public boolean isEmpty() {
        // A whitespace-only name such as "  " counts as empty.
        if (StringUtils.isBlank(getName()))
            return true;
        else
            return false;
    }

    @Override
    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {

        // A non-Provider argument fails this cast with ClassCastException rather than
        // ValidationException.
        Provider provider = (Provider) obj;
        EqualsBuilder eb = new EqualsBuilder();

        // When this name is blank and the flag is false, the name check is skipped and the method
        // passes. Type is never compared here. For example, "Email" against "email" passes because
        // both sides are lower-cased first.
        if (validateFieldsThatAreNullOnThis || StringUtils.isNotBlank(this.getName())) {
            eb.append(StringUtils.lowerCase(this.getName()), StringUtils.lowerCase(provider.getName()));
            if (!eb.isEquals()) {
                throw new ValidationException("Name : ", this.getName(), provider.getName());
            }
        }
    }

    @Override
    public void validateState() throws ValidationException {
        // Only null fails; an empty name passes here even though isEmpty reports it as empty.
        if (this.getName() == null) {
            throw new ValidationException("The Name is missing.");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Provider)) return false;

        Provider provider = (Provider) o;

        if (getName() != null ? !getName().equals(provider.getName()) : provider.getName() != null) return false;
        // Enum constants are singletons, so == is a correct comparison for the type.
        return getType() == provider.getType();
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal providers get equal hash codes.
        int result = getName() != null ? getName().hashCode() : 0;
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        return result;
    }
}
