/*
 * Tags both web context types as ContextPropertyInitializer without adding methods.
 */
package com.melvivik.qa.common.ziggyfw.ui.web.contexts;

import com.melvivik.qa.common.ziggyfw.ui.contexts.ContextPropertyInitializer;

public interface WebPieceUIObject extends ContextPropertyInitializer
{
}
