/*
 * Holds one script-side filter object and the bitmap produced by its last successful filter run.
 * applyFilter reads a numeric filter code and the required input image from the parameter map,
 * then dispatches to a helper. Each helper validates its own parameters and hands the pixel work
 * to BitmapEffects. getOutputImage wraps the held bitmap as a new script image, and clear drops
 * it. Missing or bad parameters are reported by throwing LuaError, and because applyFilter resets
 * the stored result first, a failed run leaves no output behind.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;

import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.Map;
import java.util.Vector;

public class ImageFilterObject extends KonyJSObject {

	/**
	 * Result of the most recent applyFilter; null before any run, after clear, after a run that
	 * threw, or when the chosen effect returned null.
	 */
	private Bitmap outputBitmap = null;

	public ImageFilterObject(long jsobjectRefAddr) {
		// Ties this object to its script counterpart through the inherited jsHandle field.
		jsHandle = jsobjectRefAddr;
	}

	public void applyFilter(Map args) {
		// Cleared before any validation, so an exception thrown below cannot leave the previous
		// run's result readable through getOutputImage.
		this.outputBitmap = null;
		int filterName = this.getFilterCode(args);
		// The code and the input image are both read before the switch, so a present but unknown
		// code with no inputImage fails on the missing image, not on the filter name.
		Bitmap inputImage = this.getInputImage(args, "inputImage");
		// This local shadows the field and is copied into it only when non-null.
		Bitmap outputBitmap = null;
		// Codes 1000 to 1021 each select one effect; 1009 to 1020 all go through applyBlendMode
		// and differ only in the PorterDuff mode; any other code is rejected.
		switch (filterName) {
			case 1000:
				outputBitmap = this.applyBrightness(inputImage, args);
				break;
			case 1001:
				outputBitmap = this.applyBoxBlur(inputImage, args);
				break;
			case 1002:
				outputBitmap = this.applyGaussianBlur(inputImage, args);
				break;
			case 1003:
				outputBitmap = this.applyDilation(inputImage, args);
				break;
			case 1004:
				outputBitmap = this.applyErosion(inputImage, args);
				break;
			case 1005:
				outputBitmap = this.applyOpening(inputImage, args);
				break;
			case 1006:
				outputBitmap = this.applyColorMatrix(inputImage, args);
				break;
			case 1007:
				outputBitmap = this.applyComponentRange(inputImage, args);
				break;
			case 1008:
				outputBitmap = this.applyInvertColors(inputImage);
				break;
			case 1009:
				outputBitmap = this.applyBlendMode(inputImage, args, PorterDuff.Mode.ADD);
				break;
			case 1010:
				outputBitmap = this.applyBlendMode(inputImage, args, PorterDuff.Mode.CLEAR);
				break;
			case 1011:
				outputBitmap = this.applyBlendMode(inputImage, args, PorterDuff.Mode.DARKEN);
				break;
			case 1012:
				outputBitmap = this.applyBlendMode(inputImage, args, PorterDuff.Mode.LIGHTEN);
				break;
			case 1013:
				outputBitmap = this.applyBlendMode(inputImage, args, PorterDuff.Mode.MULTIPLY);
				break;
			case 1014:
				outputBitmap = this.applyBlendMode(inputImage, args, PorterDuff.Mode.OVERLAY);
				break;
			case 1015:
				outputBitmap = this.applyBlendMode(inputImage, args, PorterDuff.Mode.SCREEN);
				break;
			case 1016:
				outputBitmap = this.applyBlendMode(inputImage, args, PorterDuff.Mode.SRC_ATOP);
				break;
			case 1017:
				outputBitmap = this.applyBlendMode(inputImage, args, PorterDuff.Mode.SRC_IN);
				break;
			case 1018:
				outputBitmap = this.applyBlendMode(inputImage, args, PorterDuff.Mode.SRC_OUT);
				break;
			case 1019:
				outputBitmap = this.applyBlendMode(inputImage, args, PorterDuff.Mode.SRC_OVER);
				break;
			case 1020:
				outputBitmap = this.applyBlendMode(inputImage, args, PorterDuff.Mode.XOR);
				break;
			case 1021:
				outputBitmap = this.applyGrayscale(inputImage);
				break;
			default:
				throw new LuaError(102, "Error", "Invalid filter name");
		}
		if (outputBitmap != null) {
			this.outputBitmap = outputBitmap;
		}
	}

	private int getFilterCode(Map args) {
		// The converted value is cast to Double and truncated by intValue, so 1002.7 selects 1002
		// (Gaussian blur); a null result is rejected.
		Object filterName = CommonUtil.convertToType(args.get("filterName"), 1);
		if (filterName != null) {
			Double dError = (Double) filterName;
			return dError.intValue();
		} else {
			throw new LuaError(102, "Error", "Invalid filter name");
		}
	}

	private Bitmap getInputImage(Map args, String paramName) {
		Bitmap outputBitmap = null;
		Object imageObj = args.get(paramName);
		// Both Java null and the script nil count as missing; a present value must be a KonyImage
		// whose bitmap is non-null.
		if (imageObj == null || imageObj == LuaNil.nil) {
			throw new LuaError(100, "Error", "Parameter " +
					paramName + " required");
		}
		if (imageObj instanceof KonyImage) {
			KonyImage inputImage = (KonyImage) imageObj;
			outputBitmap = inputImage.getBitmap();
			if (outputBitmap == null) {
				throw new LuaError(101, "Error",
						"Invalid parameter " + paramName);
			}
		} else {
			throw new LuaError(101, "Error",
					"Invalid type of value for parameter " + paramName);
		}
		return outputBitmap;
	}

	public void clear() {
		this.outputBitmap = null;
	}

	public KonyImage getOutputImage() {
		if (this.outputBitmap != null)
			return (KonyImage) KonyJSVM.createJSObject("kony.image.Image", new Object[]{this.outputBitmap});
		else
			return null;
	}

	private Bitmap applyBrightness(Bitmap inputImage, Map args) {
		Object brightnessObj = args.get("inputBrightness");
		if (brightnessObj != null && brightnessObj != LuaNil.nil) {
			// The value must be present and convertible to a number; it is passed on as a float
			// with no range check.
			Double dError = (Double) CommonUtil.convertToType(brightnessObj, 1);
			if (dError == null) {
				throw new LuaError(101, "Error",
						"Invalid value for parameter inputBrightness");
			}
			return BitmapEffects.adjustBrightness(inputImage, dError.floatValue());
		} else {
			throw new LuaError(100, "Error",
					"Parameter inputBrightness required");
		}
	}

	private Bitmap applyBoxBlur(Bitmap inputImage, Map args) {
		Object radiusObj = args.get("inputRadius");
		if (radiusObj != null && radiusObj != LuaNil.nil) {
			Double dError = (Double) CommonUtil.convertToType(radiusObj, 1);
			if (dError == null) {
				throw new LuaError(101, "Error",
						"Invalid value for parameter inputRadius");
			}
			// Truncated to an int with no range check here, unlike the Gaussian path; for example
			// 3.9 becomes radius 3.
			return BitmapEffects.radialBlur(inputImage, dError.intValue());
		} else {
			throw new LuaError(100, "Error", "Parameter " + "inputRadius required");
		}
	}

	private Bitmap applyGaussianBlur(Bitmap inputImage, Map args) {
		Object radiusObj = args.get("inputRadius");
		if (radiusObj != null && radiusObj != LuaNil.nil) {
			Double dError = (Double) CommonUtil.convertToType(radiusObj, 1);
			if (dError != null) {
				int iTemp = dError.intValue();
				// Accepts 1 to 25 after truncation: 25.9 passes as 25, while 0.5 truncates to 0
				// and is rejected.
				if (iTemp <= 0 || iTemp > 25) {
					throw new LuaError(101, "Error",
							"Parameter inputRadius out of range. Supported range 0 < inputRadius <= 25");
				}
				return BitmapEffects.blur(inputImage, iTemp);
			} else {
				throw new LuaError(101, "Error",
						"Invalid parameter inputRadius");
			}
		} else {
			throw new LuaError(100, "Error", "Parameter " + "inputRadius required");
		}
	}

	private Bitmap applyDilation(Bitmap inputImage, Map args) {
		Object radiusObj = args.get("inputRadius");
		if (radiusObj != null && radiusObj != LuaNil.nil) {
			Double dError = (Double) CommonUtil.convertToType(radiusObj, 1);
			if (dError != null) {
				int iTemp = dError.intValue();
				// Only 1 or 2 pass after truncation, so 2.7 becomes 2; any other number skips this
				// return and reaches the out-of-range error at the end.
				if (iTemp == 1 || iTemp == 2) {
					return BitmapEffects.sharpen(inputImage, iTemp);
				}
			} else {
				throw new LuaError(101, "Error",
						"Invalid parameter inputRadius");
			}
		} else {
			throw new LuaError(100, "Error", "Parameter " + "inputRadius required");
		}
		throw new LuaError(101, "Error",
				"Parameter inputRadius out of range. Valid values are 1 or 2");
	}

	private Bitmap applyErosion(Bitmap inputImage, Map args) {
		Object radiusObj = args.get("inputRadius");
		if (radiusObj != null && radiusObj != LuaNil.nil) {
			Double dError = (Double) CommonUtil.convertToType(radiusObj, 1);
			if (dError != null) {
				int iTemp = dError.intValue();
				// Same 1-or-2 rule as applyDilation, but the radius goes to
				// BitmapEffects.edgeDetect.
				if (iTemp == 1 || iTemp == 2) {
					return BitmapEffects.edgeDetect(inputImage, iTemp);
				}
			} else {
				throw new LuaError(101, "Error",
						"Invalid parameter inputRadius");
			}
		} else {
			throw new LuaError(100, "Error", "Parameter " + "inputRadius required");
		}
		throw new LuaError(101, "Error",
				"Parameter inputRadius out of range. Valid values are 1 or 2");
	}

	private Bitmap applyOpening(Bitmap inputImage, Map args) {
		Object radiusObj = args.get("inputRadius");
		if (radiusObj != null && radiusObj != LuaNil.nil) {
			Double dError = (Double) CommonUtil.convertToType(radiusObj, 1);
			if (dError != null) {
				int iTemp = dError.intValue();
				// Same 1-or-2 rule, with the radius passed to BitmapEffects.emboss.
				if (iTemp == 1 || iTemp == 2) {
					return BitmapEffects.emboss(inputImage, iTemp);
				}
			} else {
				throw new LuaError(101, "Error",
						"Invalid value for parameter inputRadius");
			}
		} else {
			throw new LuaError(100, "Error",
					"Parameter inputRadius required");
		}
		throw new LuaError(101, "Error",
				"Parameter inputRadius out of range. Valid values are 1 or 2");
	}

	private Bitmap applyColorMatrix(Bitmap inputImage, Map args) {
		// All five vectors are required and read in this order, so the first missing or malformed
		// one decides which error is thrown.
		float[] Red = this.readFloatVector(args, "inputRVector");
		float[] Green = this.readFloatVector(args, "inputGVector");
		float[] Blue = this.readFloatVector(args, "inputBVector");
		float[] Alpha = this.readFloatVector(args, "inputAVector");
		float[] Bias = this.readFloatVector(args, "inputBiasVector");
		return BitmapEffects.applyColorMatrix(inputImage, Red, Green, Blue, Alpha, Bias);
	}

	private float[] readFloatVector(Map args, String paramName) {
		Object vector = args.get(paramName);
		if (vector == null || vector == LuaNil.nil) {
			throw new LuaError(100, "Error", "Parameter " +
					paramName + " required");
		}
		if (vector instanceof LuaTable) {
			LuaTable vectorTable = (LuaTable) vector;
			// Only the table's list part is read; keyed entries are ignored.
			Vector tempVector = vectorTable.list;
			// Fewer than four list entries is an error, and entries past the fourth are ignored.
			if (tempVector.size() < 4) {
				throw new LuaError(100, "Error",
						"Insufficient values for parameter " + paramName);
			}
			Object value;
			float[] vectorValues = new float[4];
			for (int i = 0; i < 4; i++) {
				value = CommonUtil.convertToType(tempVector.get(i), 1);
				// Each of the first four entries is converted to a number and narrowed to float.
				vectorValues[i] = (float) ((Double) value).doubleValue();
			}
			return vectorValues;
		} else {
			throw new LuaError(101, "Error",
					"Invalid value for paramter " + paramName);
		}
	}

	private Bitmap applyComponentRange(Bitmap inputImage, Map args) {
		// Both bounds need four values each and are passed straight to clampColors.
		float[] min = this.readFloatVector(args, "inputMinComponents");
		float[] max = this.readFloatVector(args, "inputMaxComponents");
		return BitmapEffects.clampColors(inputImage, min, max);
	}

	private Bitmap applyInvertColors(Bitmap inputImage) {
		// Each colour row puts -1 on its own channel with a bias of 255, while the alpha row keeps
		// only alpha with no bias.
		float[] multiplyRed = {-1.0f, 0.0f, 0.0f, 0.0f};
		float[] multiplyGreen = {0.0f, -1.0f, 0.0f, 0.0f};
		float[] multiplyBlue = {0.0f, 0.0f, -1.0f, 0.0f};
		float[] multiplyAlpha = {0.0f, 0.0f, 0.0f, 1.0f};
		float[] biasArray = {255.0f, 255.0f, 255.0f, 0.0f};
		return BitmapEffects.applyColorMatrix(inputImage, multiplyRed, multiplyGreen, multiplyBlue, multiplyAlpha, biasArray);
	}

	private Bitmap applyBlendMode(Bitmap inputImage, Map args, PorterDuff.Mode type) {
		// The background is validated exactly like inputImage and is passed to blendBitmaps before
		// the input image.
		Bitmap backgroundImage = this.getInputImage(args, "inputBackgroundImage");
		return BitmapEffects.blendBitmaps(backgroundImage, inputImage, type);
	}

	private Bitmap applyGrayscale(Bitmap inputImage) {
		// The same row is used for red, green and blue, so the three colour outputs are given
		// equal weights of each channel, while the alpha row passes alpha through.
		float[] multiplierValues = {0.5f, 0.5f, 0.5f, 0.0f};
		float[] multiplyAlpha = {0.0f, 0.0f, 0.0f, 1.0f};
		float[] biasArray = {0.0f, 0.0f, 0.0f, 0.0f};
		return BitmapEffects.applyColorMatrix(inputImage, multiplierValues,
				multiplierValues, multiplierValues, multiplyAlpha, biasArray);
	}
}
