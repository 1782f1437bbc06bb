/*
 * Drives a row of page-indicator ImageViews by swapping their background resources, keeping one of
 * them highlighted. It remembers the previously highlighted index, so a page switch repaints only
 * two views. With fewer than two indicators, every method does nothing.
 */
package solsatro.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CircleFlowIndicator {
	private static final String TAG = CircleFlowIndicator.class.getSimpleName();

	private Context context;
	private int enableImg;
	private int disableImg;
	private int curPos;
	/**
	 * Starts at 0 to match createIndicators, which highlights the first view.
	 */
	private int prevPos = 0;
	
	private ImageView[] indicators;

	public CircleFlowIndicator(Context con, ImageView[] indicators, int enableImg, int disableImg, int width, int marginRight){
		context = con;
		this.indicators = indicators;	
		this.enableImg = enableImg;
		this.disableImg = disableImg;
		createIndicators(width, marginRight);
	}
	
	public void createIndicators(int width, int marginRight){
		if ( indicators.length > 1){
			for (int i = 0, li = indicators.length; i < li; i++) {
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
				// Every view is a width-by-width square, and all but the last get the right
				// margin, so no trailing gap is added.
				if(i != li - 1)
					param.setMargins(0, 0, marginRight, 0);
				indicators[i].setLayoutParams(param);
				if (i == 0)
					indicators[i].setBackgroundResource(enableImg);
				else
					indicators[i].setBackgroundResource(disableImg);
			}
		}
	}

	public void changeIndicatorImg(int enableImg, int disableImg, int position){
		if ( indicators.length > 1){
			this.enableImg = enableImg;
			this.disableImg = disableImg;

			for (int i = 0; i < indicators.length; i++) {
				if (i == position)
					indicators[i].setBackgroundResource(enableImg);
				else
					indicators[i].setBackgroundResource(disableImg);
			}
		}
	}

	/**
	 * position must be a valid index into indicators, because it is used directly as an array
	 * index.
	 */
	public void onSwitched(int position){
		if ( indicators.length > 1){
			this.curPos = position;
			moveIndicator();
		}
	}

	public void moveIndicator() {
		if ( indicators.length > 1) {
			indicators[curPos].setBackgroundResource(enableImg);

			if (curPos != prevPos)
				indicators[prevPos].setBackgroundResource(disableImg);

			prevPos = curPos;
		}
	}

}
