/*
 * Turns skin property tables from the script layer into setter calls on a Skin, covering
 * background, border, font, text shadow and shadow. Each process method reads one table's map,
 * converts entries with CommonUtil.convertToType and passes valid values to an apply helper. The
 * FromConstant variants read snake_case keys and string names instead of numeric codes, and
 * resolve "$" references through SkinConstants. Each successful write sets the shared static flag
 * SkinConstants.skinChanged, which applyFocusStateProperties clears first and reads last to report
 * whether anything changed. Missing or invalid values are logged and skipped, and leave the skin
 * as it was.
 */
package app.core;

import android.graphics.Typeface;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.Skin;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SkinUtil {

	static String logTag = "SkinUtil";

	/**
	 * Picks one background kind from the numeric backgroundType: 1 is a single color, 2 a two-step
	 * gradient, 3 a multi-step gradient and 4 an image. Only the key for the chosen kind is read,
	 * so backgroundType 2.0 reads backgroundColorTwoStepGradient and ignores any backgroundColor
	 * in the same table.
	 */
	public static void processBackgroundSkinProperty(LuaTable skinType, Skin konySkin) {
		KonyLogger logger =  KonyApplication.getLogger();
		logger.log(0, "SkinUtil", "processBackgroundSkinProperty() is called ");
		// A null table or a null skin ends the call before anything is read or written.
		if(skinType == null) {
			logger.log(0, "SkinUtil", "backgroundLuaTable is null ");
			return;
		}

        if (konySkin == null) {
			logger.log(0, "SkinUtil", "konySkin is null ");
            return;
        }


        Hashtable hTable = skinType.map;
		// Type code 1 is cast to Double here and in the other numeric reads. A missing or
		// unconvertible value gives null and ends the call.
		Double backgroundType = (Double) CommonUtil.convertToType(hTable.get("backgroundType"), 1);
		if(backgroundType == null) {
			logger.log(0, "SkinUtil", "backgroundType is not null or invalid ");
			return;
        }

        // The Double is truncated, so 2.9 selects case 2 and 0.5 falls to the default case.
        switch (backgroundType.intValue()) {
			case 1:
				Object color = hTable.get("backgroundColor");
	            if(color instanceof String) {
					applySingleBackgroundColor((String) color, konySkin);
				}
				else {
					logger.log(0, "SkinUtil", "backgroundColor is null or invalid ");
	            }
				break;
			case 2:
				Object twoStep = hTable.get("backgroundColorTwoStepGradient");
	            if(twoStep instanceof LuaTable) {
				    applyTwoStepBackgroundColor((LuaTable) twoStep, konySkin);
				}
				else {
					logger.log(0, "SkinUtil", "backgroundColorTwoStepGradient is null or invalid ");
                }
				break;
			case 3:
				Object mSstep = hTable.get("backgroundColorMultiStepGradient");
                if(mSstep instanceof LuaTable) {
                	applyMultiStepBackgroundColor((LuaTable)mSstep, konySkin);
				}
                else {
					logger.log(0, "SkinUtil", "backgroundColorMultiStepGradient is null or invalid ");
                }
				break;
			case 4:
				Object bgimage = hTable.get("backgroundImage");
	            if(bgimage instanceof String) {
					// This case sets only the image. Unlike the color helpers, it does not set a
					// background type.
					konySkin.setBackgroundImage((String) bgimage);
					SkinConstants.skinChanged = true;
				}
				else {
					logger.log(0, "SkinUtil", "backgroundImage is null or invalid ");
				}
				break;
			default :
				logger.log(0, "SkinUtil", "entered backgroundType switch default case ");
		}
		
	}

	/**
	 * Uses the same dispatch as processBackgroundSkinProperty, but the kind is a string under
	 * "type" (multiStep or ms_gradient, twoStep or two, single or one, image) and the keys are
	 * snake_case. When the table has no type of its own, the type is looked up one level deeper,
	 * through background_color.
	 */
	public static void processBackgroundSkinPropertyFromConstants(LuaTable skinType, Skin konySkin) {
		KonyLogger logger =  KonyApplication.getLogger();
		logger.log(0, "SkinUtil", "processBackgroundSkinPropertyFromConstants() is called ");
		if(skinType == null) {
			logger.log(0, "SkinUtil", "backgroundLuaTable is null ");
			return;
		}

        if (konySkin == null) {
			logger.log(0, "SkinUtil", "konySkin is null ");
            return;
        }

        Hashtable hTable = skinType.map;
		// Type code 2 yields a String, which is cast below once a type is found.
		Object type = CommonUtil.convertToType(hTable.get("type"), 2);
		if(type == null) {
			// the background may be given as a nested table or as a "$" reference to one
			LuaTable colorsTable = null;
			Object obj = hTable.get("background_color");
			if (obj instanceof LuaTable) {
				colorsTable = (LuaTable) obj;
			} else if (obj != null && obj.toString().startsWith("$")) {
				// getLuaTable strips the "$" and returns whatever SkinConstants.getValue stores
				// under that name. The checks below accept a JSONObject or a LuaTable, and any
				// other result leaves colorsTable null.
				obj = getLuaTable(obj.toString());
				if(obj instanceof JSONObject) {
					JSONObject jOBJ = (JSONObject)obj;
					// A JSONObject result replaces the contents of this table's own map with the
					// JSON keys. The caller's LuaTable is therefore changed in place, its earlier
					// keys are gone, and the lookups below read the JSON values.
					hTable.clear();
					Iterator<String> keys = jOBJ.keys();
					while(keys.hasNext()){
						String hashKey = keys.next().intern();
						try {
							// A JSONException on one key is printed and that key is skipped, while
							// the loop goes on with the rest.
							hTable.put(hashKey , jOBJ.get(hashKey));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				if (obj instanceof LuaTable) {
					colorsTable = (LuaTable) obj;
				}
			}
			// Once a nested table is found, its map stands in for hTable for the rest of the
			// method. The switch then reads type, color, style and the other keys from that nested
			// table.
			if(colorsTable != null)
				hTable = colorsTable.map;
			// If there is still no type after resolution, the call ends and the skin is unchanged.
			type = CommonUtil.convertToType(hTable.get("type"), 2);
			if(type == null) {
				logger.log(0, "SkinUtil", "backgroundType is not null or invalid ");
				return;
			}
		}

		String backgroundType = (String) type;
		// A switch on a String compares with equals, so this one needs no interning.
		switch (backgroundType) {
			case "multiStep":
			case "ms_gradient":
				applyMultiStepBackgroundColorFromConstant(hTable, konySkin);
				break;
			case "twoStep":
			case "two":
				// The two-step case goes on only when a String style is present. How the style and
				// the colors are read is in applyTwoStepBackgroundColorFromConstant.
				if(hTable.get("style") instanceof String) {
					applyTwoStepBackgroundColorFromConstant(hTable, konySkin);
				}
				else {
					logger.log(0, "SkinUtil", "backgroundColorTwoStepGradient is null or invalid ");
				}
				break;
			case "single":
			case "one":
				// The color may be a "$" reference. applySingleBackgroundColor resolves it through
				// getColorValue.
				Object color = hTable.get("color");
	            if(color instanceof String) {
					applySingleBackgroundColor((String) color, konySkin);
				}
				else {
					logger.log(0, "SkinUtil", "backgroundColor is null or invalid ");
	            }
				break;
			case "image":
				Object bgimage = hTable.get("background_image");
	            if(bgimage instanceof String) {
					konySkin.setBackgroundImage((String) bgimage);
					SkinConstants.skinChanged = true;
				}
				else {
					logger.log(0, "SkinUtil", "backgroundImage is null or invalid ");
				}
				break;
			default :
				logger.log(0, "SkinUtil", "entered backgroundType switch default case ");
		}
	}
	
	/**
	 * Applies up to four independent border properties from camelCase keys: width, style code,
	 * corner radius and color type. Each is applied only when present, and a missing or rejected
	 * one does not stop the others.
	 */
	public static void processBorderSkinProperty(LuaTable borderType, Skin konySkin) {
		KonyLogger logger = KonyApplication.getLogger();
		logger.log(0, "SkinUtil", "processBorderSkinProperty() is called ");

		// check null
		if (borderType == null) {
			logger.log(0, "SkinUtil", "borderLuaTable is null ");
			return;
		}
        if (konySkin == null) {
			logger.log(0, "SkinUtil", "konySkin is null ");
            return;
        }
        
        Hashtable hTable = borderType.map;
		
		// Border width
		Object obj = CommonUtil.convertToType(hTable.get("borderWidth"), 1);
		if(obj != null) {
			// The width is truncated to int. A negative value such as -1.0 is ignored and the
			// current width is kept.
			int borderWidth = ((Double) obj).intValue();
			if(borderWidth >= 0) {
				konySkin.setBorderWidth(borderWidth);
				SkinConstants.skinChanged = true;
			}
        }
		
		// Border Style
		obj = CommonUtil.convertToType(hTable.get("borderStyle"), 1);
		if(obj != null) {
			// applyBorderStyle maps codes 14 to 17. Any other code is only logged.
			applyBorderStyle(((Double) obj).intValue(), konySkin);
        }
		//Corner radius
		obj = hTable.get("cornerRadius");
		if(obj != null) {
			// cornerRadius goes to the setter as the raw object, with no conversion, so the setter
			// receives whatever type the table holds.
			konySkin.setCornerRadius(obj);
			SkinConstants.skinChanged = true;
        }
        
		//border Type
		obj = CommonUtil.convertToType(hTable.get("borderType"), 1);
		if(obj != null) {
			// The whole table is passed on, and applyBorderColor reads borderColor or
			// borderColorGradient from it by code 12 or 13.
			applyBorderColor(hTable, ((Double) obj).intValue(), konySkin);
		}
	}

	/**
	 * Snake_case twin of processBorderSkinProperty. border_style is a name such as "rc" rather
	 * than a numeric code, and border_type 0 means a single color while 1 means a gradient.
	 */
	public static void processBorderSkinPropertyFromConstant(LuaTable widgetSkin, Skin konySkin) {
		KonyLogger logger = KonyApplication.getLogger();
		logger.log(0, "SkinUtil", "processBorderSkinProperty() is called ");

		// check null
		if (widgetSkin == null) {
			logger.log(0, "SkinUtil", "borderLuaTable is null ");
			return;
		}
        if (konySkin == null) {
			logger.log(0, "SkinUtil", "konySkin is null ");
            return;
        }

        Hashtable hTable = widgetSkin.map; 
		
		// Border width
		Object obj = CommonUtil.convertToType(hTable.get("border_width"), 1);
		if(obj != null) {
			int borderWidth = ((Double)obj).intValue();
			if(borderWidth >= 0) {
				konySkin.setBorderWidth(borderWidth);
				SkinConstants.skinChanged = true;
			}
        }

		// Border Style
		obj = CommonUtil.convertToType(hTable.get("border_style"), 2);
		if(obj != null) {
			applyBorderStyleFromConstant(((String)obj).intern(), konySkin);
        }

		//Corner radius
		obj = hTable.get("corner_radius");
		if(obj != null) {
			// As in the camelCase version, the raw corner_radius object goes to the setter
			// unchanged.
			konySkin.setCornerRadius(obj);
			SkinConstants.skinChanged = true;
        }

		//border Type
		obj = CommonUtil.convertToType(hTable.get("border_type"), 1);
		if(obj != null) {
			applyBorderColorFromConstant(hTable, ((Double)obj).intValue(), konySkin);
		}
	}

	/**
	 * Reads font color, family, size, style and weight from camelCase keys, in that order, and
	 * applies each one that is present. The order matters because style and weight both write the
	 * same font style value and weight runs last. From a starting value of 0, fontStyle 19 gives 2
	 * and fontWeight 22 then gives 3.
	 */
	public static void processFontSkinProperty(final LuaTable fontLuaTable, Skin konySkin) {		
		KonyLogger logger =  KonyApplication.getLogger();
		logger.log(0, "SkinUtil", "processFontSkinProperty() is called ");

		// check null
		if (fontLuaTable == null) {
        	logger.log(0, "SkinUtil", "fontLuaTable is null ");
            return;
        }
        
        if (konySkin == null) {
        	logger.log(0, "SkinUtil", "konySkin is null ");
            return;
        }

        Hashtable hTable = fontLuaTable.map; 
        Object obj = hTable.get("fontColor");		
		if (obj instanceof String) {
			// applyFontColor parses the string through getColorValue, which also resolves a "$"
			// reference.
			applyFontColor((String) obj, konySkin);
		}
		
		// Font family
		obj = hTable.get("fontFamily");
		if (obj instanceof String) {
			// obj is still typed Object here, so the Object overload runs and resolves a "$" name
			// through getFontFamily first.
			applyFontFamily(obj, konySkin);
		}
		
		// Font size
		Double numObj = (Double) CommonUtil.convertToType(hTable.get("fontSize"), 1);
		if (numObj != null) {
			// The size is passed as a float with no range check, so 0 or a negative size reaches
			// the skin unchanged.
			konySkin.setFontSize(numObj.floatValue());
			SkinConstants.skinChanged = true;
		}
		
		// Font style : "italic", "underline"
		obj = hTable.get("fontStyle");
		// fontStyle may be a name, a "$" reference or a numeric code; see applyFontStyle(Object,
		// Skin).
		if (obj != null) {
			applyFontStyle(obj, konySkin);
		}
		
		// Font weight
		numObj = (Double) CommonUtil.convertToType(hTable.get("fontWeight"), 1);
		if (numObj != null) {
			// Only codes 21 and 22 change the skin. Any other code returns false and leaves it
			// untouched.
			applyFontWeight(numObj.intValue(), konySkin);
		}
	}

	/**
	 * Snake_case twin of processFontSkinProperty. The color is resolved with getColor before
	 * parsing, and font_weight is a name, "bold" or "normal", rather than a numeric code.
	 */
	public static void processFontSkinPropertyFromConstant(final LuaTable fontLuaTable, Skin konySkin) {		
		KonyLogger logger =  KonyApplication.getLogger();
		logger.log(0, "SkinUtil", "processFontSkinProperty() is called ");

		// check null
		if (fontLuaTable == null) {
        	logger.log(0, "SkinUtil", "fontLuaTable is null ");
            return;
        }
        
        if (konySkin == null) {
        	logger.log(0, "SkinUtil", "konySkin is null ");
            return;
        }


        Hashtable hTable = fontLuaTable.map;        
        Object obj = hTable.get("font_color");
		if (obj instanceof String) {
			// getColor turns a "$" reference into its stored color string, and applyFontColor then
			// parses that string.
			applyFontColor(getColor((String) obj), konySkin);
		}
		
		// Font family
		obj = hTable.get("font_family");
		if (obj instanceof String) {
			applyFontFamily(obj, konySkin);
		}
		
		// Font size
		Double numObj = (Double) CommonUtil.convertToType(hTable.get("font_size"), 1);
		if (numObj != null) {
			konySkin.setFontSize(numObj.floatValue());
			SkinConstants.skinChanged = true;
		}
		
		// Font style : "italic", "underline"
		obj = hTable.get("font_style");
		if (obj != null) {
			applyFontStyle(obj, konySkin);
		}
		
		// Font weight
		obj = hTable.get("font_weight");
		if (obj instanceof String) {
			String s_obj = ((String)obj).intern();
			// == works only because s_obj was interned and string literals are interned too.
			// Without intern(), an equal string read from the table would not match.
			if (s_obj == "bold") {
				// Bold keeps italic: a style of 2 becomes 3, and any other value becomes 1.
				if(konySkin.getFontStyle() == 2) {
					konySkin.setFontStyle(3);					
				} else {
					konySkin.setFontStyle(1);
				}
				
			} else if (s_obj == "normal") {
				// On this path setFontStyle() is not called.
				konySkin.setTypeface(Typeface.DEFAULT);
			}
		}
	}

	
	/**
	 * Builds a text shadow from textShadowColor, textShadowRadius and the textShadowOffset table
	 * {x, y}. The shadow is written only when the color resolves. The radius defaults to 0 and
	 * each offset to -1, so a valid color with offset {x=2} and no radius gives setTextShadow(2,
	 * -1, 0, color). Returns whether the shadow was set.
	 */
	public static boolean processTextShadowSkinProperty(LuaTable textShadowTable, Skin konySkin) {
		KonyLogger logger = KonyApplication.getLogger();
		boolean isShadowPropertySet = false;
		logger.log(0, "SkinUtil", "processTextShadowSkinProperty() is called ");
        if (textShadowTable == null || konySkin == null) {
			logger.log(0, "SkinUtil", "textShadowTable or konySkin is null ");
			return isShadowPropertySet;
        }

        Integer textShadowColor = null; 
        Hashtable hTable = textShadowTable.map;
        Object temp = hTable.get("textShadowColor");
        if(temp instanceof String) {
        	textShadowColor = getColorValue((String) temp);
        	// An invalid color is only logged. The method goes on but writes nothing at the end.
        	if(textShadowColor == null) 
        		logger.log(0, "SkinUtil", "invalid textShadowColor ");
		}
        
        int radius = 0;
        temp = CommonUtil.convertToType(hTable.get("textShadowRadius"), 1);
        if(temp != null) {
        	// The radius is truncated, so 2.7 becomes 2.
        	radius = ((Double)temp).intValue();
		}
        
        int ay  = -1 ;
        int ax  = -1 ; 
        temp = hTable.get("textShadowOffset");
        if(temp instanceof LuaTable) {
        	Hashtable ext_Table = ((LuaTable)temp).map;
			Object offset = CommonUtil.convertToType(ext_Table.get("x"), 1);
			if(offset != null) {
				ax = ((Double)offset).intValue();
			}
        	
			offset = CommonUtil.convertToType(ext_Table.get("y"), 1);
			if(offset != null) {
				ay = ((Double)offset).intValue();
			}
		}
        if(textShadowColor != null) {
			konySkin.setTextShadow(ax, ay, radius, textShadowColor);
        	SkinConstants.skinChanged = true;
        	isShadowPropertySet = true;
        }		
		return isShadowPropertySet;
	}

	/**
	 * Same rules as processTextShadowSkinProperty but with flat keys: color, br for the radius,
	 * and x and y for the offset. Missing values get the same defaults of 0 and -1.
	 */
	public static boolean processTextShadowSkinPropertyFromConstant(LuaTable textShadowTable, Skin konySkin) {
		KonyLogger logger = KonyApplication.getLogger();
		boolean isShadowPropertySet = false;
		logger.log(0, "SkinUtil", "processTextShadowSkinProperty() is called ");
        if (textShadowTable == null || konySkin == null) {
			logger.log(0, "SkinUtil", "textShadowTable or konySkin is null ");
			return isShadowPropertySet;
        }

        Integer textShadowColor = null;
		Object temp = null;
        Hashtable hTable = textShadowTable.map;
		if ((temp=hTable.get("color")) instanceof String) {
			// getColor resolves a "$" name to its stored string. getColorValue then parses it,
			// resolving again only if that string itself starts with "$".
			textShadowColor = getColorValue(getColor((String)temp));
			if(textShadowColor == null)
				logger.log(0, "SkinUtil", "invalid textShadowColor ");
		}

		int radius = 0;
		temp = CommonUtil.convertToType(hTable.get("br"), 1);
		if(temp != null) {
			radius = ((Double)temp).intValue();
		}

		int ax = -1;
		temp = CommonUtil.convertToType(hTable.get("x"), 1);
		if(temp != null) {
			ax = ((Double)temp).intValue();
		}

		int ay  = -1;
		temp= CommonUtil.convertToType(hTable.get("y"), 1);
		if(temp != null) {
			ay = ((Double)temp).intValue();
		}
		if(textShadowColor != null) {
			konySkin.setTextShadow(ax, ay, radius, textShadowColor);
			SkinConstants.skinChanged = true;
			isShadowPropertySet = true;
		}
		return isShadowPropertySet;
	}

	/**
	 * Unlike the text shadow, each missing key here falls back to the skin's current shadow. A
	 * table that sets only shadowRadius therefore keeps the existing color and offset. A
	 * shadowColor that is present but cannot be parsed ends the call at once, before the radius or
	 * offset is read.
	 */
	public static boolean processShadowSkinProperty(final LuaTable shadowTable, Skin konySkin) {
		KonyLogger logger = KonyApplication.getLogger();
		boolean isShadowPropertySet = false;
		logger.log(0, "SkinUtil", "processShadowSkinProperty() is called ");
        if (shadowTable == null || konySkin == null) {
			logger.log(0, "SkinUtil", "shadowTable or konySkin is null ");
			return isShadowPropertySet;
        }

        Integer shadowColor = null;
        Hashtable hTable = shadowTable.map;
        Object temp = hTable.get("shadowColor");
        if(temp instanceof String) {
        	// A failed parse here returns false, not the fallback color from the current shadow.
        	shadowColor = getColorValue((String) temp);
        	if(shadowColor == null) {
        		logger.log(0, "SkinUtil", "invalid shadowColor ");
        		return isShadowPropertySet;
        	}
		} else {
			// With no shadowColor key, the color comes from konySkin.shadow. If that is null too, the
			// color stays null and nothing is written.
			Skin.Shadow shadowObject = konySkin.shadow;
			if(shadowObject != null) {
				shadowColor = shadowObject.getColor();
			}
		}
        
        int radius = 0;
        temp = CommonUtil.convertToType(hTable.get("shadowRadius"), 1);
		if (temp != null) {
			radius = ((Double) temp).intValue();
		} else {
			// A missing radius falls back to the shadow's getRadius(), truncated to int.
			Skin.Shadow shadowObject = konySkin.shadow;
			if (shadowObject != null)
				radius = (int) shadowObject.getRadius();
		}
        
        int ay  = -1 ;
        int ax  = -1 ; 
        temp = hTable.get("shadowOffset");
        if(temp instanceof LuaTable) {
        	Hashtable ext_Table = ((LuaTable)temp).map;
			Object offset = CommonUtil.convertToType(ext_Table.get("x"), 1);
			if(offset != null) {
				ax = ((Double)offset).intValue();
			}
        	
			offset = CommonUtil.convertToType(ext_Table.get("y"), 1);
			if(offset != null) {
				ay = ((Double)offset).intValue();
			}
		} else {
			// A missing offset falls back to the shadow's getDx() and getDy(). With no shadow, both stay at -1.
			Skin.Shadow shadowObject = konySkin.shadow;
			if(shadowObject != null) {
				ax = shadowObject.getDx() ;
				ay = konySkin.shadow.getDy() ;
			}
		}
        // When the color came from the current shadow, this call rewrites the whole shadow with
        // the merged values and still marks the skin changed, even if none of them differs.
        if(shadowColor != null) {
			konySkin.setShadow(ax, ay, radius, shadowColor);
        	SkinConstants.skinChanged = true;
        	isShadowPropertySet = true;
        }		
		return isShadowPropertySet;
	}


	/**
	 * Flat-key twin of processShadowSkinProperty with no fallback to the current shadow. A missing
	 * br gives 0, a missing x or y gives -1, and an invalid color is logged and then skipped, not
	 * returned from early.
	 */
	public static boolean processShadowSkinPropertyFromConstant(final LuaTable shadowTable, Skin konySkin) {
		KonyLogger logger = KonyApplication.getLogger();
		boolean isShadowPropertySet = false;
		logger.log(0, "SkinUtil", "processShadowSkinPropertyFromConstant() is called ");
        if (shadowTable == null || konySkin == null) {
			logger.log(0, "SkinUtil", "shadowTable or konySkin is null ");
			return isShadowPropertySet;
        }

        Integer shadowColor = null;
        Object temp = null;
        Hashtable hTable = shadowTable.map;
        if ((temp = hTable.get("color")) instanceof String) {
			shadowColor = getColorValue(getColor((String)temp));
			if(shadowColor == null)
				logger.log(0, "SkinUtil", "invalid shadowColor ");
		}
        
        int radius = 0;
        temp = CommonUtil.convertToType(hTable.get("br"), 1);
		if (temp != null) {
			radius = ((Double) temp).intValue();
		}
        
        int ax  = -1 ;
		temp = CommonUtil.convertToType(hTable.get("x"), 1);
		if (temp != null) {
			ax = ((Double)temp).intValue();
		}
        
        int ay  = -1 ;
		temp = CommonUtil.convertToType(hTable.get("y"), 1);
		if (temp != null) {
			ay = ((Double)temp).intValue();
		}
        if(shadowColor != null) {
			konySkin.setShadow(ax, ay, radius, shadowColor);
        	SkinConstants.skinChanged = true;
        	isShadowPropertySet = true;
        }		
		return isShadowPropertySet;
	}

	

	/**
	 * Sets a solid background, marks the type "one" and clears any background image. It returns
	 * false and writes nothing on null input or a color that cannot be parsed.
	 */
	public static boolean applySingleBackgroundColor(String value, Skin konySkin) {
		KonyApplication.getLogger().log(0, "SkinUtil", "applySingleBackgroundColor called ");
        if (value == null || konySkin == null) {
        	KonyApplication.getLogger().log(0, "SkinUtil", " value or konySkin is null ");
			return false;
        }
		Integer bgColor = getColorValue(value);
		if(bgColor == null) {
			KonyApplication.getLogger().log(2, "SkinUtil", "backgroundColor is invalid ");
			return false;
        }
		konySkin.setBackground(bgColor);
		konySkin.setBackgroundType("one");
		konySkin.setBackgroundImage((String) null);
		SkinConstants.skinChanged =true;
		return true;
	}
	
	/**
	 * topColor and bottomColor must both be strings that parse. If either is missing or invalid,
	 * the method returns false before anything is written. A numeric style of 10.0 selects "vs",
	 * and any other value or none selects "vg".
	 */
	public static boolean applyTwoStepBackgroundColor(LuaTable value, Skin konySkin) {
		KonyLogger logger = KonyApplication.getLogger();
		boolean isBackgroundPropertySet = false;
		logger.log(0, "SkinUtil", "applyTwoStepBackgroundColor is called ");
		if(value == null || konySkin == null) {
			KonyApplication.getLogger().log(0, "SkinUtil", "value or konySkin is null ");
			return isBackgroundPropertySet;
        }

        Hashtable hTable = value.map;
		Object obj = hTable.get("topColor");
		Integer topColor = null;
		Integer bottomColor = null;
        if(obj instanceof String) {
        	topColor = getColorValue((String) obj);
		}
        if(topColor == null) {
			KonyApplication.getLogger().log(0, "SkinUtil", "topColor is invalid ");
			return isBackgroundPropertySet;
        }
		obj = hTable.get("bottomColor");
		if(obj instanceof String) {
			bottomColor = getColorValue((String) obj);	
		}
		if(bottomColor == null) {
			KonyApplication.getLogger().log(0, "SkinUtil", "bottomColor is invalid ");
			return isBackgroundPropertySet;
        }
		
		Object objc = hTable.get("style");
		String style = "vg";
        if(objc != null &&
                objc instanceof Double &&
                ((Double)objc).intValue() == 10){
            style = "vs";
        }
        // Both colors are non-null here because of the early returns above, so this branch is
        // taken whenever the method gets this far.
        if(topColor != null && bottomColor != null){
			konySkin.setGradientStyle(style);
			konySkin.setTopColor(topColor);
			konySkin.setBottomColor(bottomColor);
			konySkin.setBackgroundType("two");
			konySkin.setBackgroundImage((String) null);
			SkinConstants.skinChanged =true;
        	isBackgroundPropertySet = true;
        }
        
        return isBackgroundPropertySet;
    }

	/**
	 * Reads the colors from the color entry through
	 * LuaWidget.getGradientBackgroundColorsFromConstant, and takes the style as a name rather than
	 * a code. Entries past the second color are ignored.
	 */
	public static boolean applyTwoStepBackgroundColorFromConstant(final Hashtable<String, Object> value, Skin konySkin) {
		KonyLogger logger = KonyApplication.getLogger();
		boolean isBackgroundPropertySet = false;
		logger.log(0, "SkinUtil", "applyTwoStepBackgroundColorFromConstant is called ");
		if(value == null || konySkin == null) {
			KonyApplication.getLogger().log(0, "SkinUtil", "value or konySkin is null ");
			return isBackgroundPropertySet;
        }

		// background colors
		int[] bgColors = LuaWidget.getGradientBackgroundColorsFromConstant(value.get("color"));
		Integer topColor = null;
		Integer bottomColor = null;

		// Only the first two colors are used. A shorter or null array leaves both null, so
		// nothing is written below.
		if(bgColors != null && bgColors.length >= 2) {
			topColor = bgColors[0];
			bottomColor = bgColors[1];
		} else {
			KonyApplication.getLogger().log(0, "SkinUtil", "color is invalid ");
        }
		
		String style = "vg";
		String styleX = null;
        Object style_obj = value.get("style");
		if(style_obj instanceof String) 
			styleX = ((String)style_obj).intern();
		/*
		 * Currently only "vs" is supported. If its something different it
		 * treats it as "vg"
		 */
		if(styleX != null ) {
			// == matches only because styleX was interned above.
			if(styleX == "vs")
				style = styleX;
			else 
				 KonyApplication.getLogger().log(0, "SkinUtil", styleX + " is not supported ");
		}
		
		if(topColor != null && bottomColor != null){
			konySkin.setGradientStyle(style);
			konySkin.setTopColor(topColor);
			konySkin.setBottomColor(bottomColor);
			konySkin.setBackgroundType("two");
			konySkin.setBackgroundImage((String) null);
			SkinConstants.skinChanged =true;
        	isBackgroundPropertySet = true;
        }
        
        return isBackgroundPropertySet;
    }
	
	/**
	 * Needs both a color array and a stop array from LuaWidget, and returns false if either is
	 * null. The angle comes from getGradientAngle. The gradient is written as "linear" with type
	 * "ms_gradient", and the image is cleared.
	 */
	public static boolean applyMultiStepBackgroundColor(LuaTable value, Skin konySkin) {
		KonyApplication.getLogger().log(0, "SkinUtil", "applyMultiStepBackgroundColor is called ");
		if(value == null || konySkin == null) {
			return false;
        }
		
		int[] colors = LuaWidget.getGradientBackgroundColors(value);
		if (colors == null) {
			KonyApplication.getLogger().log(0, "SkinUtil", "colors is invalid or null ");
			return false;
        }
		
		float[] colorStops = LuaWidget.getGradientBackgroundColorStops(value);
		if (colorStops == null) {
			KonyApplication.getLogger().log(0, "SkinUtil", "colorStops is invalid or null ");
			return false;
        }
		int angle = getGradientAngle(value);
		konySkin.setGradientStyle("linear");
		konySkin.setGradient(null, angle, colors, colorStops);
		konySkin.setBackgroundType("ms_gradient");
		konySkin.setBackgroundImage((String)null);
		SkinConstants.skinChanged = true;
		return true;
	}
	
	/**
	 * Snake_case twin of applyMultiStepBackgroundColor. It reads color, color_stops and, through
	 * getGradientAngleFromConstant, gradient_type and angle.
	 */
	public static boolean applyMultiStepBackgroundColorFromConstant(final Hashtable<String,Object> value, Skin konySkin) {
		KonyApplication.getLogger().log(0, "SkinUtil", "applyMultiStepBackgroundColor is called ");
		if(value == null || konySkin == null) {
			return false;
        }
		
		int[] colors = LuaWidget.getGradientBackgroundColorsFromConstant(value.get("color"));
		if(colors == null) {
			KonyApplication.getLogger().log(0, "SkinUtil", "colors is invalid or null ");
			return false;
        }
		
		float[] colorStops = LuaWidget.getGradientBackgroundColorStopsFromConstant(value.get("color_stops"));
		if (colorStops == null){
			KonyApplication.getLogger().log(0, "SkinUtil", "colorStops is invalid or null ");
			return false;
        }
		int angle = getGradientAngleFromConstant(value);
		konySkin.setGradientStyle("linear");
		konySkin.setGradient(null, angle, colors, colorStops);
		konySkin.setBackgroundType("ms_gradient");
		konySkin.setBackgroundImage((String)null);
		SkinConstants.skinChanged = true;
		return true;
	}
	
	/**
	 * Maps gradientType codes to degrees: 6 gives 90, 7 gives 180, 8 gives 270, and 9 takes the
	 * table's own angle, so 45.0 gives 45. Any other code, a missing key, or a 9 without an angle
	 * gives 0. A gradientType that is present must be a Double, because the cast below is
	 * unchecked.
	 */
	public static int getGradientAngle(LuaTable value) {
		int angle = 0;
		// value is declared as LuaTable, so this test rejects only null.
		if(!(value instanceof LuaTable)) {
			return angle;
		}
		Hashtable h = value.map;
		if(!(h.containsKey("gradientType"))) {
			return angle;
		}
        int gradientType =  ((Double)h.get("gradientType")).intValue();
        switch (gradientType) {
		case 6:
			angle = 90 ;
			break;
        case 7:
            angle = 180 ;
            break;
        case 8:
            angle = 270 ;
            break;
        case 9:
        	Double angObj = (Double)h.get("angle");
        	if(angObj != null)
        		angle = angObj.intValue();
            break;
        default:
        	break;
        }
        return angle;
	}
	
	/**
	 * Named counterpart of getGradientAngle: toRight gives 90, toBottom 180 and toLeft 270, custom
	 * uses angle, and any other name gives 0. A gradient_type that is present must be a String for
	 * the cast below.
	 */
	public static int getGradientAngleFromConstant(final Hashtable h) {
		int angle = 0;
		if(!h.containsKey("gradient_type")) {
			return angle;
		}
		
		// Interning lets the == comparisons below match names read from the table.
		String gradientType = ((String) h.get("gradient_type")).intern();
		
		if( gradientType == "toRight") {
			angle = 90 ;
		} else if(gradientType == "toBottom") {
            angle = 180 ;
		} else if (gradientType == "toLeft") {
            angle = 270 ;
		} else if (gradientType == "custom") {
			Double angObj = (Double)h.get("angle");
        	if(angObj != null)
        		angle = angObj.intValue();
		}
		
        return angle;
    }
	
	/**
	 * Maps codes 14 to 17 to the style names plain, rc, cr and custom. Any other code is logged
	 * and returns false, with the skin unchanged.
	 */
	public static boolean applyBorderStyle(int borderStyle, Skin konySkin) {
		KonyLogger logger = KonyApplication.getLogger();
		boolean isBorderStylePropertySet = false;
		logger.log(0, "SkinUtil", "applyBorderStyle() is called");
		if(konySkin == null) {
			KonyApplication.getLogger().log(2, "TAG", "konySkin is null");
			return isBorderStylePropertySet;
        } 
        String borderValue = null;
        switch (borderStyle) {
		case 14:
			borderValue = "plain";
			break;
		case 15:
			borderValue = "rc";
			break;
		case 16:
			borderValue = "cr";
			break;
		case 17:
			borderValue = "custom";
			break;
		default:
			KonyApplication.getLogger().log(2, "SkinUtil", "entered borderStyle switch default case ");
		}
		if(borderValue != null) {
			konySkin.setBorderStyle(borderValue);
			SkinConstants.skinChanged = true;
			isBorderStylePropertySet = true;
		}
		
		return isBorderStylePropertySet;
	}

	/**
	 * The accepted names are exactly the ones stored, so the switch acts as a list of allowed
	 * values, and "dashed" would return false. borderStyle must not be null, because a switch on a
	 * null String throws NullPointerException.
	 */
	public static boolean applyBorderStyleFromConstant(String borderStyle, Skin konySkin) {
		KonyLogger logger = KonyApplication.getLogger();
		boolean isBorderStylePropertySet = false;
		logger.log(0, "SkinUtil", "applyBorderStyle() is called");
		if(konySkin == null) {
			KonyApplication.getLogger().log(2, "TAG", "konySkin is null");
			return isBorderStylePropertySet;
		}
		String borderValue = null;
		switch (borderStyle) {
			case "plain":
				borderValue = "plain";
				break;
			case "rc":
				borderValue = "rc";
				break;
			case "cr":
				borderValue = "cr";
				break;
			case "custom":
				borderValue = "custom";
				break;
			default:
				KonyApplication.getLogger().log(2, "SkinUtil", "entered borderStyle switch default case ");
		}
		if(borderValue != null) {
			konySkin.setBorderStyle(borderValue);
			SkinConstants.skinChanged = true;
			isBorderStylePropertySet = true;
		}

		return isBorderStylePropertySet;
	}

	/**
	 * Code 12 reads borderColor as a single color, and code 13 reads borderColorGradient as a
	 * table. Other codes are only logged.
	 */
	public static void applyBorderColor(Hashtable hTable, int borderColorType, Skin konySkin) {
		KonyApplication.getLogger().log(0, "SkinUtil", "applyBorderColor is called");
		switch (borderColorType) {
		case 12:
			Object obj = hTable.get("borderColor");
			if (obj instanceof String) {
				applySingleBorderColor((String) obj, konySkin);
			} else {
				KonyApplication.getLogger().log(0, "SkinUtil", "borderColor is null or invalid ");
			}
			break;

		case 13:
			Object borderGradient = hTable.get("borderColorGradient");
			if (borderGradient instanceof LuaTable) {
				applyGradientBorderColor((LuaTable) borderGradient, konySkin);
			} else {
				KonyApplication.getLogger().log(0, "SkinUtil", "borderGradient is null or invalid ");
			}
			break;
		default:
			KonyApplication.getLogger().log(0, "SkinUtil", "entered switch default case ");
		}
    }

	/**
	 * Code 0 reads border_color as a single color, resolving "$" through getColor. Code 1 treats
	 * border_color as a gradient table, either nested or given as a "$" reference. That reference
	 * is resolved as in processBackgroundSkinPropertyFromConstant, including replacing this map's
	 * contents with the keys of a JSONObject.
	 */
	public static void applyBorderColorFromConstant(Hashtable hTable, int borderColorType, Skin konySkin) {
		KonyApplication.getLogger().log(0, "SkinUtil", "applyBorderColor is called");
		LuaTable colorsTable = null;
		switch (borderColorType) {
			case 0:
				Object obj = hTable.get("border_color");
				if (obj instanceof String) {
					applySingleBorderColor(getColor((String) obj), konySkin);
				} else {
					KonyApplication.getLogger().log(0, "SkinUtil", "borderColor is null or invalid ");
				}
				break;

			case 1:
				colorsTable = null;
                obj = hTable.get("border_color");

                if (obj instanceof LuaTable) {
                    colorsTable = (LuaTable) obj ;
                } else if (obj != null && obj.toString().startsWith("$")) {
                    String substring = obj.toString();
                    obj = getLuaTable(substring);
                    if(obj instanceof JSONObject) {
                        JSONObject jOBJ = (JSONObject)obj;
                        hTable.clear();
                        Iterator<String> keys = jOBJ.keys();
                        while(keys.hasNext()){
                            String hashKey = keys.next().intern();
                            try {
                                hTable.put(hashKey , jOBJ.get(hashKey));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (obj instanceof LuaTable) {
                        colorsTable = (LuaTable) obj;
                    }
                }
                if(colorsTable != null)
                    hTable = colorsTable.map;
                // If border_color resolved to neither a table nor JSON, the gradient's color and
                // color_stops are read from the original map.
                applyGradientBorderColorFromConstant(hTable, konySkin);
                break;
			default:
				KonyApplication.getLogger().log(0, "SkinUtil", "entered switch default case ");
		}
	}
	
	/**
	 * Parses and sets one border color. Nothing is written for null input or a value that cannot
	 * be parsed, and the caller gets no result.
	 */
	public static void applySingleBorderColor(String val, Skin konySkin) {
		KonyApplication.getLogger().log(2, "TAG", "applySingleBorderColor is called");
		if(val == null || konySkin == null) {
			KonyApplication.getLogger().log(2, "TAG", "borderColor or konySkin is null");
	        return;
	     }
		
		Integer borderColor = getColorValue(val);
		if(borderColor == null) {
		   KonyApplication.getLogger().log(2, "TAG", "borderColor is invalid");
		   return;
		}
		
		konySkin.setBorderColor(borderColor);
		SkinConstants.skinChanged = true;
	}
	
	/**
	 * Both the colors and the stops must be present, or the call ends without a log and the border
	 * is left as it was.
	 */
	public static void applyGradientBorderColor(LuaTable value, Skin konySkin) {
		KonyApplication.getLogger().log(2, "TAG", "applyGradientBorderColor is called");
		if(value == null || konySkin == null) {
			KonyApplication.getLogger().log(2, "TAG", "value or konySkin is null");
	        return;
	     }
		
		int[] colors = LuaWidget.getGradientBackgroundColors(value);
		float[] colorStops = LuaWidget.getGradientBackgroundColorStops(value);
		if(colors != null && colorStops != null) {
			konySkin.setBorderGradient(null, getGradientAngle(value), colors, colorStops);
			SkinConstants.skinChanged = true;
		}
    }
	
	public static void applyGradientBorderColorFromConstant(final Hashtable value, Skin konySkin) {
		KonyApplication.getLogger().log(2, "TAG", "applyGradientBorderColor is called");
		if(value == null || konySkin == null) {
			KonyApplication.getLogger().log(2, "TAG", "value or konySkin is null");
	        return;
	     }
		
		int[] colors = LuaWidget.getGradientBackgroundColorsFromConstant(value.get("color"));
        float[] colorStops = LuaWidget.getGradientBackgroundColorStopsFromConstant(value.get("color_stops"));
        if(colors != null && colorStops != null) {
			konySkin.setBorderGradient(null, getGradientAngleFromConstant(value), colors, colorStops);
			SkinConstants.skinChanged = true;
		}
    }

	/**
	 * 18 drops italic, 19 adds it and 20 turns on underline. For 19, a style of 1 becomes 3, a 3
	 * stays, and any other value becomes 2. An unknown code returns false and does not set the
	 * changed flag.
	 */
	public static boolean applyFontStyle(int fontStyle, Skin konySkin) {
		KonyApplication.getLogger().log(0, "SkinUtil", "applyFontStyle is called  ");
        if (konySkin == null) {
        	KonyApplication.getLogger().log(0, "SkinUtil", "konySkin is null ");
            return false;
        }
        
        boolean isFontStyleSet = false;
        // Underline is cleared before the switch, so every call, including one with an unknown
        // code, leaves underline off unless code 20 turns it on again.
        konySkin.setUnderline(false);
        switch( fontStyle ) {
            case 18:
                // For 18, a getFontStyle() of 3 becomes 1, a 1 is left alone, and anything else becomes 0.
                if(konySkin.getFontStyle() == 3) {
                    konySkin.setFontStyle(1);
                } else if (konySkin.getFontStyle() != 1) {
                	konySkin.setFontStyle(0);
                }
                SkinConstants.skinChanged = true;
                isFontStyleSet = true;
                break;
            case 19:
                if(konySkin.getFontStyle() == 1) {
                	konySkin.setFontStyle(3);
                } else if (konySkin.getFontStyle() != 3) {
                	konySkin.setFontStyle(2);
                }
                SkinConstants.skinChanged = true;
                isFontStyleSet = true;
                break;
            case 20:
            	konySkin.setUnderline(true);
                SkinConstants.skinChanged = true;
                isFontStyleSet = true;
                break;
        }
        return isFontStyleSet;
    }

	/**
	 * 21 clears bold: 3 becomes 2, 1 becomes 0, and 0 or 2 stay as they are. 22 sets bold: 2
	 * becomes 3 and any other value becomes 1, so a starting value of 3 ends at 1. Other codes
	 * return false without touching the skin.
	 */
	public static boolean applyFontWeight(int fontWeight, Skin konySkin) {
		KonyApplication.getLogger().log(0, "SkinUtil", "applyFontWeight is called  ");
        if (konySkin == null) {
      		KonyApplication.getLogger().log(0, "SkinUtil", " konySkin is null ");
        	return false;
        }
        boolean isFontWeightSet = false;
        switch(fontWeight) {
            case 21:
            	if(konySkin.getFontStyle() == 3) {
                    konySkin.setFontStyle(2);
                } else if (konySkin.getFontStyle() == 1) {
                	konySkin.setFontStyle(0);
                }
                SkinConstants.skinChanged = true;
                isFontWeightSet = true;
                break;
            case 22:
                if(konySkin.getFontStyle() == 2) {
                	konySkin.setFontStyle(3);
                } else {
                	konySkin.setFontStyle(1);
                }
                SkinConstants.skinChanged = true;
                isFontWeightSet = true;
                break;
        }
        return isFontWeightSet;
    }

	/**
	 * Returns false for a null color or one that cannot be parsed. A "$" reference is resolved
	 * inside getColorValue.
	 */
	public static boolean applyFontColor(String color, Skin konySkin) {
		KonyApplication.getLogger().log(0, "SkinUtil", "applyFontColor is called  ");
		if(color == null) {
    		return false;
	    }
        if (konySkin == null) {
      		KonyApplication.getLogger().log(0, "SkinUtil", " konySkin is null ");
        	return false;
        }
        Integer fontColor = getColorValue(color);
		if(fontColor == null) {
			KonyApplication.getLogger().log(2, "SkinUtil", "fontColor is invalid");
			return false;
        }
        konySkin.setFontColor(fontColor);
		SkinConstants.skinChanged = true;
		return true;
	}

	public static boolean applyFontFamily(String fontFamily, Skin konySkin) {
		KonyApplication.getLogger().log(0, "SkinUtil", "applyFontFamily is called  ");
        if (fontFamily == null) {
            return false;
        }
        if (konySkin == null) {
            return false;
        }
        // The skin is marked changed without checking what ColorUtil.applyFontFamily did with the
        // name.
        ColorUtil.applyFontFamily(fontFamily, konySkin);
        SkinConstants.skinChanged = true;
        return true;
	}

	/**
	 * Resolves a "$" reference (or a plain key) to its JSON object.
	 */
	public static JSONObject getJSONObject(String key, String type) {
		// A null key returns null. Any exception thrown by the SkinConstants lookup is logged and
		// also gives null.
		if (key != null) {
			try {
				// The "$" is optional here, so "$title" and "title" look up the same name.
				return SkinConstants.getJSONObject(key.startsWith("$") ? key.substring(1) : key, type);
			} catch (Exception e) {
				KonyApplication.getLogger().log(2, "TAG", "getColor:Exception"+e.toString());
			}
		}
		return null;
	}
	
	/**
	 * @param key - color value or "$" reference to one
	 * @return the parsed color, or null if it can't be resolved
	 */
    public static Integer getColorValue(String key) {
        // null is the shared failure marker for a null key, a failed "$" lookup or a parse
        // exception, so that every color, opaque white (-1) included, stays a success.
        Integer color = null;
        if(key != null){
            try {
            	// A "$" key is replaced by the stored color string, so "$primary" becomes whatever
            	// SkinConstants holds under primary. An unknown name returns null at once.
            	if (key.startsWith("$")) {
            		key = key.substring(1, key.length());
                    key = SkinConstants.getColor(key);
                    if (key == null) {
                        return null;
                    }
                }
                // Parse errors end up in the catch below and leave color null.
                color = ColorUtil.parseColor(key);
            } catch (Exception e) {
            	KonyApplication.getLogger().log(2, "TAG", "getColor:Exception" + e.toString());
            }
        }
        return color;
    }

    /**
     * Unlike getColorValue, this returns a string rather than a parsed color. A plain key comes
     * back unchanged, and a "$" key is replaced by its lookup, which can be null. If the lookup
     * throws, the key is returned with its "$" already stripped.
     */
    public static String getColor(String key) {
        try {
            if (key != null) {
                if (key.startsWith("$")) {
                    key = key.substring(1, key.length());
                    key = SkinConstants.getColor(key);
                }

            }
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, "TAG", "getColor:Exception" + e.toString());
        }
        return key;
    }
	
	/**
	 * Returns null for a null key, for a key without "$", and when the lookup throws. Otherwise it
	 * returns whatever SkinConstants.getValue stores for the name, of any type, and callers check
	 * the type themselves.
	 */
	public static Object getLuaTable(String key) {
		try {
			if (key != null) {
				if (key.startsWith("$")) {
					key = key.substring(1, key.length());
					return SkinConstants.getValue(key);
				}

			}
		} catch (Exception e) {
			KonyApplication.getLogger().log(2, "TAG", "getColor:Exception" + e.toString());
		}

		return null;
	}

	
	/**
	 * Plain names pass through unchanged. A "$" name is replaced by its lookup in SkinConstants,
	 * which can be null and then makes applyFontStyle(Object, Skin) return false.
	 */
	public static String getFontStyle(String key) {
		if(key != null) { 
			if (key.startsWith("$")) {
				key = key.substring(1);
				key = SkinConstants.getFontStyle(key);
			} else 
				return key;
		}
		return key;
	}


	public static boolean applyFontStyle(Object fontSyleVal, Skin konySkin) {
		int val = -1;
		// Names map to codes: "none" to 18, "italic" to 19 and "underline" to 20. An unknown name
		// returns false before applyFontStyle(int, Skin) runs, so the skin is not touched.
		if(fontSyleVal instanceof String) {
		String fontStyle = getFontStyle((String) fontSyleVal);
			if(fontStyle != null) {
	            fontStyle = fontStyle.intern();
	            if(fontStyle == "italic") {
	                val = 19;
	            } else if (fontStyle == "underline") {
	                val = 20;
	            } else if (fontStyle == "none") {
	                val = 18;
	            }
	        }			
		}else {
			// A non-string value goes through convertToType, so a number such as 19.0 is used
			// directly as the code. A value that does not convert leaves -1 and returns false.
			Object tempVal = CommonUtil.convertToType(fontSyleVal, 1);
	        if (tempVal != null) {
	            val = ((Double) tempVal).intValue();
	        }
		}
        if(val != -1) {
            return applyFontStyle(val, konySkin);
        }
        return false;
	}


	/**
	 * null and plain names pass through unchanged. A "$" name resolves through
	 * SkinConstants.getFontFamily.
	 */
	public static String getFontFamily(String value) {
		if(value == null) {
			return null;
		}
		if(value.startsWith("$"))
			value = SkinConstants.getFontFamily(value.substring(1));

		return value;
	}

	/**
	 * A "$" name that resolves to null makes applyFontFamily(String, Skin) return false.
	 */
	public static boolean applyFontFamily(Object value, Skin konySkin) {
		if(value instanceof String) {
			return applyFontFamily(getFontFamily((String) value), konySkin);
		}
		// A value that is not a String returns false and leaves the font family as it was.
		return false;
	}

	/** A skin given by name, as a skin object or as a table of skin properties (SkinConstants.getSkin). */
	public static Skin resolve(Object skin) {
		return SkinConstants.getSkin(skin);
	}

	/**
	 * Writes a widget's focus-state skin properties (background, border, font and shadow) into
	 * konySkin. Returns true when any of them changed the skin.
	 */
	public static boolean applyFocusStateProperties(Skin konySkin, LuaTable properties) {
		if (konySkin == null || properties == null) {
			return false;
		}
		// The flag is shared and static. Clearing it makes the return value reflect only the four
		// calls below, and it also discards whatever an earlier caller had set.
		SkinConstants.skinChanged = false;
		// Each of the four calls reads its own camelCase keys from the same table. Text shadow is
		// not processed here.
		processBackgroundSkinProperty(properties, konySkin);
		processBorderSkinProperty(properties, konySkin);
		processFontSkinProperty(properties, konySkin);
		processShadowSkinProperty(properties, konySkin);
		// The boolean from the shadow call is not used, because the flag already covers all four
		// calls.
		return SkinConstants.skinChanged;
	}
}
