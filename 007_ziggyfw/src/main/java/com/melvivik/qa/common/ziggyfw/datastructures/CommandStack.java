package com.melvivik.qa.common.ziggyfw.datastructures;

import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;

import java.util.List;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A type of list or queue that only performs "undo" actions.
 */
public class CommandStack {
	Logger logger = LoggerFactory.getLogger(CommandStack.class);
	/**
	 * A stack of commands that contain execution drivers and their corresponding
	 * contexts.
	 */
	private Stack<Command<?>> commands;

	public CommandStack() {
		setCommands(new Stack<Command<?>>());
	}

	public Stack<Command<?>> getCommands() {
		return commands;
	}

	public void setCommands(Stack<Command<?>> commands) {
		this.commands = commands;
	}

	/**
	 * @see Stack.peek()
	 */
	public Command<?> peek() {
		return commands.peek();
	}

	/**
	 * Pushes the list of commands to the top of the stack.
	 * 
	 * @param commands
	 */
	public void push(final List<Command<?>> commands) {
		// Commands are pushed in list order, so the last element of the list ends up on top and is
		// undone first.
		for (final Command<?> command : commands) {
			this.commands.push(command);
		}
	}

	/**
	 * Undoes all commands on the stack.
	 * 
	 * @param failOnException
	 *            Flag controlling on what to do when an exception is thrown during
	 *            the "undo all."
	 * @return A stack of the commands returned by the undo executions.
	 * @throws Exception
	 */
	public CommandStack undoAll(boolean failOnException) throws Exception {
		// Collects what each successful undo returns; undos that return null are left out.
		final CommandStack commandStack = new CommandStack();
		logger.info("Undo: Undo all.");
		if (this.empty()) {
			logger.info("Undo: Command stack is empty. Nothing to undo.");
		}
		else {
			final AggregateException aggregateException = new AggregateException();
			int failures = 0;

			// Each undo() call pops one command before anything can throw, so every pass shrinks
			// the stack and the loop ends when it is empty.
			while (!this.empty()) {
				try {
					final Command<Object> command = this.undo();
					if (command != null) {
						commandStack.push(command);
					}
				} catch (Exception e) {
					// With failOnException set, the first failure stops the loop and the remaining
					// commands stay on the stack.
					if (failOnException) {
						logger.error("Undo Error: " + e.getMessage());
						throw e;
					}
					else {
						// Otherwise every failure is collected and the loop keeps undoing the
						// rest; the aggregate is thrown only once the stack is empty.
						aggregateException.addException(e);
						failures++;
						logger.warn("Undo: Exception thrown during undo all: " + e.getMessage());
					}
				}
			}
			if (failures > 0) {
				logger.error("Undo Error(s): 1 or more exceptions were thrown during the undo all process: {}",
						aggregateException.getMessage());
				throw aggregateException;
			}
		}

		return commandStack;
	}

	/**
	 * Pushes the command given, to the top of the stack.
	 * 
	 * @param command
	 */
	public void push(final Command<?> command) {
		commands.push(command);
	}

	/**
	 * @see Stack.empty()
	 */
	public boolean empty() {
		return commands.empty();
	}

	/**
	 * Undoes the command that was last added to the stack.
	 * 
	 * @see #pop()
	 * @return The command returned by the undo execution.
	 * @throws Exception
	 */
	// TODO should ExecutionDriverContexts implement a clone/deepcopy to avoid
	// passing the same object as an argument to undo commands?
	@SuppressWarnings("unchecked")
	public Command<Object> undo() throws Exception {
		logger.info("Undo: Undo last.");

		// An empty stack is not an error here; null is returned just as for commands that cannot
		// be undone.
		if (this.empty()) {
			logger.warn("Undo: Stack is empty.");
			return null;
		}

		// The command is popped before any check, so a command that cannot be undone is dropped
		// from the stack, not kept.
		final Command<?> command = this.pop();
		if (!(command.getExecutionDriver() instanceof UndoableExecutionDriver)) {
			logger.debug(
					String.format("%s does not implement %s.", command.getExecutionDriver().getClass(), UndoableExecutionDriver.class));
			logger.info("Undo: There is nothing on the command stack of this execution driver.");
			return null;
		}

		if (!(command.getContext() instanceof UndoableContext)) {
			logger.debug(String.format("%s does not implement %s.", command.getContext().getClass(), UndoableContext.class));
			logger.info("Undo: This context does not retain 'undo' information.");
			return null;
		}

		// Retrieve the Undoable execution driver.
		final ExecutionDriver<Object> undoExecutionDriver =
				(ExecutionDriver<Object>) ((UndoableExecutionDriver) command.getExecutionDriver()).getUndoExecutionDriver();
		// TODO How does this work if the object is blank or brand new?

		if (((UndoableContext<?>) command.getContext()).getUndoContext() == null) {
			logger.debug(String.format("Undo context for %s is null.", command.getContext().getClass()));
			logger.warn("Undo: The undo context was not saved to the context.");
			return null;
		}
		// Run the undo, as the undo execution driver.
		return undoExecutionDriver.execute(((UndoableContext<?>) command.getContext()).getUndoContext());
	}

	/**
	 * Pops the command from the top of the stack.
	 * 
	 * @see Stack.pop()
	 * @return The command at the top of the stack (the most recent command added).
	 */
	public Command<?> pop() {
		return commands.pop();
	}
}
