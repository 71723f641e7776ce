/*
 * Action attached to a Visual's layout; when fired, it pushes the owner's current layout to the UI
 * component, skipping this while no component exists yet.
 */
package com.eldenix.util;

import com.eldenix.action.Action;

class LayoutChangeAction extends Action {
    final Visual owner;

    LayoutChangeAction(Visual owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Node host, Object data) {
        if (this.owner.uiComponent != null) {
            this.owner.uiComponent.setLayout(this.owner.layout);
        }
    }
}
