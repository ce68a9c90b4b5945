package com.melvivik.qa.common.ziggyfw.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.logging.Markers;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.CommonToStringBuilder;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.rits.cloning.Cloner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The framework's core class for all unit operations. This class facilitates all automation executions.
 * <p>
 * This class accepts a related set of executors and provides several methods
 * of interacting with them. After a successful execution, the {@link Validator}
 * validators attached to the executor are applied to the context. Executors are
 * added to this class using the {@link #getExecutors()} method. Executors can
 * also be added using the {@link #ExecutionDriver(List)} and
 * {@link #ExecutionDriver(Executor)} constructors.
 * <p>
 * Execution results are returned as {@link Command} stacks. When retries or a
 * timeout are in effect, each attempt works on a deep clone of the context, so a
 * failed attempt does not mutate the original context. After a successful attempt
 * the clone's properties are copied back to the original context. Remember that 
 * deep cloning struggles with immutability fidelity. Cloning can only occur if 
 * a cloner is set through {@link #setCloner(Cloner)}.
 * <p>
 * There are two common execution patterns implemented using this class. These
 * patterns are explained below.
 * <p>
 * <b>Simple execution without validation and without commands:</b>
 * <pre><code>
 * public class SubscriberCreateDriver {
 *    &#064;Inject SubscriberCreateDriver(List&lt;NetSuiteSubscriberCreateExecutor&gt; subscriberCreateExecutors) {
 *       executors = subscriberCreateExecutors;
 *    }
 * }
 * </code></pre>
 * <p>
 * <b>Execution with pre- and post-execution validation without commands:</b>
 * <pre><code>
 * public class SubscriberCreateDriver {
 *    &#064;Inject SubscriberCreateDriver(List&lt;NetSuiteSubscriberCreateExecutor&gt; subscriberCreateExecutors,
 *                                   List&lt;SubscriberExistsHttpExecutor&gt; subExistsExecutors,
 *                                   List&lt;SubscriberExistsDbExecutor&gt; dbSubExistsExecutors) {
 *       this.executors = subscriberCreateExecutors;
 *       this.preValidators = CollectionUtils.collect(createPreValidators(subExistsExecutors, dbSubExistsExecutors), PREDICATE_NOT);
 *       this.postValidators = createPostValidators(subExistsExecutors, dbSubExistsExecutors);
 *    }
 *
 *    public void persist(Subscriber subscriber) throws Exception {
 *       validate(postValidators, subscriber, true);
 *       ExecutionDriver<Subscriber> driver = new ExecutionDriver<>(executors);
 *       driver.executeAll(subscriber);
 *       validate(postValidators, subscriber, false);
 *    }
 * }
 * </code></pre>
 * <p>
 * For more information on the inner working of this class,
 * see {@link #doExecution(Object, Executor, Class, String)} and {@link #doValidation(Object, Executor)}
 *
 * @see Executor An interface which must be implemented on all unit operators
 * @see Validator An interface which must be implemented on all validator operators
 * @see Command A command stack to hold all executed tasks
 *
 */
public class ExecutionDriver<T> {
	protected final List<Executor<T>> executors;

	private Logger logger = LoggerFactory.getLogger(ExecutionDriver.class);
	private int retryCount = 0;
	private long retryPauseMilliseconds = 0L;
	private long retryTimeout = 0L;
	private Cloner cloner;

	@Inject
	public ExecutionDriver(List<Executor<T>> executors) {
		if(executors == null) {
			executors = new ArrayList<>();
		}
		// The given list is kept, not copied. Executors added through getExecutors and the
		// reordering done by execute show up in the caller's list as well.
		this.executors = executors;
	}

	public ExecutionDriver(Executor<T> executor) {
		// The delegated constructor supplies an ArrayList, so add is supported here.
		this();
		executors.add(executor);
	}

	public ExecutionDriver() {
		// Mutable list so executors can be added later
		executors = new ArrayList<>();
	}

	/**
	 * @return The list of executors used by this driver
	 */
	public List<Executor<T>> getExecutors() {
		return executors;
	}

	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * Set the maximum number of execution retry attempts. It will attempt the
	 * execution provided no exception is thrown and validation passes.
	 * If an exception is thrown or validation fails, execution will be
	 * re-attempted until either 1) the retry count is reached or 2) the retry
	 * timeout expires. A negative retry count means no limit; if no timeout is
	 * set at that point, a timeout of 1000 ms is used.
	 * For more information see
	 * {@link #executeSpecific(Object, Executor, Class, int, long, long)}
	 *
	 * @param retryCount An integer defining number of the maximum retry
	 * attempts. To enable parallel use of this class, this parameter is NOT
	 * static. Therefore, it is the developer's responsibility to manage and
	 * set this value.
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
		// A negative count means unlimited retries, which needs a deadline to end, so 1000 ms is
		// used when none is set.
		if(retryCount < 0 && retryTimeout <= 0) {
			retryTimeout = 1000L;
		}
	}

	public long getRetryPauseMilliseconds() {
		return retryPauseMilliseconds;
	}

	/**
	 * Set the number of milliseconds between execution retry attempts if a previous
	 * attempt failed.
	 * For more information see
	 * {@link #executeSpecific(Object, Executor, Class, int, long, long)}
	 *
	 * @param retryPauseMilliseconds A long integer defining the time in milliseconds
	 * between attempts. To enable parallel use of this class, this parameter is NOT
	 * static. Therefore, it is a developer's responsibility to manage and set this
	 * value.
	 */
	public void setRetryPauseMilliseconds(long retryPauseMilliseconds) {
		this.retryPauseMilliseconds = retryPauseMilliseconds;
	}

	public long getRetryTimeout() {
		return retryTimeout;
	}

	/**
	 * Set the timeout expiration length for execution attempts.
	 * For more information see
	 * {@link #executeSpecific(Object, Executor, Class, int, long, long)}
	 *
	 * @param retryTimeout A long integer defining the time in milliseconds
	 * until the next retry attempt may not be able to occur due to the defined
	 * timeout. To enable parallel use of this class, this parameter is NOT
	 * static. Therefore, it is a developer's responsibility to manage and
	 * set this value.
	 */
	public void setRetryTimeout(long retryTimeout) {
		// Negative timeouts are stored as 0, meaning no deadline.
		this.retryTimeout = retryTimeout < 0? 0 : retryTimeout;
		// Without a deadline an unlimited count could never end, so a negative count is reset to
		// 0, which means one attempt.
		if(retryTimeout <= 0 && retryCount < 0) {
			retryCount = 0;
		}
	}

	/**
	 * Set the global rules for adding a retry on each action for all subsequent executions
	 *
	 * @param retryCount The number of attempts to complete the given task.
	 * @param retryPauseMilliseconds The amount of time to sleep in between failed attempts.
	 * @param retryTimeout The max amount of time to have an active thread waiting on the
	 *                     execution's successful completion.
	 */
	public void setGlobalRetryRules(int retryCount, long retryPauseMilliseconds, long retryTimeout) {
		// Order matters, because setRetryTimeout runs last and can undo the default set by
		// setRetryCount. For (-1, 500, 0), the count first sets a 1000 ms timeout. The timeout of
		// 0 then clears it and resets the count to 0, leaving a single attempt.
		setRetryCount(retryCount);
		setRetryPauseMilliseconds(retryPauseMilliseconds);
		setRetryTimeout(retryTimeout);
	}

	@Inject
	public void setCloner(Cloner cloner) {
		this.cloner = cloner;
	}
	
	/**
	 * Execute one specific {@link Executor} with the current context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * NetSuiteSubscriberCreateExecutor executor = new NetSuiteSubscriberCreateExecutor();
	 * driver.executeSpecific(subscriber, executor);
	 * }</pre>
	 *
	 * @param context Context to execute.
	 * @param executor Specific executor to take action upon the context.
	 * @throws Exception An exception if the executor is unable to execute given the
	 *                   context provided.
	 * @return The final state of the command stack
	 * @see #executeSpecific(Object, Executor, Class, String, int, long, long)
	 */
	public Command<T> executeSpecific(T context, Executor<T> executor) throws Exception {
		return executeSpecific(context, executor, (Class<?>)null, (String)null);
	}

	/**
	 * Execute one specific {@link Executor} with the current context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * NetSuiteSubscriberCreateExecutor executor = new NetSuiteSubscriberCreateExecutor();
	 * driver.executeSpecific(subscriber, executor, (Class)null)
	 * }</pre>
	 *
	 * @param context Context to execute.
	 * @param executor Specific executor to take action upon the context.
	 * @param expectedException The exception class the executor is expected to throw,
	 *                          or null if none is expected.
	 * @throws Exception An exception if the executor is unable to execute given the
	 *                   context provided.
	 * @return The final state of the command stack
	 * @see #executeSpecific(Object, Executor, Class, String, int, long, long)
	 */
	public Command<T> executeSpecific(T context, Executor<T> executor, Class<?> expectedException) throws Exception {
		return  executeSpecific(context, executor, expectedException, (String)null);
	}

	/**
	 * Execute one specific {@link Executor} with the current context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * NetSuiteSubscriberCreateExecutor executor = new NetSuiteSubscriberCreateExecutor();
	 * driver.executeSpecific(subscriber, executor, (Class)null, "Error message")
	 * }</pre>
	 *
	 * @param context Context to execute.
	 * @param executor Specific executor to take action upon the context.
	 * @param expectedException The exception class the executor is expected to throw,
	 *                          or null if none is expected.
	 * @param expectedExceptionMessage The expected message of the thrown exception.
	 * @throws Exception An exception if the executor is unable to execute given the
	 *                   context provided.
	 * @return The final state of the command stack
	 * @see #executeSpecific(Object, Executor, Class, String, int, long, long)
	 */
	public Command<T> executeSpecific(T context, Executor<T> executor, Class<?> expectedException, String expectedExceptionMessage)
	throws Exception{
		// This uses the driver's stored retry settings, which the setters have already normalised.
		return  executeSpecific(context, executor, expectedException, expectedExceptionMessage, retryCount, retryPauseMilliseconds, retryTimeout);
	}

	/**
	 * Execute one specific {@link Executor} with the current context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * NetSuiteSubscriberCreateExecutor executor = new NetSuiteSubscriberCreateExecutor();
	 * driver.executeSpecific(subscriber, executor, (Class)null, "Error message", 2, 3000L, 120000L)
	 * }</pre>
	 * It will attempt the execution provided no exception is thrown and validation passes.
	 * If an exception is thrown or validation fails, execution will be
	 * re-attempted until either 1) the retry count is reached or 2) the retry timeout
	 * expires.
	 *
	 * @param context Context to execute.
	 * @param executor Specific executor to take action upon the context.
	 * @param expectedException The exception class the executor is expected to throw,
	 *                          or null if none is expected.
	 * @param expectedExceptionMessage The expected message of the thrown exception.
	 * @param retryCount Defines the number of maximum allowed retries (a negative value means no limit when a timeout is set).
	 * @throws Exception An exception if the executor is unable to execute given the
	 *                   context provided.
	 * @return The final state of the command stack
	 */
	public Command<T> executeSpecific(T context, Executor<T> executor, Class<?> expectedException, String expectedExceptionMessage,
									  int retryCount, long retryPauseMilliseconds, long retryTimeout)
									  throws Exception {
		// Values passed here skip the setters' normalisation. The tries calculation below still
		// turns a negative count with no timeout into a single attempt.
		String executorName = executor.getClass().getSimpleName();
		String contextName = context.getClass().getSimpleName();
		String expectedExceptionName = expectedException != null?
				expectedException.getSimpleName() : "none";
		// canExecute is checked once against the original context, not per attempt or per clone.
		if(executor.canExecute(context)) {
			logger.trace(String.format("Executing %s.execute(%s), expected exception: %s, expected exception message %s", executorName, contextName, expectedExceptionName, expectedExceptionMessage));

			logger.trace(String.format("Adding the executor to a new command stack command."));
			// The command holds the original context, which reflects the copied-back state when
			// the command is returned.
			Command<T> command = new Command<>();
			command.setExecutionDriver(this);

			logger.trace(String.format("Adding the context to command stack command."));
			command.setContext(context);
			
			// tries is the total number of attempts, retries plus one, so retryCount 2 gives 3
			// attempts. A negative count with a timeout gives tries of zero or less, which the
			// ++attempts check below never reaches, so only the timeout ends the loop. With no
			// timeout it is forced to a single attempt.
			int tries = (retryTimeout <= 0 && retryCount < 0)?
				1 : retryCount + 1;

			int attempts = 0;
			long startTime = System.currentTimeMillis();
			// A quitTime of 0 means no deadline.
			long quitTime = (retryTimeout <= 0) ?
				0 : System.currentTimeMillis() + retryTimeout;

			logger.info(String.format("\nExecuting...\n\t%s.execute(%s), expected exception: %s, expected exception message %s\n\tStop Criteria: %d tries or %d ms timeout.",
					executorName, contextName, expectedExceptionName, expectedExceptionMessage, tries, retryTimeout));

			while(true) {
				try {
					if(tries > 1 && logger.isInfoEnabled()) {
						logger.info(String.format("----- execution attempt %d -----", attempts + 1));
					}
					// Only clone context if we may execute more than one time and a cloner is set
					T use = ((tries > 1) || (quitTime > 0)) && cloner != null? cloner.deepClone(context) : context;

					// Execute!
					doExecution(use, executor, expectedException, expectedExceptionMessage);
					logger.info(String.format("Success: %s.execute(%s) complete!", executorName, contextName));
					logger.info(String.format("Validating the results of %s.", contextName));

					// Perform validation!
					doValidation(use, executor);
					logger.info(String.format("%s finished!\n", this.getClass().getSimpleName()));
					// Properties are copied back only after both execution and validation passed,
					// so the caller's context changes only on success.
					if(use != context) {
						// Only worry about copying properties if we made a clone
						cloner.copyPropertiesOfInheritedClass(use, context);
					}
					break; // Quit the loop; no exception was thrown, and no validation exception
				} catch (Exception e) {
					if(++attempts == tries) {
						if(tries > 1 && logger.isWarnEnabled()) {
							logger.warn(String.format("OUT OF TRIES! Execution occurred %d time(s) but never completed successfully.", attempts));
						}
						logger.info(String.format("%s finished with errors!\n", this.getClass().getSimpleName()));
						throw e;
					}
					else if(quitTime > 0 && (System.currentTimeMillis() + retryPauseMilliseconds) >= quitTime) {
						long duration = System.currentTimeMillis() - startTime;
						logger.warn(String.format("OUT OF TIME! Execution occurred for %d milliseconds but never completed successfully.", duration));
						logger.info(String.format("%s finished with errors!\n", this.getClass().getSimpleName()));
						throw e;
					}
					// An interrupt during the pause ends the method with InterruptedException
					// instead of another attempt.
					Thread.sleep(retryPauseMilliseconds);
				}
			}
			return command; // Only returns if NO execution, validation exception caught
		}
		else {
			String message = String.format("%s: Cannot execute with %s on %s\nThe %s.canExecute(%s) returned false.\nHere is the context info: \n%s",
					this.getClass().getSimpleName(), executorName, contextName, executorName, contextName,
					CommonToStringBuilder.toString(context, ToStringStyle.MULTI_LINE_STYLE));

			logger.info(String.format("%s finished with errors!\n", this.getClass().getSimpleName()));
			logger.error(message);
			throw new Exception(message);
		}
	}

	/**
	 * Execute the current context with one executor.
	 *
	 * @param context Context to execute.
	 * @param executor Executor to perform execution on the context.
	 * @param expectedException The exception class the executor is expected to throw,
	 *                          or null if none is expected.
	 * @param expectedExceptionMessage The expected message of the thrown exception.
	 * @throws Exception Occurs in the event that the context fails to execute with the
	 *                   provided executor.
	 * @see ExecutionDriver
	 */
	private void doExecution(T context, Executor<T> executor, Class<?> expectedException, String expectedExceptionMessage) throws Exception {
		String executorName = executor.getClass().getSimpleName();
		String contextName = context.getClass().getSimpleName();
		String expectedExceptionName = expectedException != null?
				expectedException.getSimpleName() : "none";
		String expectedExceptionFailureMsg =
				"Executor was expected to throw an exception, but none was thrown.";
		try {
			executor.execute(context);
			// This exception is thrown inside the try so the catch below recognises it by its
			// exact message. It is logged as a missing expected exception and then rethrown.
			if(expectedException != null) {
				throw new Exception(expectedExceptionFailureMsg);
			}
		} catch (Exception e) {
			// Matching is by message text, so an executor exception carrying this same message is
			// treated the same way.
			if(expectedExceptionFailureMsg.equals(e.getMessage())) {
				logger.error("An exception was expected to be thrown, but none was thrown.");
				logger.info(Markers.VERBOSE,
						String.format("%s.execute(%s) was expected to throw %s with expected message: '%s",
								executorName, contextName, expectedExceptionName, expectedExceptionMessage));
			}
			else if((expectedException != null) && (e.getClass().equals(expectedException))) {
				// A null expected message accepts any message from an exception of the matching
				// class.
				if(expectedExceptionMessage == null) {
					logger.info(Markers.VERBOSE,
							String.format("Success: The expected %s was thrown by the executor.", expectedExceptionName));
					logger.info(Markers.VERBOSE,
							String.format("Here is the exception message: %s", e.getMessage()));
					return; // No need to continue on further. Just quit.
				}
				else if(expectedExceptionMessage.equals(e.getMessage())) {
					logger.info(Markers.VERBOSE,
							String.format("Success: The expected %s was thrown by the executor.", expectedExceptionName));
					logger.info(Markers.VERBOSE,
							String.format("Success: The expected exception contained the expected message: '%s'", e.getMessage()));
					return; // No need to continue on further. Just quit.
				}
				else {
					logger.error(
							String.format("The expected exception %s was thrown with the wrong message: expected \"%s\", actual \"%s\"",
									expectedExceptionName,
									expectedExceptionMessage,
									e.getMessage()));
					// The original exception is kept as the cause so its stack trace survives.
					throw new Exception(
							String.format("Exception was thrown with the wrong message: expected \"%s\", actual \"%s\"",
									expectedExceptionMessage,
									e.getMessage()), e);
				}

			}
			// This is reached both for a missing expected exception and for any other exception,
			// and the exception is rethrown as is.
			logger.error(String.format("Executing %s.execute(%s) threw an unexpected exception.", executorName, contextName));
			logger.error(e.getMessage());
			logger.info(String.format("Here are the context's details: %s",
					CommonToStringBuilder.toString(context, ToStringStyle.MULTI_LINE_STYLE)));
			throw e;
		}
	}


	/**
	 * Perform all {@link Validator} validations attached to the given executor.
	 *
	 * @param executor The executor passed to {@link #executeSpecific(Object, Executor, Class, String, int, long, long)}
	 * @param context The final state of the context.
	 * @throws Exception Occurs in the event that the context fails a validation check. 
	 */
	private void doValidation(T context, Executor<T> executor) throws Exception {
		String executorName = executor.getClass().getSimpleName();
		String contextName = context.getClass().getSimpleName();
		// A null validator list skips validation with a warning. An empty list logs the "All 0
		// validators" warning instead. Both count as passing.
		if(executor.getValidators() != null) {
			logger.debug(String.format("There are %d validators attached to this %s", 
					executor.getValidators().size(), executorName));
			boolean validated = false; // Flag to indicate any validations happened
			for(Validator<T> validator : executor.getValidators()) {
				String validatorName = validator.getClass().getSimpleName();
				if(validator.canValidate(context)) {
					logger.info(Markers.VERBOSE, 
							String.format("Validating with %s ...", validatorName));
					try {
						// Only ValidationException is logged here; any other exception from
						// validate propagates without the context dump, and both fail the attempt.
						// The first failing validator ends validation, so later validators do not
						// run.
						validator.validate(context);
					} catch (ValidationException e) {
						logger.error(
								String.format("%s is throwing a validation exception on %s",
										validatorName, contextName));
						logger.error(e.getMessage());
						logger.info(String.format("Here are the context's details: %s",
								CommonToStringBuilder.toString(context, ToStringStyle.MULTI_LINE_STYLE)));
						throw e; // Quit, return back to the driver
					}
					validated = true;
					logger.info(Markers.VERBOSE, "... Validated!");
				}
				else {
					logger.debug(String.format("%s.canValidate(%s) returns false. This validator will not be used.", validatorName, contextName));
				}
			}
			// Passing without any applicable validator is allowed; it only warns.
			if(!validated) {
				logger.warn(String.format("All %d validators returned false for Validator.canValidate(%s). " +
						"No validation on this context was performed!", executor.getValidators().size(), contextName));
				logger.info(Markers.VERBOSE, String.format("Here are the context's details: %s",
						CommonToStringBuilder.toString(context, ToStringStyle.MULTI_LINE_STYLE)));
			}
		}
		else {
			logger.warn(String.format("There are no validators attached to this %s", executorName));
			logger.warn(String.format("No validation will be performed on %s", contextName));
		}
	}

	/**
	 * Execute one specific {@link Executor} with the current context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * NetSuiteSubscriberCreateExecutor executor = new NetSuiteSubscriberCreateExecutor();
	 * driver.executeSpecific(subscriber, executor, 2, 3000L, 120000L)
	 * }</pre>
	 *
	 * @param context Context to execute.
	 * @param executor Specific executor to take action upon the context.
	 * @param retryCount Defines the number of maximum allowed retries (a negative value means no limit when a timeout is set).
	 * @throws Exception An exception if the executor is unable to execute given the
	 *                   context provided.
	 * @return The final state of the command stack
	 * @see #executeSpecific(Object, Executor, Class, String, int, long, long)
	 */
	public Command<T> executeSpecific(T context, Executor<T> executor, int retryCount, long retryPauseMilliseconds, long retryTimeout)
			throws Exception{
		return  executeSpecific(context, executor, (Class<?>)null, (String)null, retryCount, retryPauseMilliseconds, retryTimeout);
	}

	/**
	 * Execute one specific {@link Executor} with the current context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * NetSuiteSubscriberCreateExecutor executor = new NetSuiteSubscriberCreateExecutor();
	 * driver.executeSpecific(subscriber, executor, (Class)null, 2, 3000L, 120000L)
	 * }</pre>
	 *
	 * @param context Context to execute.
	 * @param executor Specific executor to take action upon the context.
	 * @param expectedException The exception class the executor is expected to throw,
	 *                          or null if none is expected.
	 * @param retryCount Defines the number of maximum allowed retries (a negative value means no limit when a timeout is set).
	 * @throws Exception An exception if the executor is unable to execute given the
	 *                   context provided.
	 * @return The final state of the command stack
	 * @see #executeSpecific(Object, Executor, Class, String, int, long, long)
	 */
	public Command<T> executeSpecific(T context, Executor<T> executor, Class<?> expectedException, int retryCount, long retryPauseMilliseconds, long retryTimeout)
			throws Exception{
		return  executeSpecific(context, executor, expectedException, (String)null, retryCount, retryPauseMilliseconds, retryTimeout);
	}

	/**
	 * Execute each {@link Executor} that can execute the current context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * driver.executeAll(subscriber)
	 * }</pre>
	 *
	 * @param context Context to execute with each {@link Executor}.
	 * Recommend this method be used with contexts only on read operations.
	 * @throws Exception An exception in the event that no executors could execute the given context.
	 * @return The command stacks of all executions
	 * @see #executeAll(Object, Class, String)
	 */
	public List<Command<T>> executeAll(T context) throws Exception {
		return executeAll(context, null, null);
	}

	/**
	 * Execute each {@link Executor} that can execute the current context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * driver.executeAll(subscriber, (Class)null, "Error message")
	 * }</pre>
	 *
	 * @param context Context to execute with each {@link Executor}.
	 * @param expectedException The exception class the executor is expected to throw,
	 *                          or null if none is expected.
	 * @param expectedExceptionMessage The expected message of the thrown exception.
	 * @throws Exception An exception in the event that no executors could execute the given context.
	 * @return The command stacks of all executions
	 * @see #executeAll(Object, Class, String, int, long, long)
	 */
	public List<Command<T>> executeAll(T context, Class<?> expectedException, String expectedExceptionMessage)
			throws Exception {
		return executeAll(context, expectedException, expectedExceptionMessage,
				retryCount, retryPauseMilliseconds, retryTimeout);
	}

	/**
	 * Execute each {@link Executor} that can execute the current context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * driver.executeAll(subscriber, 2, 3000L, 120000L)
	 * }</pre>
	 *
	 * @param context Context to execute with each {@link Executor}.
	 * @param retryCount Defines the number of maximum allowed retries (a negative value means no limit when a timeout is set).
	 * @throws Exception An exception in the event that no executors could execute the given context.
	 * @return The command stacks of all executions
	 * @see #executeAll(Object, Class, String, int, long, long)
	 */
	public List<Command<T>> executeAll(T context, int retryCount, long retryPauseMilliseconds, long retryTimeout)
			throws Exception {
		return executeAll(context, null, null, retryCount, retryPauseMilliseconds, retryTimeout);
	}

	/**
	 * Execute each {@link Executor} that can execute the current context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * driver.executeAll(subscriber, (Class)null)
	 * }</pre>
	 *
	 * @param context Context to execute with each {@link Executor}.
	 * @param expectedException The exception class the executor is expected to throw,
	 *                          or null if none is expected.
	 * @throws Exception An exception in the event that no executors could execute the given context.
	 * @return The command stacks of all executions
	 * @see #executeAll(Object, Class, String, int, long, long)
	 */
	public List<Command<T>> executeAll(T context, Class<?> expectedException)
			throws Exception {
		return executeAll(context, expectedException, null);
	}

	/**
	 * Execute each {@link Executor} that can execute the current context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * driver.executeAll(subscriber, (Class)null, 2, 3000L, 120000L)
	 * }</pre>
	 *
	 * @param context Context to execute with each {@link Executor}.
	 * @param expectedException The exception class the executor is expected to throw,
	 *                          or null if none is expected.
	 * @param retryCount Defines the number of maximum allowed retries (a negative value means no limit when a timeout is set).
	 * @throws Exception An exception in the event that no executors could execute the given context.
	 * @return The command stacks of all executions
	 * @see #executeAll(Object, Class, String, int, long, long)
	 */
	public List<Command<T>> executeAll(T context, Class<?> expectedException, int retryCount, long retryPauseMilliseconds, long retryTimeout)
			throws Exception {
		return executeAll(context, expectedException, null, retryCount, retryPauseMilliseconds, retryTimeout);
	}

	/**
	 * Execute each {@link Executor} that can execute the current context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * driver.executeAll(subscriber, (Class)null, "Error message", 2, 3000L, 120000L)
	 * }</pre>
	 *
	 * @param context Context to execute with each {@link Executor}.
	 * @param expectedException The exception class the executor is expected to throw,
	 *                          or null if none is expected.
	 * @param expectedExceptionMessage The expected message of the thrown exception.
	 * @param retryCount Defines the number of maximum allowed retries (a negative value means no limit when a timeout is set).
	 * @throws Exception An exception in the event that no executors could execute the given context.
	 * @return The command stacks of all executions
	 * @see #executeSpecific(Object, Executor, Class, String, int, long, long)
	 */
	public List<Command<T>> executeAll(T context, Class<?> expectedException, String expectedExceptionMessage, 
			int retryCount, long retryPauseMilliseconds, long retryTimeout) throws Exception {
		boolean executed = false; // Test to see if any executor was even able to execute the context
		List<Command<T>> commands = new ArrayList<>();
		logger.info(Markers.VERBOSE, String.format("Executing with all %d executors.", executors.size()));
		for(Executor<T> executor : executors) {
			// Executors that cannot execute are skipped instead of failing the whole run
			if(executor.canExecute(context)) {
				// Every executor receives the same original context, which already holds the
				// properties copied back by earlier successful executors. The first failure
				// propagates, the remaining executors never run, and the commands collected so far
				// are not returned.
				commands.add(executeSpecific(context, executor, expectedException, expectedExceptionMessage,
						retryCount, retryPauseMilliseconds, retryTimeout));
				executed = true;
			}
		}
		// This throws only when no executor could run; an empty executor list also ends here.
		if(!executed) {
			logger.error(String.format("All %d executors canExecute(context) methods returned false.", executors.size()));
			throw new Exception("Could not find an executor that was able to execute.");
		}
		return commands;
	}
	
	/**
	 * Execute the current context with a random {@link Executor}.
	 * An exception is thrown if no Executor can be found to execute this context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * driver.execute(subscriber, 2, 3000L, 120000L)
	 * }</pre>
	 *
	 * @param context Context to execute.
	 * @param retryCount Defines the number of maximum allowed retries (a negative value means no limit when a timeout is set).
	 * @return The final state of the command stack
	 * @see #execute(Object, Class, String, int, long, long)
	 */
	public Command<T> execute(T context, int retryCount, long retryPauseMilliseconds, long retryTimeout) throws Exception {
		return execute (context, null, null, retryCount, retryPauseMilliseconds, retryTimeout);
	}
	
	/**
	 * Execute the current context with a random {@link Executor}.
	 * An exception is thrown if no Executor can be found to execute this context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * driver.execute(subscriber)
	 * }</pre>
	 *
	 * @param context Context to execute.
	 * @return The final state of the command stack
	 * @see #execute(Object, Class, String)
	 */
	public Command<T> execute(T context) throws Exception {
		return execute(context, null, null, retryCount, retryPauseMilliseconds, retryTimeout);
	}

	/**
	 * Execute the current context with a random {@link Executor}.
	 * An exception is thrown if no Executor can be found to execute this context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * driver.execute(subscriber, (Class)null)
	 * }</pre>
	 *
	 * @param context Context to execute.
	 * @return The final state of the command stack
	 * @see #execute(Object, Class, String)
	 */
	public Command<T> execute(T context, Class<?> expectedException)
			throws Exception {
		return execute(context, expectedException, null, retryCount, retryPauseMilliseconds, retryTimeout);
	}

	/**
	 * Execute the current context with a random {@link Executor}, using the stored retry rules.
	 * An exception is thrown if no Executor can be found to execute this context.
	 *
	 * @param context Context to execute.
	 * @param expectedException The exception class the executor is expected to throw,
	 *                          or null if none is expected.
	 * @param expectedExceptionMessage The expected message of the thrown exception.
	 * @return The final state of the command stack
	 */
	public Command<T> execute(T context, Class<?> expectedException, String expectedExceptionMessage) throws Exception {
		return execute(context, expectedException, expectedExceptionMessage, retryCount, retryPauseMilliseconds, retryTimeout);
	}

	/**
	 * Execute the current context with a random {@link Executor}.
	 * An exception is thrown if no Executor can be found to execute this context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * driver.execute(subscriber, (Class)null, 2, 3000L, 120000L)
	 * }</pre>
	 *
	 * @param context Context to execute.
	 * @param expectedException The exception class the executor is expected to throw,
	 *                          or null if none is expected.
	 * @param retryCount Defines the number of maximum allowed retries (a negative value means no limit when a timeout is set).
	 * @return The final state of the command stack
	 * @see #execute(Object, Class, String, int, long, long)
	 */
	public Command<T> execute(T context, Class<?> expectedException, int retryCount, long retryPauseMilliseconds, long retryTimeout)
	throws Exception {
		return execute(context, expectedException, null, retryCount, retryPauseMilliseconds, retryTimeout);
	}

	/**
	 * Execute the current context with a random {@link Executor}.
	 * An exception is thrown if no Executor can be found to execute this context.
	 * <pre>{@code
	 * ExecutionDriver driver = new ExecutionDriver();
	 * driver.execute(subscriber, (Class)null, "Error message", 2, 3000L, 120000L)
	 * }</pre>
	 *
	 * @param context Context to execute.
	 * @param expectedException The exception class the executor is expected to throw,
	 *                          or null if none is expected.
	 * @param expectedExceptionMessage The expected message of the thrown exception.
	 * @param retryCount Defines the number of maximum allowed retries (a negative value means no limit when a timeout is set).
	 * @return The final state of the command stack
	 * @see #executeSpecific(Object, Executor, Class, String, int, long, long)
	 */
	public Command<T> execute(T context, Class<?> expectedException, String expectedExceptionMessage,
			int retryCount, long retryPauseMilliseconds, long retryTimeout) throws Exception {
		// Shuffle the list of executors for a truly "random" executor experience.
		if(executors.size() > 1) {
			logger.info(Markers.VERBOSE, String.format("Shuffling %d executors to choose a random executor.", executors.size()));
			// This reorders the driver's own list in place, so the order seen through getExecutors
			// changes after each call with more than one executor.
			Collections.shuffle(executors);
		}
		for(Executor<T> executor : executors) {
			// The first executor in shuffled order that can execute is used. If it then fails, no
			// other executor is tried.
			if(executor.canExecute(context)) {
				return executeSpecific(context, executor, expectedException, expectedExceptionMessage,
						retryCount, retryPauseMilliseconds, retryTimeout);
			}
			else {
				logger.info(Markers.VERBOSE, 
						String.format("%s.canExecute(context) returned false.", executor.getClass().getSimpleName()));
				logger.info(Markers.VERBOSE, "Trying next random executor.");
			}
		}
		// An empty list gets an extra log line but fails with the same exception as a list where
		// no executor could execute.
		if(executors.size() == 0) {
			logger.error("No executors found.");
		}
		logger.error("Could not find an executor that was able to execute.");
		throw new Exception("Could not find an executor that was able to execute.");
	}
}
