package de.psdev.licensesdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * <p>
 * Displays a title and an HTML body text inside a WebView in a dialog
 * with a single close button.
 * </p>
 */
public class PTPRulesDialog {

	private final Context mContext;

	/**
	 * Not final because it can be set after construction through the chained setter.
	 */
	private DialogInterface.OnDismissListener mOnDismissListener;
	private final String mTitleText;
	private final String mBodyText;
	private final String mCloseText;
    
	/**
	 * Creates a new instance of {@link PTPRulesDialog}.
	 * 
	 * @param context
	 *            context - the context to use for this dialog
	 * @param titleText
	 *            titleText - the title text
	 * @param bodyText
	 *            bodyText - HTML body text to be displayed
	 * @param closeText
	 *            closeText - the close button text
	 */
	public PTPRulesDialog(final Context context, final String titleText, final String bodyText,
			final String closeText) {
		mContext = context;
		mTitleText = titleText;
		mBodyText = bodyText;
		mCloseText = closeText;
	}

	public PTPRulesDialog setOnDismissListener(
			final DialogInterface.OnDismissListener onDismissListener) {
		mOnDismissListener = onDismissListener;
		return this;
	}

	
	
	/**
	 * Create the actual Dialog
	 * 
	 * @return a Dialog containing all the Fields set via this
	 *         {@link PTPRulesDialog} instance
	 */
	public Dialog create() {

		final WebView mWebView;
		mWebView = new WebView(mContext);
		// The body is loaded as UTF-8 HTML with no base URL, so relative links have nothing to
		// resolve against.
		mWebView.loadDataWithBaseURL(null, mBodyText, "text/html", "utf-8", null);
		
		
		final AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(mContext)
				.setTitle(mTitleText).setView(mWebView)
				.setPositiveButton(mCloseText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						// Dismissing here also runs the dismiss listener set below.
						dialog.dismiss();
					}
				});

		final AlertDialog mAlertDialog = mAlertDialogBuilder.create();
		// The listener field is read only when the dialog closes, so one set after create() still
		// fires; null is skipped.
		mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface dialog) {
				if (mOnDismissListener != null) {
					mOnDismissListener.onDismiss(dialog);
				}
			}
		});

		return mAlertDialog;
	}

	public void show() {
		// Each call builds a new WebView and dialog.
		final Dialog dialog = create();
		dialog.show();
	}
}
