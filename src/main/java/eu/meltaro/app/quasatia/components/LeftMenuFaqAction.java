/*
 * Opens the FAQ page with an ACTION_VIEW intent in whatever app handles that address. The intent
 * is started from the RegistrationProvider's context, and the menu stays open.
 */
package eu.meltaro.app.quasatia.components;

import android.content.Intent;
import android.net.Uri;

import com.eldenix.action.Action;
import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.Node;
import com.eldenix.util.ServiceLocator;

class LeftMenuFaqAction extends Action {

    final LeftMenu menu;

    LeftMenuFaqAction(LeftMenu menu) {

        this.menu = menu;
    }


    @Override
    public void execute(Node source, Object param) {

        RegistrationProvider appContext = ServiceLocator.getInstance().get(RegistrationProvider.class);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-service.example/en/faq"));
        appContext.getContext().startActivity(i);
    }
}
