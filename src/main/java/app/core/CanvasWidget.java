/*
 * Exposes a canvas widget to Lua that keeps an ordered set of drawable shapes parsed from
 * "shapesData" tables and mirrors them into a CanvasView. Properties are stored in the widget's
 * table first, and the view is built lazily by getWidget, which reads the stored visibility, skin
 * and shapesData. Later changes reach the view only in the RESTORE state, and view updates are
 * posted to the main thread. addShapes, updateShapes, removeShapes and clear edit the shapes map,
 * the parallel shapeTables map and the stored shapesData list together, then hand the map to the
 * view. cleanup releases the view and returns to BACKUP, so the next getWidget rebuilds it from
 * the stored properties.
 */
package app.core;

import android.graphics.Color;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.Skin;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public class CanvasWidget extends LuaWidget{

	private CanvasView canvasView = null;
	/**
	 * Shapes keyed by shapeid, in the order they were loaded or added, which is the order the view
	 * receives them in; a key here is what createShape treats as a duplicate.
	 */
	private LinkedHashMap<String, BaseDrawable> shapes = new LinkedHashMap<String, BaseDrawable>();
	/**
	 * The source Lua table of each shape, keyed like shapes; these are the same table objects held
	 * in the stored shapesData list, so updateShapes writes accepted values back into shapesData
	 * and removeShapes can drop a shape's entry from that list.
	 */
	private HashMap<String, LuaTable> shapeTables = new HashMap<String, LuaTable>();

	@SuppressWarnings("unchecked")
	public CanvasWidget(LuaTable properties) {
		super(properties, LayoutFlagsProvider.getFlags());
	}

	@SuppressWarnings("unchecked")
	public CanvasWidget(LuaTable properties, LuaTable layoutProperties,
							LuaTable anchorProperties) {
		// The summed entry count of the three tables, with a null table counting as zero, is
		// passed to the superclass; properties itself must be non-null because it is read directly
		// below.
		super(0,
			((null != properties) ? properties.map.size(): 0) +
			((null != layoutProperties) ? layoutProperties.map.size(): 0) +
			((null != anchorProperties) ? anchorProperties.map.size(): 0),
			1f,
			true);

		// The id is stored before init, and skin, visibility and shapesData are copied only when
		// present; super.setTable is used so this class's change handling is bypassed before any
		// view exists.
		super.setTable(LuaWidget.ATTR_WIDGET_ID, properties.getTable(LuaWidget.ATTR_WIDGET_ID));
		super.init(properties, layoutProperties, anchorProperties);
		Object val =null;
		if((val = properties.getTable(LuaWidget.ATTR_WIDGET_SKIN)) != LuaNil.nil)
			super.setTable(LuaWidget.ATTR_WIDGET_SKIN, val);

		if((val = properties.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE)) != LuaNil.nil)
			super.setTable(LuaWidget.ATTR_WIDGET_ISVISIBLE, val);

		if ((val = properties.getTable("shapesData")) != LuaNil.nil) {
			super.setTable("shapesData", val);
		}
	}
	private void buildWidget() {
		canvasView = new CanvasView(KonyMain.getActContext());
		Object isVisible = super.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE);
		if (isVisible != LuaNil.nil) {
			// Type code 0 yields a Boolean, as the cast shows; an unconvertible value leaves the
			// view's default visibility, and false maps to INVISIBLE, so the view keeps its layout
			// space.
			isVisible = CommonUtil.convertToType(isVisible, 0);
			if (isVisible != null) {
				final boolean visibilityFlag = ((Boolean)isVisible).booleanValue();				
				canvasView.setVisibility((visibilityFlag) ? View.VISIBLE: View.INVISIBLE);
			}
		}
		Object bgImage = super.getTable(LuaWidget.ATTR_WIDGET_SKIN);
		if (bgImage != LuaNil.nil) {
			Skin dimenUtil = SkinConstants.getSkin(bgImage);
			canvasView.setBackgroundSkin(dimenUtil);
		}
		Object shapesData = super.getTable("shapesData");
		// Only a table triggers loading; a shape error thrown by reloadShapes propagates out of
		// buildWidget and getWidget.
		if (shapesData instanceof LuaTable) {
			reloadShapes(shapesData);
		}
		// RESTORE is entered only after the view is populated, and it is what lets later setTable
		// calls and the shape-editing methods push changes to the view.
		this.e = this.widgetState = LuaWidget.KONY_WIDGET_RESTORE;
		setWidgetEvents();

        if (KonyMain.widgetIdsForAutomation) {
            setWidgetID(canvasView);
        }
	}
	@Override
	public View getWidget() {
		if (h != null) {
			return h;
		}
		// The view is built only from the BACKUP state; because buildWidget switches to RESTORE,
		// later calls do not rebuild, while cleanup returns to BACKUP so a fresh view is built
		// next time.
		if (this.e == LuaWidget.KONY_WIDGET_BACKUP) {
			buildWidget();
		}
		h = canvasView;
		return h;
	}
	
	@Override
	public LuaWidget getParent() {
		return s;
	}

	@Override
	public String getType() {
		return "LuaCanvas";
	}
	@Override
	public int getWidth() {	
        return getParent().getWidth();
	}
	@Override
	public void setFocus() {	
	}
	@Override
	public void setFontColor(Object[] parms){	
	}
	@Override
	public void setEnabled(boolean status){	
	}
	@Override
	public void setWidth(int width) {		
	}
	@Override
	public void setHeight(int height){}
	@Override
	public void setWeight(){	
	}
	@Override
	public Hashtable getProperties() {
		// Returns a new empty table rather than the stored properties; individual values come from
		// getProperty.
		Hashtable properties = new Hashtable();
		return properties;
	}
	@Override
	public Object getProperty(String key) {
		return getTable(key);
	}
	@Override
	public String getID(){
		return getTable(LuaWidget.ATTR_WIDGET_ID).toString();
	}
	@Override
	public void setVisibility(boolean visibilityFlag){
        // The flag is stored first so a view built later picks it up; while RESTORE the view is
        // updated on the main thread, and the state is checked again inside the task because
        // cleanup may have nulled canvasView before it runs.
        super.setTable(LuaWidget.ATTR_WIDGET_ISVISIBLE,new Boolean(visibilityFlag));
      	if(this.e == LuaWidget.KONY_WIDGET_RESTORE){
            KonyMain.runOnMainThread(() -> {
                if (CanvasWidget.this.e == LuaWidget.KONY_WIDGET_RESTORE) {
                    canvasView.setVisibility((visibilityFlag) ? View.VISIBLE: View.INVISIBLE);
                }
            });
        }
    }
	@Override
	public LuaWidget getChildWidget(String Id){ return null ; }
	@Override
	public ArrayList<LuaWidget> getChildWidgets(){ return null ; }
	@Override
    public void handleOrientationChange(int mode){}
	@Override
	public String toString() {
		return "LuaCanvas: " + getTable(LuaWidget.ATTR_WIDGET_ID);
	}
	private void reloadShapes(Object inputTable) {
		// Both maps are emptied first, so on success they hold exactly the new set; if loading
		// throws, loadShapes has already removed this call's shapes, so the view is still handed
		// the now-empty map before the error is rethrown.
		shapes.clear();
		shapeTables.clear();
		try {
			loadShapes((LuaTable)inputTable);
			canvasView.replaceWidgets(shapes);
		} catch (Exception e) {
			canvasView.replaceWidgets(shapes);
			throw e;
		}
	}
	public void addShapes(final LuaTable inputTable) {
		// Shapes are validated and inserted before shapesData is touched, so a rejected batch
		// leaves the stored list unchanged; every entry of inputTable.list, including non-table
		// ones, is then appended, into a fresh table when none is stored yet.
		loadShapes(inputTable);
		Object shapesData = super.getTable("shapesData");
		if (shapesData instanceof LuaTable) {
			((LuaTable)shapesData).list.addAll(inputTable.list);
		} else {
			LuaTable newShapesData = new LuaTable();
			newShapesData.list.addAll(inputTable.list);
			super.setTable("shapesData", newShapesData);
		}
		// Outside RESTORE no refresh is posted; the new shapes are drawn when buildWidget next
		// reloads them from shapesData.
		if(this.e == LuaWidget.KONY_WIDGET_RESTORE){
			KonyMain.runOnMainThread(new Runnable() {
				public void run() {
					if(CanvasWidget.this.e == LuaWidget.KONY_WIDGET_RESTORE){
							canvasView.replaceWidgets(shapes);
						canvasView.requestLayout();
					}
				}
			});
		}
	}
	public void loadShapes(final LuaTable inputTable) {
		// Non-table entries are skipped, and a null from createShape adds nothing; ids are checked
		// against shapes, which fills as the loop goes, so an id repeated within one batch is
		// rejected too.
		final int inputsize = inputTable.list.size();
		if(inputsize > 0) {
			// Ids accepted earlier in this call, so a failure removes exactly those and leaves
			// shapes loaded by earlier calls in place.
			final Vector<String> addedShapes = new Vector<String>();
			for (int i = 0; i < inputsize; i++) {
				final Object eachShape = inputTable.list.elementAt(i);
				if (eachShape instanceof LuaTable) {
					final LuaTable shapeTable = (LuaTable) eachShape;
					BaseDrawable shape = null;
					try {
						shape = createShape(shapeTable);
						if (shape != null) {
							addedShapes.add(shape.getId());
						}
					} catch (Exception e) {
						//rollback
						final Iterator<String> iter = addedShapes.iterator();
						while (iter.hasNext()) {
							String shapeId = iter.next();
							shapes.remove(shapeId);
							shapeTables.remove(shapeId);
						}
						// After the rollback the error is rethrown, so each call either adds all
						// of its shapes or none.
						throw e;
					}
					if (shape != null) {
						shapes.put(shape.getId(), shape);
						shapeTables.put(shape.getId(), shapeTable);
					}
				}
			}
		}
	}
	private BaseDrawable createShape(LuaTable shapeToDraw) {
		// Type code 2 yields a String and code 1 a Double, as the casts show; an empty or
		// unconvertible shapeid raises error 6001, an id already in shapes raises 6002, and a
		// missing shapeType or one rejected by StatusUtil.isOk raises 6001.
		Object shapeIDObj = CommonUtil.convertToType(shapeToDraw.getTable("shapeid"), 2);
		if(shapeIDObj != null) {			
			final String shapeID = (String)shapeIDObj;
			if (!shapeID.isEmpty()) {
					if (shapes.containsKey(shapeID)) {
						throw new LuaError(6002, "Invalid shapesData", "shapesData has duplicate shape identifier " + shapeID);
					}
				} else {
					throw new LuaError(6001, "Invalid shapesData", "shapesData does not have mandatory value shapeid");
				}
				Object shapeTypeObj = (CommonUtil.convertToType(shapeToDraw.getTable("shapeType"), 1));
				if(shapeTypeObj != null) {
					// The number is truncated, so a shapeType of 0.9 selects case 0.
					final int shapeType = (int)(((double)(Double)shapeTypeObj));
					if (StatusUtil.isOk(shapeType)) {
						BaseDrawable shape = null;
						switch(shapeType){
						case 0:								
							// Points are mandatory for a line, and the id is set only once parsing
							// succeeds; types 1 and 2 return null, which loadShapes skips.
							shape = new DashedLine();
							if(!parseLineShape(shapeToDraw,(DashedLine)shape)){
								throw new LuaError(6001, "Invalid shapesData", "shapesData does not have mandatory value points for shapeType line");
							}
							shape.setId(shapeID);
							break;
						case 1:
							break;
						case 2:
							break;
						}
						return shape;
					} else {
						throw new LuaError(6001, "Invalid shapesData", "shapesData does not have mandatory value shapeType");						
					}
				}
				else {
					throw new LuaError(6001, "Invalid shapesData", "shapesData does not have mandatory value shapeType");
				}
			} else {
				throw new LuaError(6001, "Invalid shapesData", "shapesData does not have mandatory value shapeid");
			}
	}
	public boolean parseLineShape(LuaTable shapeToDraw,DashedLine shape){
		// Each parser sets the shape itself on success, so the fallbacks here only fill gaps:
		// black stroke, lineStyle 0, thickness 1px, and for lineStyle 1 a config of two 1px
		// entries.
		if(!parsePoints(shapeToDraw,shape,null)){
			return false;
		}
		if (!parseStrokeColor(shapeToDraw, shape,(LuaTable) null)) {
			shape.setStrokeColor(Color.BLACK);
		}
		if(!parseLineStyle(shapeToDraw,shape,null)){
			shape.setLineStyle(0);
		} else {
		    if(shape.getLineStyle() == 1) {
				if(!parseLineStyleConfig(shapeToDraw,shape,null)){
					LuaTable defaultVal = new LuaTable();
					defaultVal.list.add("1px");
					defaultVal.list.add("1px");
					shape.setLineStyleConfig(defaultVal);
				}
			}
		}
		if(!parseThickness(shapeToDraw, shape,null)){
			shape.setThickness("1px");
		}
		return true;
	}
	private boolean parseThickness(LuaTable shapeToDraw, DashedLine shape, LuaTable returnBackup) {
    	// Accepted only when the value converts to a String that passes the unit check against
    	// BaseDrawable.UNITS; on success it is also copied into returnBackup when one is given,
    	// keeping the stored shape table in step with what is drawn.
    	Object thicknessObj = CommonUtil.convertToType(shapeToDraw.getTable("thickness"), 2);
    	if (thicknessObj != null) {
    		final String thickness = (String)thicknessObj;
    		if (CommonUtil.isNumberWithUnit(thickness, BaseDrawable.UNITS)) {
    			shape.setThickness(thickness);
    			if (returnBackup != null) {
    				returnBackup.setTable("thickness", thicknessObj);
    			}
    			return true;
    		}
    	}    	
    	return false;
	}
	private boolean parseLineStyleConfig(LuaTable shapeToDraw, DashedLine shape, LuaTable returnBackup) {
    	// Needs a table with at least two entries; each entry that converts to a String must pass
    	// the unit check, entries that do not convert are skipped, and on false the shape's
    	// existing config is left as it was.
    	Object lineStyleConfigObj = shapeToDraw.getTable("lineStyleConfig");
    	boolean validation = false;
    	if (lineStyleConfigObj instanceof LuaTable) {
    		final LuaTable lineStyleConfigTable = (LuaTable)lineStyleConfigObj;
    		if (lineStyleConfigTable.size() >= 2) {
    			validation = true;
    			final Enumeration e = lineStyleConfigTable.list.elements();
    			// The scan stops at the first entry that fails the unit check.
    			while((validation == true) && (e.hasMoreElements())) {
    				Object tempEle = e.nextElement();
    				// entries that are not strings are skipped
    				if ((tempEle = CommonUtil.convertToType(tempEle, 2)) != null) {
						if (!CommonUtil.isNumberWithUnit((String)tempEle, BaseDrawable.UNITS)) {
							validation = false;
						}
					}
    				
    			}
    			if (validation) {
    				shape.setLineStyleConfig(lineStyleConfigTable);
    				if (returnBackup != null) {
    					returnBackup.setTable("lineStyleConfig", lineStyleConfigObj);
    				}
    			}
    		} else {
    			validation = false;
    		}
    	}    	
    	return validation;
	}
	private boolean parseLineStyle(LuaTable shapeToDraw, DashedLine shape, LuaTable returnBackup) {
    	Object lineStyleObj = shapeToDraw.getTable("lineStyle");
    	boolean validation = true;
    	// Type code 1 yields a Double that is truncated, so 1.6 becomes 1 and is accepted, while 2
    	// or -1 are rejected and leave the shape's style unchanged; the converted Double, not the
    	// raw value, is what goes into returnBackup.
    	if((lineStyleObj = CommonUtil.convertToType(lineStyleObj, 1)) != null) {
			final int lineStyle = (int)(((double)(Double)lineStyleObj));
			if (lineStyle == 0) {
				shape.setLineStyle(0);
			} else if (lineStyle == 1) {
				shape.setLineStyle(1);
			} else {
				validation = false;
			}
		} else {
			validation = false;
		}
		if (validation) {
			if (returnBackup != null) {
				returnBackup.setTable("lineStyle", lineStyleObj);
			}
			
		}
		return validation;
	}
	private boolean parseStrokeColor(LuaTable shapeToDraw, BaseDrawable shape,LuaTable returnBackup) {
    	Object strokeColorObj = shapeToDraw.getTable("strokeColor");
    	// Only a String is parsed, and any exception from ColorUtil.parseColor becomes false, so a
    	// bad color leaves the stroke to the caller's default or to its current value.
    	if (strokeColorObj instanceof String) {
    		try {
    			final int strokeColor = ColorUtil.parseColor(strokeColorObj);
    			shape.setStrokeColor(strokeColor);
    			if (returnBackup != null) {
    				returnBackup.setTable("strokeColor", strokeColorObj);
    			}
        		return true;
    		} catch (Exception e) {
    			return false;
    		}
    	}
    	return false;
	}
	@SuppressWarnings("rawtypes")
	private boolean parsePoints(LuaTable shapeToDraw, DashedLine shape,LuaTable returnBackup) {
    	Object points = shapeToDraw.getTable("points");
    	LuaTable pointValue = null;
    	boolean validation = false;
        // Requires exactly two points, each passing isValidPoint; the loop stops at the first
        // invalid one, so a table holding one or three points, or one bad point, returns false
        // without touching the shape.
        if (points instanceof LuaTable) {
        	pointValue = (LuaTable)points;
       	 	if(pointValue.size() == 2) {
                 final Enumeration e = pointValue.list.elements();
                 while(e.hasMoreElements()) {
                     validation = isValidPoint(e.nextElement());
                     if (!validation) {
                    	 break;
                     }
                 }
       	 	}
        }
        if (validation) {
       	 	if (returnBackup != null) {
		 		returnBackup.setTable("points", points);
		 	}
        	shape.setPoints(pointValue);
        }
    	return validation;
	}
	/**
	 * A valid point is a list of exactly two items, each of which must pass the CommonUtil.isNumberWithUnit
	 * check. Anything else is invalid.
	 */
	private boolean isValidPoint(Object possiblePoint) {
		boolean isValid = true;
		if (possiblePoint instanceof LuaTable) {
			LuaTable pointInTable = (LuaTable)possiblePoint;
			if (pointInTable.list.size() == 2) {
				Object lat = pointInTable.list.elementAt(0),
						lng = pointInTable.list.elementAt(1);
				// The chain converts and checks the first item before the second and stops at the
				// first failure.
				if (((lat = CommonUtil.convertToType(lat, 2)) != null) &&
						((lng = CommonUtil.convertToType(lng, 2)) != null) &&
						CommonUtil.isNumberWithUnit((String)lat, CommonUtil.COORDINATE_UNITS) &&
						CommonUtil.isNumberWithUnit((String)lng, CommonUtil.COORDINATE_UNITS)) {
					
				} else {
					isValid = false;
				}
			} else {
				isValid = false;
			}
		} else {
			isValid = false;
		}
		return isValid;
	}
	@SuppressWarnings("rawtypes")
	public void updateShapes(final LuaTable inputTable) {
		// Only shapes already loaded change: entries that are not tables, lack a non-empty
		// shapeid, or name an unknown id are skipped silently, and no shape is added or removed;
		// accepted values are written into the shape's stored table.
		boolean 	needRefresh = false;
		final int inputSize = inputTable.list.size();
		for (int i = 0; i < inputSize; i++) {
			final Object eachShape = inputTable.list.elementAt(i);
			if (eachShape instanceof LuaTable) {
				final LuaTable shapeTable = (LuaTable) eachShape;
				Object shapeIDObj = CommonUtil.convertToType(shapeTable.getTable("shapeid"), 2);
				if (shapeIDObj != null) {
					String shapeID = (String) shapeIDObj;
					if (!shapeID.isEmpty()) {
						BaseDrawable shapeToUpdate = shapes.get(shapeID);
						if (shapeToUpdate != null) {
							LuaTable shapeBackupObj = shapeTables.get(shapeID);
							Object shapeTypeObj = (CommonUtil.convertToType(shapeTable.getTable("shapeType"), 1));
							// without an explicit shapeType the shape is updated as a line
							int shapeType = 0;
							if(shapeTypeObj != null) {
								shapeType = (int)(((double)(Double)shapeTypeObj));
							}
							shapeToUpdate.getShapeType();
							switch(shapeType){
							case 0:
								if (parseShapeProps(shapeTable,
										(DashedLine) shapeToUpdate,
										shapeBackupObj)) {
									if (!needRefresh) {
										needRefresh = true;
									}
								}
								break;
							case 1:
								break;
							case 2:
								break;
							}
						}
					}
				}
			}
		}
		// One refresh covers the whole batch, and only if some property was accepted; it is posted
		// to the main thread while RESTORE.
		if (needRefresh) {
			if (this.e == LuaWidget.KONY_WIDGET_RESTORE) {
				KonyMain.runOnMainThread(new Runnable() {
					public void run() {
						if (CanvasWidget.this.e == LuaWidget.KONY_WIDGET_RESTORE) {
							canvasView.replaceWidgets(shapes);
							canvasView.requestLayout();
						}
					}
				});
			}
		}
	}
	private boolean parseShapeProps(LuaTable shapeTable,
			DashedLine shapeToUpdate,
			LuaTable shapeBackupObj) {
		// Every parser runs even after one succeeds because |= does not short-circuit; for
		// example, a valid strokeColor with a bad thickness applies the color, keeps the old
		// thickness and returns true.
		boolean needRefresh= parsePoints(shapeTable, shapeToUpdate,shapeBackupObj);
		needRefresh |= parseStrokeColor(shapeTable,	shapeToUpdate, shapeBackupObj);
		needRefresh |= parseLineStyle(shapeTable,		shapeToUpdate, shapeBackupObj);
		// The style is read after this update's parse, so a line switched to style 1 here gets a
		// config; the two-1px default is applied only when neither this update nor an earlier load
		// supplied one.
		if(shapeToUpdate.getLineStyle() == 1) {
			boolean configParsed = parseLineStyleConfig(shapeTable,shapeToUpdate,shapeBackupObj);
			needRefresh |= configParsed;
			if(!configParsed && (shapeToUpdate.getLineStyleConfig() == null)){
				LuaTable defaultVal = new LuaTable();
				defaultVal.list.add("1px");
				defaultVal.list.add("1px");
				shapeToUpdate.setLineStyleConfig(defaultVal);
				if(shapeBackupObj != null){
				shapeBackupObj.setTable("lineStyleConfig",defaultVal);
				}
			}
		}
		needRefresh |= parseThickness(shapeTable,shapeToUpdate, shapeBackupObj);
		return needRefresh;
	}
	public void removeShapes(final LuaTable inputTable) {
		// Entries are matched as map keys, so only values equal to a loaded shapeid remove
		// anything, and unknown or repeated ids are ignored; the shape's stored table is then
		// removed from shapesData, where that same table object sits.
		final int inputSize = inputTable.list.size();
		if (inputSize > 0) {
			boolean 	needRefresh = false;
			for (int i = 0; i < inputSize; i++) {
				final Object shapeID = inputTable.list.elementAt(i);
				if (shapes.remove(shapeID) != null) {
					if (!needRefresh) {
						needRefresh = true;
					}
					final Object removedShape = shapeTables.remove(shapeID);
					Object shapesData = super.getTable("shapesData");
					if (shapesData instanceof LuaTable) {
						((LuaTable)shapesData).list.remove(removedShape);
					}
				}
			}
			if (needRefresh) {			
				if (this.e == LuaWidget.KONY_WIDGET_RESTORE) {
					KonyMain.runOnMainThread(new Runnable() {
						public void run() {
							if (CanvasWidget.this.e == LuaWidget.KONY_WIDGET_RESTORE) {
								canvasView.replaceWidgets(shapes);
								canvasView.requestLayout();
							}
						}
					});
				}
			}
		}
	}
	public void clear() {
		// super.setTable stores null without passing through this class's setTable, so clearing
		// does not re-enter handlePropertyChange, which itself calls clear for a non-table
		// shapesData.
		super.setTable("shapesData", null);
		shapes.clear();
		shapeTables.clear();
		if (this.e == LuaWidget.KONY_WIDGET_RESTORE) {
			KonyMain.runOnMainThread(new Runnable() {
				public void run() {
					if (CanvasWidget.this.e == LuaWidget.KONY_WIDGET_RESTORE) {
						canvasView.replaceWidgets(shapes);
						canvasView.requestLayout();
					}
				}
			});
		}
	}
	
	@Override
	public void cleanup(){
		// Releases and drops the view, empties both maps and returns to BACKUP while keeping
		// shapesData; tasks already queued on the main thread then see BACKUP and do nothing.
		if (canvasView != null) {		
			canvasView.release();
			canvasView = null;
   		}
		shapes.clear();
		shapeTables.clear();
		this.e = this.widgetState = LuaWidget.KONY_WIDGET_BACKUP;
		super.cleanup();
	}    
	@Override
    public void setTable(Object key, Object value) {
       // The value is always stored, but change handling runs only while RESTORE, so before the
       // view is built or after cleanup a value just waits for buildWidget to read it.
       super.setTable(key, value);
       if(this.e == LuaWidget.KONY_WIDGET_RESTORE) {
            propertyChanged(key,value);
       }
	}
	@Override
	protected void handlePropertyChange(Object key, Object val) {
		if (this.e == LuaWidget.KONY_WIDGET_BACKUP) {
			return;
		}
		// The key is interned so that == can match the string constants below; unhandled keys go
		// to the superclass under the interned name.
		String prop = ((String)key).intern();
		if (prop == LuaWidget.ATTR_WIDGET_ISVISIBLE) {
			Object isVisible = CommonUtil.convertToType(val, 0);
			if (isVisible != null) {
				final boolean visibilityFlag = ((Boolean)isVisible).booleanValue();				
				canvasView.setVisibility((visibilityFlag) ? View.VISIBLE: View.INVISIBLE);
			}
		}
		else if (prop == LuaWidget.ATTR_WIDGET_SKIN) {
			// A null or nil skin removes the background skin.
			if (val == null || val == LuaNil.nil) {
				canvasView.setBackgroundSkin(null);
			}
			else {
				Skin dimenUtil = SkinConstants.getSkin(val);
				canvasView.setBackgroundSkin(dimenUtil);
			}
		}
		else if(prop == "shapesData") {
			// A table replaces every shape; any other value, nil included, acts like clear, which
			// also drops the stored shapesData.
			if (val instanceof LuaTable) {
				reloadShapes(val);
				canvasView.requestLayout();
			} else {
				clear();
			}
		} else {
			super.handlePropertyChange(prop,val);
		}
	}
	@Override
	public LuaWidget createClone() {
		// Visibility is reapplied to the clone through setVisibility, and left and right layout
		// properties are swapped when RTL mirroring is required and this widget's layout has not
		// been swapped yet.
		CanvasWidget cloneObj = new CanvasWidget(this);
		cloneObj.copyProperties(this);
		cloneObj.setSegUIWidgetType();
		Object isVisible = super.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE);
		if ((isVisible = CommonUtil.convertToType(isVisible, 0)) != null) {
			cloneObj.setVisibility(((Boolean)isVisible).booleanValue());
		}
		if (!isLayoutSwaped && isMirroringFlexPropertiesRequiredForRTL()) {
			cloneObj.swapLeftAndRightProperties();
		}
		return cloneObj;
	}
}
