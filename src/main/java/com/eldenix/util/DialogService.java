package com.eldenix.util;

/**
 * Shows the app's dialogs: an alert with an OK button, and one progress dialog at a time.
 */
public interface DialogService 
{
	/**
	 * @param title Title of the alert.
	 * @param text Message of the alert.
	 * @method showAlert
	 * @memberof com.eldenix.util.DialogService 
	 * @see #showProgress
	 * @see #hideProgress
	 */
	void showAlert(String title, String text);
	
	/**
	 * @param title Title of the progress dialog.
	 * @param message Message of the progress dialog.
	 * @method showProgress
	 * @memberof com.eldenix.util.DialogService 
	 * @see #showAlert
	 * @see #hideProgress
	 */
	void showProgress(String title, String message);
	
	/**
	 * @method hideProgress 
	 * @memberof com.eldenix.util.DialogService 
	 * @see #showAlert 
	 * @see #showProgress
	 */
	void hideProgress();
}
