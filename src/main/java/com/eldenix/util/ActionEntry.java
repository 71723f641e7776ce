/*
 * Pairs an action with an optional tag and the ActionList holding it; ActionList.addAction always
 * passes a null tag.
 */
package com.eldenix.util;

import com.eldenix.action.Action;

/**
 * @class com.eldenix.util.ActionEntry 
 */
class ActionEntry 
{

    public String tag;

    public Action action;

    final ActionList owner;

    public ActionEntry(ActionList owner, String tag, Action action) {
        this.owner = owner;
        this.tag = tag;

        this.action = action;
    }
	
}
