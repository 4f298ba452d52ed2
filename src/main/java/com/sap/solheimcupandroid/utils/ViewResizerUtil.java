/*
 * Changes a view group's height in two ways: by following a vertical drag, clamped between a
 * minimum and a maximum, or by animating from its current height to a target. Both write the
 * layout params height and rely on a new layout pass to show it.
 */
package com.sap.solheimcupandroid.utils;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewResizerUtil {

    /**
     * The start height is read in the constructor, so a view that has not been laid out yet
     * reports 0 and animates from 0. Example: start 100 and target 300 at interpolatedTime 0.5
     * give 100 + 200 * 0.5 = 200.
     */
    private static class ResizeAnimation extends Animation {
        final int startHeight;
        final int targetHeight;
        final ViewGroup viewGroup;

        public ResizeAnimation(ViewGroup v, int height) {
            viewGroup = v;
            targetHeight = height;
            startHeight = v.getHeight();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);

            viewGroup.getLayoutParams().height = newHeight;
            viewGroup.requestLayout();
        }
        
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Returning true tells the animation framework that the view's bounds change on every
         * frame.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    };

	public static boolean resizeViewFromEvent(MotionEvent event, ViewGroup viewGroup, int minimumHeight,
											  int maximumHeight) {
		boolean viewUpdated = false;

		// Only events whose y is not above the view's bottom coordinate are handled, and all
		// others return false.
		if (!(event.getY() < viewGroup.getBottom())) {
			float currentY = event.getY();
			// The previous y is the oldest batched sample in this event, so with no history the
			// delta is 0 and nothing changes.
			float previousY = (event.getHistorySize() > 0) ? event.getHistoricalAxisValue(MotionEvent.AXIS_Y, 0)
					: currentY;
			float deltaY = currentY - previousY;
			
			if (deltaY != 0) {
				int height = viewGroup.getHeight();
				
				// Skips the update when the view already sits at a limit and the drag pushes
				// further past it.
				if (!(height == minimumHeight && deltaY < 0) && !(height == maximumHeight && deltaY > 0)) {
		            ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
		            // Example: params height 200, delta -30 and minimum 180 give 170, which is
		            // clamped up to 180.
		            int newHeight = (int) (params.height + deltaY);
		            if (deltaY < 0) {
		            	newHeight = Math.max(newHeight, minimumHeight);
		            }
		            else if (deltaY > 0) {
		            	newHeight = Math.min(newHeight, maximumHeight);
		            }
		            params.height = newHeight;
		            viewUpdated = true;
		            viewGroup.setLayoutParams(params);
				}
			}
		}
		
		return viewUpdated;
	}

}
