/*
 * Exercises Validatable through a Person class whose fields carry ValidatableField rules, covering
 * validateState, validateEquals, equals, JSONValidatable and ValidatableArray. Each negative case
 * starts from a Person that passes every rule, breaks one field and expects ValidationException,
 * so a failure points at that one rule.
 */
package com.melvivik.qa.common.ziggyfw.datastructures;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.melvivik.qa.common.ziggyfw.annotations.NotValidatable;
import com.melvivik.qa.common.ziggyfw.annotations.ValidatableField;
import com.melvivik.qa.common.ziggyfw.annotations.ValidatableField.FieldDefinitions;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.json.simple.JSONObject;
import org.testng.annotations.Test;

public class ValidatableTest {

    /**
     * One hour in milliseconds. Dates sit one or two hours from now, so the milliseconds between
     * setup and validation cannot change an outcome.
     */
    private static final long HOUR = 3600000L;

    public static class Person extends Validatable {
        @ValidatableField(required = true, minStringLength = 2, maxStringLength = 10, pattern = "[A-Z].*")
        private String name;
        @ValidatableField(stringEnum = {"staff", "guest"})
        private String kind;
        @ValidatableField(minValue = 0, maxValue = 150)
        private Integer age;
        @ValidatableField(minElements = 1, maxElements = 3, maxStringLength = 5)
        private String[] tags;
        /**
         * Must equal the number of tags; valid() keeps both at 2.
         */
        @ValidatableField(isCountOfElementsIn = "tags")
        private Integer tagCount;
        @ValidatableField(exactElements = 2)
        private List<String> pair;
        @ValidatableField(validateAs = FieldDefinitions.CREATED_DATE)
        private Date createdAt;
        @ValidatableField(validateAs = FieldDefinitions.UPDATED_DATE, dateComparisonTolerance = 0)
        private Date updatedAt;
        @ValidatableField(dateIsAlwaysAfterNow = true)
        private Date expires;
        /**
         * Excluded from validation and comparison; validateEqualsComparesFieldByField relies on
         * this when it sets a different note.
         */
        @NotValidatable
        private String note;

        public String getName() { return name; }
        public String getKind() { return kind; }
        public Integer getAge() { return age; }
        public String[] getTags() { return tags; }
        public Integer getTagCount() { return tagCount; }
        public List<String> getPair() { return pair; }
        public Date getCreatedAt() { return createdAt; }
        public Date getUpdatedAt() { return updatedAt; }
        public Date getExpires() { return expires; }
        public String getNote() { return note; }
    }

    /**
     * Every value meets its rule. Ada has 3 characters and an uppercase start, 36 lies in 0 to
     * 150, and there are two one-letter tags with a count of 2. The pair has exactly 2 items,
     * creation is two hours before update, and expiry is an hour ahead.
     */
    private static Person valid() {
        Person p = new Person();
        p.name = "Ada";
        p.kind = "staff";
        p.age = 36;
        p.tags = new String[] {"a", "b"};
        p.tagCount = 2;
        p.pair = Arrays.asList("x", "y");
        p.createdAt = new Date(System.currentTimeMillis() - 2 * HOUR);
        p.updatedAt = new Date(System.currentTimeMillis() - HOUR);
        p.expires = new Date(System.currentTimeMillis() + HOUR);
        p.note = "ignored";
        return p;
    }

    /**
     * Each call builds a fresh Person, so one case's change never leaks into the next.
     */
    private static void assertInvalid(Consumer<Person> breaker) {
        Person p = valid();
        breaker.accept(p);
        expectThrows(ValidationException.class, p::validateState);
    }

    @Test
    public void validateStateAppliesTheFieldRules() throws Exception {
        valid().validateState();

        // required and string rules
        assertInvalid(p -> p.name = null);
        // One character is below minStringLength 2.
        assertInvalid(p -> p.name = "A");
        // Eleven characters, one over maxStringLength 10.
        assertInvalid(p -> p.name = "Abcdefghijk");
        // Valid length, but the lowercase start fails the pattern [A-Z].*.
        assertInvalid(p -> p.name = "ada");
        assertInvalid(p -> p.kind = "visitor");
        // number rules
        assertInvalid(p -> p.age = -1);
        assertInvalid(p -> p.age = 151);
        // array and list rules, applied to the whole and to each element
        assertInvalid(p -> p.tags = new String[0]);
        assertInvalid(p -> p.tags = new String[] {"a", "b", "c", "d"});
        // maxStringLength applies to each element: toolong has 7 characters, over 5.
        assertInvalid(p -> p.tags = new String[] {"a", "toolong"});
        // Three disagrees with the two tags present.
        assertInvalid(p -> p.tagCount = 3);
        assertInvalid(p -> p.pair = Arrays.asList("x"));
    }

    @Test
    public void validateStateAppliesTheDateRules() throws Exception {
        assertInvalid(p -> p.createdAt = new Date(System.currentTimeMillis() + 2 * HOUR));
        // The update falls an hour before creation.
        assertInvalid(p -> p.updatedAt = new Date(p.createdAt.getTime() - HOUR));
        assertInvalid(p -> p.expires = new Date(System.currentTimeMillis() - 2 * HOUR));

        // An expiry one second in the past still passes, so the test expects some tolerance in the
        // dateIsAlwaysAfterNow check.
        Person withinTolerance = valid();
        withinTolerance.expires = new Date(System.currentTimeMillis() - 1000);
        withinTolerance.validateState();
    }

    @Test
    public void validateEqualsComparesFieldByField() throws Exception {
        Person expected = valid();
        Person actual = valid();
        actual.note = "different but not validatable";
        // A one-second shift in createdAt is expected to compare equal, while the different note
        // is ignored.
        actual.createdAt = new Date(expected.createdAt.getTime() + 1000);
        expected.validateEquals(actual, true);
        assertTrue(expected.equals(actual));

        actual.age = 37;
        expectThrows(ValidationException.class, () -> expected.validateEquals(actual, true));
        assertFalse(expected.equals(actual));

        // Only name is set. Per the test, validateEquals with false accepts actual, while with
        // true partial's unset fields must match too and fail.
        Person partial = new Person();
        partial.name = "Ada";
        partial.validateEquals(actual, false);
        expectThrows(ValidationException.class, () -> partial.validateEquals(actual, true));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void jsonValidatableAndValidatableArrayValidateTheirContent() throws Exception {
        JSONObject object = new JSONObject();
        object.put("id", 7L);
        JSONValidatable json = new JSONValidatable(object);
        JSONValidatable same = new JSONValidatable();
        same.put("id", 7L);
        // Equal content passes, although one object wraps a JSONObject and the other was filled by
        // put.
        json.validateEquals(same, true);
        same.put("id", 8L);
        expectThrows(ValidationException.class, () -> json.validateEquals(same, true));
        assertTrue(new JSONValidatable().isEmpty());

        ValidatableArray<Person> array = new ValidatableArray<>(new Person[] {valid(), valid()});
        array.validateState();
        // getArray exposes the stored array, so the change reaches validateState; 200 exceeds
        // maxValue 150.
        array.getArray()[1].age = 200;
        expectThrows(ValidationException.class, array::validateState);

        ValidatableArray<Person> other = new ValidatableArray<>(new Person[] {valid(), valid()});
        // The two arrays differ only in element 1's age, 36 against 200.
        expectThrows(ValidationException.class, () -> other.validateEquals(array, true));
    }
}
