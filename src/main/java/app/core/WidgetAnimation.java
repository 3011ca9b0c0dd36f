/*
 * Plays a keyframe animation on one LuaWidget: onAnimate reads fill mode and direction from a
 * preset table, posts the start and end callbacks, applies keyframes, then tells the widget the
 * animation ended and refreshes its params. The fields it uses, such as widget, view, delay,
 * duration and iteration, belong to WidgetAnimator, so values set by one call remain for the next.
 */
package app.core;

import android.util.SparseArray;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.TreeMap;

public class WidgetAnimation extends WidgetAnimator {
	
public WidgetAnimation(LuaWidget control) {
	
	widget = control;
	}
	
	/**
	 * Does nothing when animator is empty; both branches set view to the widget's own view.
	 */
	@Override
	public void onAnimate(SparseArray<TreeMap<Float,SparseArray<Keyframe2>>> animator, boolean presenceExists, Object lwPrst, Object onendEvt){
		if(animator.size() > 0)
		{
		if (widget.isParentTypeFlex()) {
			view = widget.getWidget();
			if (widget.getParent().getWidget()!=null) {
	    		widget.getParent().getWidget().getMeasuredHeight();
	    		widget.getParent().getWidget().getMeasuredWidth();
		    }
			
		 }
		 else
		 {
		   	view = widget.getWidget();
		   	if(widget.getParent().getWidget()!=null)
		   	{
		   		widget.getParent().getWidget().getMeasuredHeight();
		   	   	widget.getParent().getWidget().getMeasuredWidth();
		   	}
		   	
		 }
		if(lwPrst != LuaNil.nil){
			   Object tempObj;
			   
		        tempObj = ((LuaTable)lwPrst).getTable(LuaWidget.ATTR_WIDGET_ANIMATION_FILL_MODE);
		        if(tempObj != LuaNil.nil){
			        // The converted value is read as a Double and truncated, so 2.7 becomes 2.
			        tempObj = CommonUtil.convertToType(tempObj, 1);
			        if(tempObj != null)
			            fillMode = (int)((Double)tempObj).floatValue();
		        }
		        
		        tempObj = ((LuaTable)lwPrst).getTable(LuaWidget.ATTR_WIDGET_ANIMATION_DIRECTION);
		        if(tempObj != LuaNil.nil){
			        tempObj = CommonUtil.convertToType(tempObj, 1);
			        if(tempObj != null)
			            direction = (int)((Double)tempObj).floatValue();
		        }
		    }
		// When onendEvt is nil, value1 and value2 keep what they held before this call.
		if(onendEvt != LuaNil.nil){
            value2 = ((LuaTable)onendEvt).getTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_END);
            
            value1 = ((LuaTable)onendEvt).getTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_START);
            
            extraValue = ((LuaTable)onendEvt).getTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_ITERATION_END);            
            
        }
		// Start fires after delay; the end fires at delay + duration * iteration, so delay 100,
		// duration 500 and iteration 2 give 1100.
		if(value1 != null && value1!=LuaNil.nil)
			postToMainThread(value1,delay);
		
		// the end event is posted once the animation is completed
        if(value2 != null && value2!=LuaNil.nil)
        	postToMainThread(value2,delay+duration*iteration);

        // Keyframes apply synchronously, and the end notification and param refresh follow at
        // once, not when the posted end callback fires.
        applyDirection(animator);
			widget.onWidgetAnimationEnd();
			widget.setWidgetParams();
		}
	    
		
	 }
	
	
	  private void applyDirection(SparseArray<TreeMap<Float,SparseArray<Keyframe2>>> animator){
		  
	        // Only modes 0 and 2 apply keyframes. Any other fill mode, or a direction outside 0..3,
	        // applies nothing.
	        if(fillMode == 0 || fillMode == 2)
	        {
	        	 // The second argument is 2 in every case; only the first, 0 or 1, varies with
	        	 // direction.
	        	 if(direction == 0){
			            applyKeyframes(animator,0,2);
			        }else if(direction == 1){
			        	applyKeyframes(animator,1,2);
			        }else if(direction == 2){
			            // Directions 2 and 3 pick the start by the parity of iteration. For
			            // example, direction 2 with iteration 3 applies (0,2).
			            if(iteration % 2 == 0)
			            	applyKeyframes(animator,1,2);
			            else
			            	applyKeyframes(animator,0,2);
			        }else if(direction == 3){
			            if(iteration % 2 == 0)
			            	applyKeyframes(animator,0,2);
			            else
			            	applyKeyframes(animator,1,2);
			        }
	        }
	  }
}
