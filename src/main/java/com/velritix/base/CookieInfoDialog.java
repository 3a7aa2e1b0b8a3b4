/*
 * Shows a one-time, non-cancelable notice about cookies and ad partner privacy, with a tappable
 * link, the first time the app runs. All work happens in the constructor: it checks a boolean in
 * the "cookie_google_play_policy" preferences and, if the notice is still due, builds the dialog
 * and shows it on the UI thread. The flag is cleared only when the user presses the close button,
 * so a run that ends without that press shows the notice again.
 */
package com.velritix.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.velritix.SPConstants;
import com.velritix.manager.ResourcesManager;
import com.velritix.superios.adventure.R;

public class CookieInfoDialog {
	
	private  AlertDialog.Builder builder;
	
	public CookieInfoDialog(final Activity activity) {
		
		final SharedPreferences prefs = activity.getSharedPreferences("cookie_google_play_policy", Context.MODE_PRIVATE);
		// The default true means a flag never written counts as a first run.
		if (prefs.getBoolean(SPConstants.isFirstRun,true)) {
		
			// The message joins two string resources with an HTML anchor around the second, turned
			// into styled text.
			Spanned s = Html.fromHtml(ResourcesManager.getInstance().activity.getString(R.string.cookies_message1)+"<a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\"> " + ResourcesManager.getInstance().activity.getString(R.string.cookies_message2) + "</a>");
			
		    builder = new AlertDialog.Builder(activity);
		    builder.setTitle(ResourcesManager.getInstance().activity.getString(R.string.cookies_title));
		    builder.setMessage(s);
		   	// Not cancelable, so the close button is the only way out and the only place the flag
		   	// is stored.
		   	builder.setCancelable(false);
		    builder.setNeutralButton(ResourcesManager.getInstance().activity.getString(R.string.cookies_close), new  DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		        	//first time already shown, so store the sp value
		        	prefs.edit().putBoolean(SPConstants.isFirstRun,false).commit();
		        }
		    });	
		 
		    // Creating and showing the dialog is posted to the UI thread, so the constructor may
		    // be called from another thread.
		    activity.runOnUiThread(new Runnable() {
		         public void run() {
		        		AlertDialog alertDialog = builder.create();
		        		alertDialog.show();
		        		// The message view exists only after show(); the link movement method
		        		// makes the anchor respond to taps.
		        		TextView textView = alertDialog.findViewById(android.R.id.message);
		        		textView.setTextColor(activity.getResources().getColor(android.R.color.primary_text_dark_nodisable));
		        		textView.setMovementMethod(LinkMovementMethod.getInstance());
		         }
		     });
		}
	}
	


}
