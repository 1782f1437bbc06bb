/*
 * Builds list-selection dialog builders with a light theme chosen by platform level, and leaves it
 * to the caller to add buttons and show them.
 */
package solsatro.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;

import java.util.List;

/**
 * 다이얼로그를 생성하는 클래스
 */
public class DialogFactory {

	private static final String TAG = DialogFactory.class.getSimpleName();
	
	/**
	 * Shared click handler that only dismisses the dialog it is attached to.
	 */
	private static DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
		}
	};
	
	public static AlertDialog.Builder createSelectDialog(Context context, String title, List<String> itemNameList, DialogInterface.OnClickListener listener) {
		// The list overload copies the items into an array and delegates, so both overloads build
		// identical dialogs.
		String[] itemNames = itemNameList.toArray(new String[itemNameList.size()]);

		return createSelectDialog(context, title, itemNames, listener);
	}
	
	public static AlertDialog.Builder createSelectDialog(Context context, String title, String[] itemNames, DialogInterface.OnClickListener listener) {
        Context dialogContext;
        // Uses the Material light dialog theme from Lollipop on, and falls back to the light
        // no-title-bar theme on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogContext = new ContextThemeWrapper(context, android.R.style.Theme_Material_Light_Dialog);
        } else {
            dialogContext = new ContextThemeWrapper(context, android.R.style.Theme_Light_NoTitleBar);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		// A null or empty title adds no title row.
		if(title != null && title.length() > 0){
			builder.setTitle(title);
		}
		builder.setItems(itemNames, listener);
		
		return builder;
	}
}
