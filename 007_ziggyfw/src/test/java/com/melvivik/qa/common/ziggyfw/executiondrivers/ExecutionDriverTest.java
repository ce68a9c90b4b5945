/*
 * Exercises ExecutionDriver against in-memory contexts, so no network or configuration is
 * involved. Work is the context: it counts runs, keeps a log of step names and can point at a
 * second Work used when undoing. Step is the executor: it bumps that count, can fail a set number
 * of times, and carries a validator that rejects a context nothing was done to. The tests cover
 * executor selection, expected exceptions, retries on cloned contexts, and undoing commands
 * through a CommandStack.
 */
package com.melvivik.qa.common.ziggyfw.executiondrivers;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.google.inject.Guice;
import com.melvivik.qa.common.ziggyfw.datastructures.AggregateException;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.testng.annotations.Test;

public class ExecutionDriverTest {

    /** A context counting what was done to it; undoing it needs another Work. */
    public static class Work implements UndoableContext<Work> {
        /**
         * Incremented once per Step.execute call; the validator every Step carries rejects a value
         * below 1.
         */
        int done;
        String log = "";
        /**
         * Returned by getUndoContext; it stays null unless a test sets it, as the CommandStack
         * test does.
         */
        Work undo;
        /**
         * When set, Step.execute throws after counting and logging, which is how the CommandStack
         * test makes one undo fail.
         */
        boolean failUndo;

        @Override
        public Work getUndoContext() {
            return undo;
        }
    }

    /** Adds one to the context; fails its first failures runs; validated to have run. */
    static class Step implements Executor<Work> {
        final String name;
        /**
         * Decremented on every call. With 2, calls one and two see 2 and 1 and throw, and call
         * three sees 0 and succeeds, giving 3 calls in all.
         */
        int failures;
        int calls;
        final List<Validator<Work>> validators = new ArrayList<>();

        Step(String name, int failures) {
            this.name = name;
            this.failures = failures;
            validators.add(new Validator<Work>() {
                public boolean canValidate(Work context) {
                    return true;
                }

                public void validate(Work context) throws ValidationException {
                    if (context.done < 1) {
                        throw new ValidationException("nothing was done");
                    }
                }
            });
        }

        public List<Validator<Work>> getValidators() {
            return validators;
        }

        public boolean canExecute(Work context) {
            // Only a step named "never" refuses a context; every other name accepts any Work.
            return !"never".equals(name);
        }

        public void execute(Work context) throws Exception {
            calls++;
            context.done++;
            context.log += name;
            // Both checks come after counting and logging, so even a failing attempt leaves its
            // trace in done and log.
            if (context.failUndo) {
                throw new IllegalStateException("undo failed");
            }
            if (failures-- > 0) {
                throw new IllegalArgumentException("attempt failed");
            }
        }
    }

    static class UndoableDriver extends ExecutionDriver<Work> implements UndoableExecutionDriver {
        /**
         * Every command made by this driver is undone by the same Step named "undo", which never
         * fails on its own.
         */
        final ExecutionDriver<Work> undoDriver = new ExecutionDriver<>(new Step("undo", 0));

        UndoableDriver(Executor<Work> executor) {
            super(executor);
        }

        public ExecutionDriver<?> getUndoExecutionDriver() {
            return undoDriver;
        }
    }

    private ExecutionDriver<Work> injectedDriver(Step step) {
        ExecutionDriver<Work> driver = new ExecutionDriver<Work>(step);
        // Fills the driver's injected members from a module-less injector; the retry test expects
        // the same behaviour from a driver built without this step.
        Guice.createInjector().injectMembers(driver);
        return driver;
    }

    @Test
    public void executeRunsAnExecutorThenItsValidators() throws Exception {
        Work work = new Work();
        // The "never" step comes first and refuses the context, so the test expects only "a" to
        // run and the log to read "a".
        Command<Work> command = new ExecutionDriver<Work>(Arrays.asList(new Step("never", 0), new Step("a", 0))).execute(work);

        assertSame(command.getContext(), work);
        assertEquals(work.log, "a");

        Step lazy = new Step("lazy", 0) {
            public void execute(Work context) {
            }
        };
        // The anonymous step leaves done at 0, so the validator it inherits from Step throws.
        expectThrows(ValidationException.class, () -> new ExecutionDriver<Work>(lazy).execute(new Work()));
        // The test expects the call to fail when no executor accepts the context.
        expectThrows(Exception.class, () -> new ExecutionDriver<Work>(new Step("never", 0)).execute(new Work()));
    }

    @Test
    public void executeAllAndExecuteSpecificPickTheirExecutors() throws Exception {
        Step b = new Step("b", 0);
        ExecutionDriver<Work> driver = new ExecutionDriver<Work>(new ArrayList<>(Arrays.asList(new Step("a", 0), b)));

        Work all = new Work();
        // Both steps accept the context, so the test expects two results and done raised twice.
        assertEquals(driver.executeAll(all).size(), 2);
        assertEquals(all.done, 2);

        Work one = new Work();
        driver.executeSpecific(one, b);
        assertEquals(one.log, "b");
    }

    @Test
    public void anExpectedExceptionMustComeWithItsMessage() throws Exception {
        ExecutionDriver<Work> driver = new ExecutionDriver<Work>(new Step("a", 1));
        // The step throws once with "attempt failed", which matches both the expected type and the
        // expected message, so the call succeeds.
        driver.execute(new Work(), IllegalArgumentException.class, "attempt failed");

        Exception wrongMessage = expectThrows(Exception.class,
                () -> new ExecutionDriver<Work>(new Step("a", 1)).execute(new Work(), IllegalArgumentException.class, "other"));
        assertTrue(wrongMessage.getMessage().contains("wrong message"));

        Exception none = expectThrows(Exception.class,
                () -> new ExecutionDriver<Work>(new Step("a", 0)).execute(new Work(), IllegalArgumentException.class));
        assertEquals(none.getMessage(), "Executor was expected to throw an exception, but none was thrown.");

        // Expecting IllegalStateException while the step throws IllegalArgumentException: the test
        // expects the real exception to come through unchanged.
        expectThrows(IllegalArgumentException.class,
                () -> new ExecutionDriver<Work>(new Step("a", 1)).execute(new Work(), IllegalStateException.class));
    }

    @Test
    public void retriesRunOnDeepClonesAndCopyBackOnSuccess() throws Exception {
        Step flaky = new Step("f", 2);
        ExecutionDriver<Work> driver = injectedDriver(flaky);
        Work work = new Work();

        // Two failures, then one success, make 3 calls. Each attempt starts from a clone whose
        // done is 0, and only the successful clone's count of 1 reaches work.
        driver.execute(work, null, null, 2, 1L, 0L);

        assertEquals(flaky.calls, 3);
        assertEquals(work.done, 1, "each attempt starts from a clone of the original");

        Step once = new Step("o", 1);
        new ExecutionDriver<Work>(once).execute(new Work(), null, null, 2, 1L, 0L);
        assertEquals(once.calls, 2, "a driver made without injection retries too");

        Step hopeless = new Step("h", Integer.MAX_VALUE);
        ExecutionDriver<Work> timed = injectedDriver(hopeless);
        Work untouched = new Work();
        long start = System.currentTimeMillis();
        // The step never succeeds. The test expects the call to rethrow the step's exception, to
        // have tried more than once, to end within five seconds and to leave untouched at 0.
        expectThrows(IllegalArgumentException.class, () -> timed.execute(untouched, null, null, -1, 10L, 200L));
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertTrue(hopeless.calls > 1);
        assertEquals(untouched.done, 0);
    }

    @Test
    public void commandStackUndoesThroughTheUndoableDriver() throws Exception {
        Work work = new Work();
        work.undo = new Work();
        Work failing = new Work();
        failing.undo = new Work();
        failing.undo.failUndo = true;

        CommandStack stack = new CommandStack();
        UndoableDriver driver = new UndoableDriver(new Step("do", 0));
        stack.push((Command<?>) driver.execute(work));
        stack.push((Command<?>) new ExecutionDriver<Work>(new Step("plain", 0)).execute(new Work()));
        // The last push uses the context whose undo context has failUndo set, so its undo throws.
        stack.push((Command<?>) driver.execute(failing));

        // The test expects undoAll(false) to carry on past the failing undo, empty the stack, run
        // the undo step on work.undo and collect exactly one exception. The command from the plain
        // driver adds no error.
        AggregateException errors = expectThrows(AggregateException.class, () -> stack.undoAll(false));
        assertTrue(stack.empty());
        assertEquals(work.undo.log, "undo");
        assertEquals(errors.getExceptions().size(), 1);
    }
}
