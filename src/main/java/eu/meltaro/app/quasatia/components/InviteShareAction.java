/*
 * Opens the Android share chooser with a plain-text message taken from the translation key
 * invite_text. The chooser is started from the context of the RegistrationProvider found through
 * ServiceLocator.
 */
package eu.meltaro.app.quasatia.components;

import android.content.Intent;

import com.eldenix.action.Action;
import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.Node;
import com.eldenix.util.ServiceLocator;
import eu.meltaro.app.quasatia.sync.TranslationManager;

class InviteShareAction extends Action {

    final InviteComponent component;

    InviteShareAction(InviteComponent component) {
        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, TranslationManager.getInstance().translate("invite_text"));
        RegistrationProvider appContext = ServiceLocator.getInstance().get(RegistrationProvider.class);
        appContext.getContext().startActivity(Intent.createChooser(intent, ""));
    }
}
