package com.solvavo.api.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

import app.core.FlexWidgetSkins;

/**
 * Bottom sheet dialog that forwards its show, dismiss, state and slide events to the callbacks set
 * on it.
 */
public class KonyBottomSheet extends BottomSheetDialog implements FlexWidgetSkins {

	private float dimAmount = 0.6f;
	private BottomSheetBehavior<View> sheetBehavior;
	private CollapsedListener collapsedCallback;
	private ExpandedListener expandedCallback;
	private DismissListener dismissCallback;
	private DraggingListener draggingCallback;
	private SettlingListener settlingCallback;
	private ShowListener showCallback;
	private SlideListener slideCallback;
	private View contentView;

	/**
	 * Notifies the dismiss callback when the BottomSheet is dismissed
	 */
	private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Before Jelly Bean, focus is cleared from the decor view when the sheet is dismissed.
			if (KonyMain.sdkVersion < Build.VERSION_CODES.JELLY_BEAN && getWindow() != null) {
				getWindow().getDecorView().clearFocus();
			}
			// callback on dismiss
			if (dismissCallback != null) {
				dismissCallback.onDismiss();
			}
		}
	};

	private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
		@Override
		public void onShow(DialogInterface dialog) {
			// callback on show
			if (showCallback != null) {
				showCallback.onShow();
			}
		}
	};

	/**
	 * Instantiates the BottomSheet with default style
	 *
	 * @param context Context of the current activity
	 */
	public KonyBottomSheet(Context context) {
		super(context);
		setOnDismissListener(dismissListener);
		setOnShowListener(showListener);
	}

	/**
	 * Sets the blur level to control background transparency when BottomSheet view is visible
	 *
	 * @param blur Blur amount to be used, in percent
	 */
	public void setBlurLevel(int blur) {
		KonyApplication.getLogger().log(0, "KonyBottomSheet", "SetBlur = " + blur);
		// Converts a blur percentage to a dim amount. 0 gives 1.0, 60 gives 0.4 and 100 gives 0.
		// Values above 100 are mirrored, so 150 gives 0.5.
		dimAmount = Math.abs(1.0f - (blur / 100.0f));
		if (getWindow() != null) {
			getWindow().setDimAmount(dimAmount);
		}
	}

	/**
	 * Sets the callback to be invoked when the BottomSheet is collapsed
	 *
	 * @param callback
	 */
	public void setCollapsedCallback(CollapsedListener callback) {
		collapsedCallback = callback;
	}

	/**
	 * Sets the callback to be invoked when the BottomSheet is expanded
	 *
	 * @param callback
	 */
	public void setExpandedCallback(ExpandedListener callback) {
		expandedCallback = callback;
	}

	/**
	 * Sets the callback to be invoked when the BottomSheet is dismissed
	 *
	 * @param callback
	 */
	public void setDismissCallback(DismissListener callback) {
		dismissCallback = callback;
	}

	/**
	 * Sets the callback to be invoked when the BottomSheet is dragging
	 *
	 * @param callback
	 */
	public void setDraggingCallback(DraggingListener callback) {
		draggingCallback = callback;
	}

	/**
	 * Sets the callback to be invoked when the BottomSheet is settling
	 *
	 * @param callback
	 */
	public void setSettlingCallback(SettlingListener callback) {
		settlingCallback = callback;
	}

	/**
	 * Sets the callback to be invoked when the BottomSheet is shown
	 *
	 * @param callback
	 */
	public void setShowCallback(ShowListener callback) {
		showCallback = callback;
	}

	/**
	 * Sets the callback to be invoked when the BottomSheet is sliding
	 *
	 * @param callback
	 */
	public void setSlideCallback(SlideListener callback) {
		slideCallback = callback;
	}

	@Override
	public void show() {
		AppCompatActivity currentContext = KonyMain.getActContext();
		// When there is no current activity or it is finishing, the call does nothing and no
		// dialog is shown.
		if (currentContext != null && !currentContext.isFinishing()) {
			CommonUtil.prepareDialog(this);
			super.show();
		}
	}

	/**
	 * Sets the peek height of the BottomSheet
	 *
	 * @param units peek height
	 */
	public void setPeekHeight(int units) {
		// Peek height, skip-collapsed and state are ignored until setContentView has created
		// sheetBehavior.
		if (sheetBehavior != null) {
			sheetBehavior.setPeekHeight(units);
		}
	}

	/**
	 * Sets a flag to indicate whether the bottomsheet skips the collapsed state
	 *
	 * @param collapsed
	 */
	public void setSkipCollapsed(boolean collapsed) {
		if (sheetBehavior != null) {
			sheetBehavior.setSkipCollapsed(collapsed);
		}
	}

	/**
	 * Sets the state (collapsed/expanded) of the BottomSheet
	 *
	 * @param state value of the type of state
	 */
	public void setState(int state) {
		// Only the collapsed and expanded states are accepted. Any other value is ignored.
		if (sheetBehavior != null && (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED)) {
			sheetBehavior.setState(state);
		}
	}

	/**
	 * Sets the view into the BottomSheet's view
	 * If the view has an existing parent, it will be removed first, then added
	 *
	 * @param view View to be added to the BottomSheet
	 */
	@Override
	public void setContentView(View view) {
		// A View can have only one parent, so it is detached before being added here.
		removeFromParent(view);
		contentView = view;
		super.setContentView(contentView);

		// super.setContentView wraps the view in the dialog's sheet container, so the behavior is
		// read from the view's parent. This must come after that call.
		sheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
		// Each call replaces the previous state callback.
		sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				switch (newState) {
				case BottomSheetBehavior.STATE_DRAGGING:
					if (draggingCallback != null) {
						draggingCallback.onDraggingStarted();
					}
					break;
				case BottomSheetBehavior.STATE_SETTLING:
					if (settlingCallback != null) {
						settlingCallback.onSettled();
					}
					break;
				case BottomSheetBehavior.STATE_EXPANDED:
					if (expandedCallback != null) {
						expandedCallback.onExpanded();
					}
					break;
				case BottomSheetBehavior.STATE_COLLAPSED:
					if (collapsedCallback != null) {
						collapsedCallback.onCollapsed();
					}
					break;
				case BottomSheetBehavior.STATE_HIDDEN:
					// A sheet swiped to the hidden state dismisses the whole dialog, which in turn
					// fires the dismiss callback.
					dismiss();
					break;
				default:
					break;
				}
			}

			@Override
			public void onSlide(View bottomSheet, float slideOffset) {
				if (slideCallback != null) {
					slideCallback.onSlide(slideOffset);
				}
			}
		});
	}

	/**
	 * Removes the view from it's parent (if it has one)
	 *
	 * @param view View to be removed from it's parent
	 */
	private void removeFromParent(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			KonyApplication.getLogger().log(0, "KonyBottomSheet", "The child being added already has a parent so removing it");
			parent.removeView(view);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Removes all child view from the content view
	 */
	public void removeAllContent() {
		// Only ViewGroup content has children to clear. Any other content view is left as it is.
		if (contentView instanceof ViewGroup) {
			((ViewGroup) contentView).removeAllViews();
		}
	}

	/**
	 * Gets the view inside the BottomSheet (one set using setContentView())
	 *
	 * @return View added to the BottomSheet
	 */
	public View getContentView() {
		return contentView;
	}

	/**
	 * Returns the label of a widget for debug purposes
	 */
	@Override
	public String getLabel() {
		return "KonyBottomSheet";
	}

	/**
	 * Callback for when the bottomsheet is sliding
	 */
	public interface SlideListener {
		void onSlide(float progress);
	}

	/**
	 * Callback for when the bottomsheet is shown
	 */
	public interface ShowListener {
		void onShow();
	}

	/**
	 * Callback for when the bottomsheet is settling
	 */
	public interface SettlingListener {
		void onSettled();
	}

	/**
	 * Callback for when the bottomsheet is expanded
	 */
	public interface ExpandedListener {
		void onExpanded();
	}

	/**
	 * Callback for when the bottomsheet is dragging
	 */
	public interface DraggingListener {
		void onDraggingStarted();
	}

	/**
	 * Callback for when the bottomsheet is dismissed
	 */
	public interface DismissListener {
		void onDismiss();
	}

	/**
	 * Callback for when the bottomsheet is collapsed
	 */
	public interface CollapsedListener {
		void onCollapsed();
	}

}
