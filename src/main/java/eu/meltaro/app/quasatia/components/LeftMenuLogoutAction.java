/*
 * Logs out by overwriting the stored self_number and token settings with blank strings, then
 * switching to the RegComponent page. Unlike the history and invite actions, it does not hide the
 * menu first.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.StackedApplication;
import com.eldenix.action.Action;
import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.Node;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.SettingsStore;

class LeftMenuLogoutAction extends Action {

    final LeftMenu menu;

    LeftMenuLogoutAction(LeftMenu menu) {

        this.menu = menu;
    }


    @Override
    public void execute(Node source, Object param) {

        RegistrationProvider appContext = ServiceLocator.getInstance().get(RegistrationProvider.class);

        SettingsStore.getInstance().put(appContext.getContext(), "self_number", "");

        SettingsStore.getInstance().put(appContext.getContext(), "token", "");

        ((StackedApplication) menu.eldeNix).setPage(RegComponent.getInstance());
    }
}
