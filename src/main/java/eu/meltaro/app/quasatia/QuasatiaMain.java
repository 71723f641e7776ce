/*
 * Application object behind QuasatiaActivity that registers its tile types, sizes the root layout,
 * decides what Back does and picks the first page. The constructor registers tile classes with the
 * shared ComponentFactory under the names the world can use. back() consults an optional
 * BackHandler, then the editor's own nested states, and only then the base stack. The public
 * fields are shared: moodByForecast is written by ForecastRunnable on a background thread,
 * targetNumber is set by QuasatiaActivity and cleared by MessageSender, and pressage is read by
 * MessageSender.
 */
package eu.meltaro.app.quasatia;

import android.os.Handler;

import com.eldenix.StackedApplication;
import com.eldenix.android.ComponentFactory;
import com.eldenix.android.RegistrationProvider;
import com.eldenix.layer.Stage;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.Tile;
import com.eldenix.util.ElementFactory;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.Pressage;
import com.quasatia.sdk.utils.SettingsStore;

import eu.meltaro.app.quasatia.components.EmbeddableMultiGalleryComponent;
import eu.meltaro.app.quasatia.components.LeftMenu;
import eu.meltaro.app.quasatia.components.MoodChooserComponent;
import eu.meltaro.app.quasatia.components.NativeEditorComponent;
import eu.meltaro.app.quasatia.components.SplashComponent;
import eu.meltaro.app.quasatia.components.tiles.CameraPreviewTile;
import eu.meltaro.app.quasatia.components.tiles.CameraTile;
import eu.meltaro.app.quasatia.components.tiles.CanvasDrawTile;
import eu.meltaro.app.quasatia.components.tiles.CanvasEditorController;
import eu.meltaro.app.quasatia.components.tiles.CanvasEditorTile;
import eu.meltaro.app.quasatia.components.tiles.CanvasImageListerTile;
import eu.meltaro.app.quasatia.components.tiles.DialogTile;
import eu.meltaro.app.quasatia.components.tiles.DrawTile;
import eu.meltaro.app.quasatia.components.tiles.GalleryTile;
import eu.meltaro.app.quasatia.components.tiles.ImageGalleryTile;
import eu.meltaro.app.quasatia.components.tiles.ImageListerComponent;

public class QuasatiaMain extends StackedApplication
{
    public QuasatiaMain()
    {
        ComponentFactory ef = (ComponentFactory)ServiceLocator.getInstance().get(ElementFactory.class);
	    ef.register("CanvasEditorTile", CanvasEditorTile.class, CanvasEditorController.class);
	    ef.register("CanvasDrawTile", CanvasDrawTile.class, DrawTile.class);
	    ef.register("CameraTile", CameraTile.class, CameraPreviewTile.class);
	    ef.register("LeftMenu", LeftMenu.class);
	    ef.register("ImageGalleryTile", ImageGalleryTile.class, GalleryTile.class);
	    ef.register("CanvasImageListerTile", CanvasImageListerTile.class, ImageListerComponent.class);
	    ef.register("DialogTile", DialogTile.class);
    }

    @Override
    protected void _build() throws EldeNixException
    {
        // After the base build, the stage layer and the main tile are both given the viewport
        // height as one of their layout values.
        super._build();
        ((Stage)getWorld().getLayerMap().get("stage")).jumpToLayout(-1, -1, -1, getWorld().getViewportHeight(), -1);
        getWorld().findTileByName("main").jumpToLayout(-1, -1, -1, getWorld().getViewportHeight(), -1);
    }

    @Override
    protected ContainerTile createRootTile()
    {
        return (ContainerTile)getWorld().findTileByName("main");
    }

    private BackHandler backHandler = null;

	@Override
	public boolean back()
	{
	    boolean b = false;

	    if(backHandler!=null && backHandler.handleBack()) // a registered handler may consume the Back event first
	    {
	    	return true;
	    }

	    if (currentPage != null && currentPage instanceof NativeEditorComponent)
	    {
	    	NativeEditorComponent editor = (NativeEditorComponent)currentPage;
	    	EmbeddableMultiGalleryComponent galleryTile = (EmbeddableMultiGalleryComponent)currentPage.findTileByName("embedded_multi_gallery");
		    Tile cameraTile = currentPage.findTileByName("camera");

		    // Inside the editor, Back first leaves an opened gallery bucket by clearing its id.
		    // Otherwise it hides the camera when the camera's destination layout has a positive A,
		    // and only failing both does it fall through to the page stack.
		    if (galleryTile.getBucketId() != null)
		    {
		    	galleryTile.setBucketId(null);
		    	b = true;
		    }
		    else if (cameraTile.getDestinationLayout().getA() > 0)
		    {
		    	editor.hideCamera();
		    	b = true;
		    }
		    else
		    {
		    	b = super.back();
		    }
	    }
	    else
	    {
	    	b = super.back();
	    }
	    return b;
	}

	public void setBackHandler(BackHandler backHandler)
	{
		this.backHandler=backHandler;
	}

	@Override
    public void setPage(ContainerTile page)
    {
	    // A request for a page of the same class as the current one is ignored, so
	    // setPage(MoodChooserComponent.getInstance()) while the mood chooser is shown does
	    // nothing; a null page still reaches the base method.
	    if (currentPage != null && page != null &&
	    	currentPage.getClass() == page.getClass())
	    {
	    }
	    else
	    {
	    	super.setPage(page);
	    }
    }

    public String moodByForecast = null;
    public Pressage pressage;
    public String targetNumber = null;

    public void start()
	{
        RegistrationProvider provider = ServiceLocator.getInstance().get(RegistrationProvider.class);

        final String selfNumber = SettingsStore.getInstance().getString(provider.getContext(), "self_number", "");
        // Clears any mood from an earlier run; the forecast thread may fill it in again later.
        moodByForecast = null;
        if (targetNumber == null)
        {
            setStartPage(SplashComponent.getInstance());

            // selfNumber is read before the 5.5 second splash delay, so a number saved during the
            // wait is not seen when StartPageRunnable chooses between registration and the mood
            // chooser.
            new Handler().postDelayed(new StartPageRunnable(this, selfNumber), 5500);
        }
        else
        {
            setStartPage(MoodChooserComponent.getInstance());
        }
	}
}
