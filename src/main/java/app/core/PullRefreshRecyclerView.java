/*
 * A vertical RecyclerView with a pull-to-refresh header, a push-to-refresh footer, a pinned
 * section header and scroll events. setRefreshCallback builds the header and footer layouts and a
 * PullController bound to this view. From then on the controller calls offsetTopHeader,
 * offsetBottomFooter, the state methods and the clear methods. Those calls move the content views
 * by negative margins and swap the label text, with pulled, pushed, topHeight and bottomHeight as
 * shared state. Separately, pageListener and onMeasure call updateHeader to place a section header
 * that dispatchDraw paints over the rows and dispatchTouchEvent serves first. The listener from
 * setScrollCallback fires scroll events and reach-end and reach-beginning callbacks.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.AppRoot;
import com.solvavo.api.ui.ContainerWidget;
import com.solvavo.api.ui.DimenUtil;
import com.solvavo.api.ui.DrawCallback;

public class PullRefreshRecyclerView extends RecyclerView implements ScrollableView, TimeRange, ExpandableView, FlexWidgetSkins, TouchTarget {
	/**
	 * Each array wraps one framework state attribute, in the form Drawable.setState and state-list
	 * drawables take.
	 */
	public static final int STATE_SELECTED[] = new int[] {
			android.R.attr.state_selected};
		public static final int STATE_ENABLED[] = new int[] {
			android.R.attr.state_enabled};
		public static final int STATE_PRESSED[] = new int[] {
			android.R.attr.state_pressed};
		
		/**
		 * Both interfaces are empty, so any object fits; the code casts a ScrollCallback to
		 * AnimatedWidget and a SectionProvider to CollectionWidget.ItemDataSource, so only those
		 * work.
		 */
		public interface ScrollCallback {}
		public interface SectionProvider {}
		
		/**
		 * Each ACTION_MOVE overwrites the last-touch pair, so differences against it are per-event
		 * steps; the initial pair is set only on ACTION_DOWN and measures the whole travel against
		 * touchSlop.
		 */
		private float lastTouchY;
		/**
		 * Last touch X coordinate
		 */
		private float lastTouchX;
		private float initialTouchX;
		
		private float initialTouchY;
		/**
		 * Kept so a later setScrollCallback or release can remove the previous tracker before or
		 * without adding another.
		 */
		private OnScrollListener scrollTracker;
		private RefreshCallback refreshCallback;
		/**
		 * Null until setRefreshCallback; while it is set, onTouchEvent gives every event to it
		 * instead of running the drag-state branch.
		 */
		private PullController pullController;
		/**
		 * Each side nests a label inside a content layout inside a container; margins are set on
		 * the content layout, so the container keeps its place while the content slides.
		 */
		private LinearLayout topContainer;
		private LinearLayout topContent;
		private TextView topLabel;
		private LinearLayout bottomContainer;
		private LinearLayout bottomContent;
		private TextView bottomLabel;
		private DimenUtil topSkin;
		private DimenUtil bottomSkin;
		private Drawable topBackground;
		private Drawable bottomBackground;
		/**
		 * setPaddingValues copies into this fixed four-slot array, so callers must pass at most
		 * four values.
		 */
		private int[] paddingValues = new int[4];
		private boolean layoutApplied = false;
		private boolean fixedHeight = false;
		/**
		 * Measured heights of the header and footer content; hiding one sets its margin to minus
		 * its height, and the pull and push offsets are computed against them.
		 */
		int topHeight;
		int bottomHeight;
		private String pullText;
		private String pushText;
		private String releaseText;
		private String releaseBottomText;
		/**
		 * Edited by setMarginValues and setFixedHeight but put on the view only by applyLayoutOnce
		 * or setPullHeight.
		 */
		private LinearLayout.LayoutParams layoutParams;
		
		// For overlay sticky header

		private boolean isScrolling;
		private ScrollCallback scrollCallback;
		private View stickyHeaderView;
		private boolean headerVisible;
		/**
		 * -1 means no section is shown; resetting it forces the next updateHeader to fetch the
		 * header view again.
		 */
		private int lastSection = -1;
		private SectionProvider viewProvider;
		private int touchSlop;
		/**
		 * Set on ACTION_DOWN in dispatchTouchEvent and cleared when onScrollStart fires, so that
		 * event fires at most once per touch.
		 */
		private boolean touchActive;
		TouchEventListener touchListener;
		ItemDecoration itemDecoration = null;
		/**
		 * Number of rows ahead of the first section row; it is subtracted from adapter positions
		 * before updateHeader and bounds the first row in showsWhole; showTopRefresh adds one and
		 * release sets it to 0.
		 */
		private int scrollOffset = 0;
		
		/**
		 * onTouchEvent casts this holder to AnimatedWidget.DragStateHandler, so any holder set
		 * must be one.
		 */
		protected DragEventListener stateHolder;
	public PullRefreshRecyclerView(Context context) {
		super(context);
		pullText = "Pull to refresh";
		releaseText = "Release to refresh";
		pushText = "Push to refresh";
		releaseBottomText = "Release to refresh";
		topSkin = null;
		bottomSkin = null;
		topBackground = null;
		bottomBackground = null;
		topHeight = 0;
		bottomHeight = 0;
		setVerticalFadingEdgeEnabled(false);
		setHorizontalFadingEdgeEnabled(false);
		setDrawingCacheBackgroundColor(0);
		setFocusableInTouchMode(false);
		// The params start as MATCH_PARENT with a 2-pixel margin on every side, and take effect
		// only after applyLayoutOnce or setPullHeight.
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		layoutParams.bottomMargin = 2;
		layoutParams.rightMargin = 2;
		layoutParams.topMargin = 2;
		layoutParams.leftMargin = 2;
		// Scaled to the screen density, this is the travel in pixels a move must pass before it
		// counts as a drag.
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// Added here so every instance refreshes a surrounding blur view while it scrolls, whether
		// or not refresh is ever set up.
		attachScrollListener();
	}
	
	/**
	 * Only the first call applies layoutParams; after that, margin changes need setPullHeight to
	 * reach the view.
	 */
	public void applyLayoutOnce() {
		if (!layoutApplied) {
			setLayoutParams(layoutParams);
			layoutApplied = true;
		}
	}

	/**
	 * Resets the section offset and removes the sticky-header and tracker listeners. Clearing the
	 * drawable callbacks stops the skin backgrounds from referring back to their labels; the blur
	 * listener added in the constructor stays.
	 */
	public void release() {
		scrollOffset = 0;
		detachScrollWatcher();
		if (scrollTracker != null) {
			removeOnScrollListener(scrollTracker);
		}
		setOnFocusChangeListener(null);
		clearDisappearingChildren();
		if (topBackground != null) {
			topBackground.setCallback(null);
		}
		if (bottomBackground != null) {
			bottomBackground.setCallback(null);
		}
		topContainer = null;
		bottomContainer = null;
		touchListener = null;
	}

	public void setVisible(int isVisible) {
		setVisibility(isVisible);
	}
	
	/**
	 * The array order is left, top, right, bottom, and it needs at least four entries; nothing is
	 * applied until setLayoutParams runs again.
	 */
	public void setMarginValues(int[] margins) {
		layoutParams.leftMargin = margins[0];
		layoutParams.topMargin = margins[1];
		layoutParams.rightMargin = margins[2];
		layoutParams.bottomMargin = margins[3];
	}

	public void setPaddingValues(int paddingValues[])
	{
		for(int counter = 0; counter < paddingValues.length; counter++)
			this.paddingValues[counter] = paddingValues[counter];
	}
	
	/**
	 * The posted requestLayout runs after the current frame, so a second layout pass picks up the
	 * new height even when this call comes during layout.
	 */
	public void setPullHeight(int height) {
		layoutParams.height = height;
		setLayoutParams(layoutParams);
		post(new Runnable(){
			@Override
			public void run() {					
				PullRefreshRecyclerView.this.requestLayout();
			}
		});
	}

	/**
	 * Only the latest decoration is kept, and getTopPullState and checkBottomReached cast it to
	 * DividerDecoration, so any decoration added must be one.
	 */
	@Override
	public void addItemDecoration(ItemDecoration decor) {
		itemDecoration = decor;
		
		if(decor instanceof DividerDecoration){
			((DividerDecoration)decor).getBottomSize();
		}
		super.addItemDecoration(decor);
	}
	
	/**
	 * The header content is measured before it is laid out, then hidden by a margin of minus its
	 * height; for example, a 48-pixel label gives a top margin of -48. The increment counts the
	 * header as a row ahead of the sections, so each call shifts section positions by one more.
	 */
	public void showTopRefresh() {
		measureView(topContent);
		topHeight = topContent.getMeasuredHeight();
		
		if(pullController != null){
			pullController.setHeaderHeight(topHeight);
		}
		setTopMargin(-topHeight);
		
		scrollOffset++;
	}

	public View getTopContainer() {
		// Both branches yield the field, so this is null before setRefreshCallback and after
		// release.
		return topContainer != null ? topContainer : null;
	}
	
	public View getBottomContainer() {
		return bottomContainer != null ? bottomContainer : null;
	}
	
	/**
	 * Like showTopRefresh but for the footer; the footer stays INVISIBLE until isAtBottom or
	 * checkBottomReached shows it, and scrollOffset is not changed.
	 */
	public void showBottomRefresh() {
		measureView(bottomContent);
		bottomHeight = bottomContent.getMeasuredHeight();
		
		if(pullController != null){
			pullController.setFooterHeight(bottomHeight);
		}
		setBottomMargin(-bottomHeight);

		bottomContainer.setVisibility(View.INVISIBLE);
	}

	/**
	 * Passing false only records the flag and leaves the height as it was.
	 */
	public void setFixedHeight(boolean isFixed) {
		fixedHeight = isFixed;
		if(isFixed){
			layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public boolean isFixedHeight() {
		return fixedHeight;
	}
	
	/**
	 * Both TimeRange values come straight from AppConfig lookups under these keys; no computation
	 * happens here.
	 */
	@Override
	public long getEndTime() {
		return AppConfig.getLong("SegUIWidth");
	}

	@Override
	public long getStartTime() {
		return AppConfig.getLong("SegUIHeight");
	}
	
	/**
	 * The sticky header is drawn after the children, so it paints over the rows at the place
	 * updateHeader laid it out.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if(headerVisible) {		
			if(stickyHeaderView!=null){
				drawChild(canvas, stickyHeaderView, getDrawingTime());
			}
		}
	}
	
	public void setViewProvider(SectionProvider viewProvider){
		this.viewProvider = viewProvider;
	}

	public void setScrollOffset(int offset){
		this.scrollOffset = offset;
	}
	
	/**
	 * Item view type: no header mode
	 */
	private static final int TYPE_1 = 0x00;
	
	/**
	 * Item view type: header section
	 */
	private static final int TYPE_2 = 0x01;
	
	/**
	 * Item view type: Header row
	 */
	private static final int TYPE_3 = 0x02;
	
	/**
	 * Maps a section-space position to TYPE_1 (no section), TYPE_3 (the position equals its
	 * section index) or TYPE_2 (inside a section). Before any child is laid out, or for a negative
	 * pos, it returns TYPE_1. viewProvider must be non-null and a CollectionWidget.ItemDataSource.
	 */
	public int getItemType(int pos) {
		int itemType = 0; //TYPE_1
		
		int count = getChildCount();
		
		if(pos >= 0 && count !=0){
			// For example, if the provider maps 7 to 5, pos 7 is TYPE_2 and pos 5 is TYPE_3; a
			// result of -1 gives TYPE_1.
			int resId = ((CollectionWidget.ItemDataSource) viewProvider).getSectionHeaderPosition(pos);
			
			if(resId == -1){
				itemType = TYPE_1;
			}else if((resId != -1) && (pos == resId)){
				itemType = TYPE_3;
			}else{
				itemType = TYPE_2;
			}
		}
		return itemType;
	}
	
	
	/**
	 * Registered only through attachScrollWatcher. Each scroll turns the first visible adapter
	 * position into a section position; for example, first visible 4 with scrollOffset 1 calls
	 * updateHeader(3).
	 */
	OnScrollListener pageListener = new OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(RecyclerView view, int scrollState) {
			super.onScrollStateChanged(view, scrollState);
		}
		
		@Override
		public void onScrolled(RecyclerView view, int dx, int dy) {

			super.onScrolled(view, dx, dy);
			
			// The cast requires a LinearLayoutManager; a different layout manager throws here.
			int firstVisiblePosition = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
			firstVisiblePosition =  firstVisiblePosition - scrollOffset;
			updateHeader(firstVisiblePosition);
		}
	};
	public void attachScrollWatcher() {
		addOnScrollListener(pageListener);
	}
	
	/**
	 * Dropping the header and its section makes the next attach fetch a fresh header view.
	 */
	public void detachScrollWatcher() {
		stickyHeaderView = null;
		lastSection = -1;
		removeOnScrollListener(pageListener);
	}
	
	/**
	 * The header is never added as a child; it is measured at this view's width with unbounded
	 * height and laid out at the top, ready for dispatchDraw. A FlexContainer2 header is first
	 * told to wrap its content and given the list's measured height.
	 */
	private void attachHeaderView(View header) {
		if(header == null) {
			return;
		}
		stickyHeaderView = header;
		
		if(stickyHeaderView instanceof FlexContainer2){
			((FlexContainer2)stickyHeaderView).setWrapContentHeight(true);
			((FlexContainer2)stickyHeaderView).setFixedHeight(getMeasuredHeight());
		}
		
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		
		measureChild(stickyHeaderView, widthMeasureSpec, heightMeasureSpec);
		stickyHeaderView.layout(0, 0, stickyHeaderView.getMeasuredWidth(), stickyHeaderView.getMeasuredHeight());
	}
	
	/**
	 * A heightMeasureSpec of 0 is UNSPECIFIED with size 0. When that comes with a nonzero width
	 * and a fixed height, the layout manager, which must then be a FixedSizeLayoutManager, forgets
	 * its cached height. Resetting lastSection makes updateHeader fetch and re-lay the header for
	 * the new size.
	 */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if(fixedHeight && widthMeasureSpec != 0 && heightMeasureSpec == 0){
			((FixedSizeLayoutManager)getLayoutManager()).clearMeasuredHeight();
		}
		// Inside a FlexContainer2 the size from super stands; elsewhere setMeasuredSize overrides
		// it.
		if (!(getParent() instanceof FlexContainer2)) {
			setMeasuredSize(widthMeasureSpec, heightMeasureSpec);
		}
		lastSection = -1;
		if(viewProvider == null){
			return;
		}
		
		updateHeader(((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition() - scrollOffset);
	}
	
	/**
	 * An axis with EXACTLY or AT_MOST keeps its given size, and an UNSPECIFIED axis takes the
	 * first child's measured size. For example, width EXACTLY 720 and height UNSPECIFIED with a
	 * 720x96 first child gives 720x96; with no children that axis gets 0. Without a layout manager
	 * the size from super is left alone.
	 */
	private void setMeasuredSize(int widthMeasureSpec, int heightMeasureSpec){
		
		int w = 0, h = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
		if(getLayoutManager() != null){
			
	        int childCount = getChildCount();
	    	if(childCount > 0 && (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED)){
	    		View view = getChildAt(0);
				w = view.getMeasuredWidth();
	            h = view.getMeasuredHeight();
	    	}
		
	    	setMeasuredDimension(widthMode != MeasureSpec.UNSPECIFIED ? widthSize : w, heightMode != MeasureSpec.UNSPECIFIED ? heightSize : h);
		}
	}
	
	/**
	 * pos is the section position of the first visible row, and the type of pos + 1, the next row,
	 * picks the case. When the next row starts a section, the current header slides up with the
	 * first child; otherwise it stays pinned at 0. Views are fetched again only when the section
	 * changes.
	 */
	public void updateHeader(int pos) {
		
		if(pos < 0 || viewProvider == null){
			headerVisible = false;
			return;
		}
		int viewType = getItemType(pos + 1);
		
		View header = null;
		View currentChild = null;
		
		switch (viewType) {
		// The header is only hidden here; stickyHeaderView and lastSection are kept for when a
		// section comes back.
		case TYPE_1:
			headerVisible = false;
			break;
		case TYPE_3:
			// if no provider attached , then return
			if(viewProvider ==null){
				return;
			}
			
			// if not locked , then lock the header view
			if(stickyHeaderView==null){
				header = ((CollectionWidget.ItemDataSource) viewProvider).getSectionHeaderView(pos);
				if(header!=null){
					attachHeaderView(header);
					headerVisible = true;
				}
			}
			
			currentChild = getChildAt(0);
			if(currentChild==null){
				break;
			}
			
			// For example, with a 60-pixel header and the first child's bottom at 40, newTop is
			// -20, so the header moves up as the next section's row arrives; once the bottom
			// reaches 60 it sits at 0.
			int top = currentChild.getBottom();
			int captionHeight = stickyHeaderView!=null ? stickyHeaderView.getHeight() : 0;
			
			int newTop = 0;
			if(top<captionHeight){
				newTop = top - captionHeight;
			}
			int section = ((CollectionWidget.ItemDataSource) viewProvider).getSectionHeaderPosition(pos);
			if(lastSection!=section){
				header = ((CollectionWidget.ItemDataSource) viewProvider).getSectionHeaderView(pos);
				if(header!=null){
					attachHeaderView(header);
				}
			}
			
			// The header is laid out again only when its top changes, which avoids a relayout on
			// every scroll step.
			if(stickyHeaderView!=null 
					&& stickyHeaderView.getTop()!= newTop){
				stickyHeaderView.layout(0, newTop, stickyHeaderView.getMeasuredWidth(), newTop+stickyHeaderView.getMeasuredHeight());
			}
			
			lastSection = section;
			headerVisible = true;
			break;
		
		case TYPE_2:
			// if no provider attached , then return
				if(viewProvider ==null){
				return;
			}
			int secId = ((CollectionWidget.ItemDataSource) viewProvider).getSectionHeaderPosition(pos);
			
			if(lastSection!=secId){
				header = ((CollectionWidget.ItemDataSource) viewProvider).getSectionHeaderView(pos);
				if(header!=null){
					attachHeaderView(header);
				}
			}else if(stickyHeaderView!=null&& stickyHeaderView.getTop()!= 0){
				stickyHeaderView.layout(0, 0, stickyHeaderView.getMeasuredWidth(), stickyHeaderView.getMeasuredHeight());
			}
			
			lastSection = secId;
			headerVisible = true;
			
			break;
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * A null skin removes the background; otherwise the skin's drawable from
	 * getBackgroundDrawable(true) becomes it.
	 */
	@SuppressWarnings("deprecation")
	public void setBackgroundSkin(DimenUtil skin) {
		if (skin != null) {
			setBackgroundDrawable(skin.getBackgroundDrawable(true));
		} else {
			setBackgroundDrawable(null);
		}
	}
	
	/**
	 * The default look is black 14sp normal text on the same light tint the other skinless paths
	 * use.
	 */
	private void applyDefaultTextStyle(TextView textView) {
		if (textView == null) {
			return;
		}
		textView.setTextColor(getResources().getColor(android.R.color.black));
		textView.setTextSize(14.0f);
		textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		textView.setBackgroundColor(Color.argb(255, 234, 243, 248));
	}

	/**
	 * The skin's drawable is stored so buildViews can apply it to labels made later. The content
	 * is measured again because the text style can change its height, and the controller gets the
	 * new height so pull distances stay in step. Before buildViews has run, topContent is null and
	 * only the fields change.
	 */
	public void setTopSkin(DimenUtil skin) {
		topSkin = skin;
		if (skin != null) {
			topBackground = skin.getDrawable();
			applyTopSkin();
		} else {
			topBackground = null;
			applyDefaultTextStyle(topLabel);
		}
		if (topContent == null) {
			return;
		}
		measureView(topContent);
		topHeight = topContent.getMeasuredHeight();
		if(pullController != null){
			pullController.setHeaderHeight(topHeight);
		}
	}

	public void setBottomSkin(DimenUtil skin) {
		bottomSkin = skin;
		if (skin != null) {
			bottomBackground = skin.getDrawable();
			applyBottomSkin();
		} else {
			bottomBackground = null;
			applyDefaultTextStyle(bottomLabel);
		}
		if (bottomContent == null) {
			return;
		}
		measureView(bottomContent);
		bottomHeight = bottomContent.getMeasuredHeight();
		if(pullController != null){
			pullController.setFooterHeight(bottomHeight);
		}
	}

	/**
	 * With a drawable, the label gets it as background plus the skin's text color and style;
	 * without one, it gets only the tint and keeps its text style.
	 */
	@SuppressWarnings("deprecation")
	private void applyTopSkin() {
		if (topLabel != null) {
			if (topBackground != null) {
				topLabel.setBackgroundDrawable(topBackground);
				if (topSkin != null) {
					topLabel.setTextColor(topSkin.getTextColor());
					topSkin.applyTextStyle(topLabel);
				}
			} else {	 
				topLabel.setBackgroundColor(Color.argb(255, 234, 243, 248));
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private void applyBottomSkin() {
		if (bottomLabel != null) {
			if (bottomBackground != null) {
				bottomLabel.setBackgroundDrawable(bottomBackground);
				if (bottomSkin != null) {
					bottomLabel.setTextColor(bottomSkin.getTextColor());
					bottomSkin.applyTextStyle(bottomLabel);
				}
			} else {
				
				
				bottomLabel.setBackgroundColor(Color.argb(255, 234, 243, 248));
			}
		}
	}

	/**
	 * Each call builds new header and footer views and a new controller, dropping the earlier
	 * ones.
	 */
	public void setRefreshCallback(RefreshCallback callback) {
		refreshCallback = callback;
		setupController();
	}

	/**
	 * The views use the application context from KonyMain with fixed ids. Both labels share one
	 * LayoutParams instance. A skin set earlier is applied here; otherwise the default style is
	 * used. The footer content gets the tint on itself as well as on its label.
	 */
	private void buildViews() {
		Context context = KonyMain.getAppContext();
		topContainer = new LinearLayout(context);
		topContainer.setId(549);
		RecyclerView.LayoutParams rvLp = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topContainer.setLayoutParams(rvLp);
		
		topContent = new LinearLayout(context);
		topContent.setId(550);
		rvLp = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topContent.setLayoutParams(rvLp);
		topLabel = new TextView(context);
		topLabel.setId(551);
		LinearLayout.LayoutParams reLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		reLp.gravity = Gravity.CENTER_VERTICAL;
		topLabel.setLayoutParams(reLp);
		topLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		topLabel.setPadding(25, 3, 0, 3);
		if (topBackground != null) {
			applyTopSkin();
		} else {	
			applyDefaultTextStyle(topLabel);
		}
		topContent.addView(topLabel);
		topContainer.addView(topContent);
		
		bottomContainer = new LinearLayout(context);
		bottomContainer.setId(552);
		rvLp = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomContainer.setLayoutParams(rvLp);
		bottomContent = new LinearLayout(context);
		bottomContent.setId(553);
		bottomContent.setBackgroundColor(Color.argb(255, 234, 243, 248));
		rvLp = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomContent.setLayoutParams(rvLp);
		bottomLabel = new TextView(context);
		bottomLabel.setId(554);
		bottomLabel.setLayoutParams(reLp);
		bottomLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		bottomLabel.setPadding(25, 3, 0, 3);

		if (bottomBackground != null) {
			applyBottomSkin();
		} else {
			applyDefaultTextStyle(bottomLabel);
		}
		bottomContent.addView(bottomLabel);
		bottomContainer.addView(bottomContent);
	}

	/**
	 * The controller gets the current heights, which stay 0 until showTopRefresh,
	 * showBottomRefresh or a skin setter measures the content.
	 */
	public void setupController() {
		buildViews();
		pullController = new PullController(this);
		pullController.setMode(1);
		pullController.setHeaderHeight(topHeight);
		pullController.setFooterHeight(bottomHeight);
		pullController.setHeaderState(SCROLL_STATE_IDLE);
		pullController.setFooterState(INVISIBLE);
	}

	/**
	 * Measures a view that may not be attached so its height is known before layout. The width
	 * comes from getChildMeasureSpec against a parent spec of 0, so only an exact lp.width pins
	 * it. The height is exact for a positive lp.height and otherwise unbounded, so the content
	 * decides.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event){
		// The touch listener and the controller see every event before this view decides.
		// getAction is compared unmasked, so pointer-index actions fall to the default branch.
		boolean result;
		if (touchListener != null) {
			touchListener.onTouch(event);
		}
		float y = event.getY();
		float x = event.getX();

		if(pullController != null){
			pullController.handleInterceptTouch(event);
		}

		if(refreshCallback != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			refreshCallback.onTouchDown();
		}
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = y;
				initialTouchY = y;
				lastTouchX = x;
				initialTouchX = x;
				((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
				result = super.onInterceptTouchEvent(event);
				break;
			case MotionEvent.ACTION_MOVE:
				
				final int yDiff = (int) Math.abs(y - initialTouchY);
		          final int xDiff = (int) Math.abs(x - initialTouchX);
		          
		          // This must run before lastTouchY is overwritten; afterwards the step would be 0
		          // and canScroll would test both directions.
		          boolean canScroll = canScroll((int)(y - lastTouchY));
		          /**
		           * Comparing the distance along x & y axis of touch and
		           * allowing only the higher one to pan in RecyclerView
		           */
		          final int pxYDiff = (int) Math.abs(y - lastTouchY);
		          final int pxXDiff = (int) Math.abs(x - lastTouchX);

		          lastTouchY = y;
		          lastTouchX = x;
		          
		          // A horizontal gesture needs to win both over the whole travel and in this step,
		          // and to pass the slop. For example, start (100,100), previous (130,108), now
		          // (140,110) and slop 24 give xDiff 40 over yDiff 10 and step 10 over 2, so the
		          // parent gets the gesture back.
		          if (xDiff > yDiff && pxXDiff > pxYDiff && xDiff > touchSlop) {
		              getParent().requestDisallowInterceptTouchEvent(false);
		              return false;
		          }
				if (yDiff > touchSlop && canScroll) {
					result = true;
				} else {
					result = super.onInterceptTouchEvent(event);
				}
				break;
			default:
				result = super.onInterceptTouchEvent(event);
				break;
		}
		return result;
	}

	/**
	 * Flag marking that a relayout of the widget is pending
	 */
	boolean layoutPending = false;
	/**
	 * Sets whether a relayout of the widget is pending
	 */
	public void setLayoutPending(boolean layoutPending) {
		this.layoutPending = layoutPending;
	}
	/**
	 * If required requests layout for widget
	 */
	public void requestLayoutIfPending() {
		// The flag is not cleared here, so each call while it stays true posts another layout.
		if(!layoutPending){
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {				
				PullRefreshRecyclerView.this.requestLayout();
			}
		});
	}
	/**
	 * A negative direction (finger moving up) asks whether later content is hidden: rows past the
	 * visible ones, or a last row below the bottom padding edge. A positive direction asks the
	 * same of the start, and 0 accepts either. Without children, layout manager, adapter or items
	 * it returns false.
	 */
	public boolean canScroll(int direction) {
		int childCount = getChildCount();
		boolean canScroll = childCount != 0 && getLayoutManager() != null && getAdapter() != null && getAdapter().getItemCount() != 0;
		
		if(canScroll){
			int visibleItemCount = childCount;
			int firstVisibleItem = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
			int lastViewBottom = getChildAt(childCount - 1).getBottom();
			int totalItemCount = visibleItemCount + firstVisibleItem;
			int firstViewTop = getChildAt(0).getTop();
			
			if (direction < 0) {
				// For example, 20 items, first visible 15 and 5 children give 20, not below 20; a
				// last bottom of 1000 in a 1000-pixel view with no bottom padding also fails, so
				// upward movement is refused.
				canScroll = (totalItemCount < getAdapter().getItemCount() || lastViewBottom > getHeight() - getPaddingBottom());
			} else if (direction > 0) {
				canScroll = (firstVisibleItem > 0 || firstViewTop < getPaddingTop());
			} else {
				canScroll = (totalItemCount < getAdapter().getItemCount() || lastViewBottom > getHeight() - getPaddingBottom() 
								  || firstVisibleItem > 0 || firstViewTop < getPaddingTop());
			}
		}
		return canScroll;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		ScreenInfo.isRestricted();
		if (refreshCallback != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			refreshCallback.onTouchDown();
		}
		// A drag in state 1 moves to state 2 when the finger lifts.
		if (stateHolder != null && ((AnimatedWidget.DragStateHandler) stateHolder).getDragState() == 1 && event.getAction()==MotionEvent.ACTION_UP) {
			((AnimatedWidget.DragStateHandler) stateHolder).setDragState(2, -1, -1);
		}
		if (pullController != null) {
			pullController.handleTouch(event);
		} else {
			// Without a controller, drag states 0 and 1 go straight to RecyclerView. In any other
			// state, a move the list cannot follow gives the gesture back to the parent and
			// returns false without calling super.
			if(getAdapter() != null && getChildCount() > 0){
				if(stateHolder != null && (((AnimatedWidget.DragStateHandler) stateHolder).getDragState()==0 || ((AnimatedWidget.DragStateHandler) stateHolder).getDragState()==1)){
					return super.onTouchEvent(event);
				}else{
					if(event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null){
						// The step is measured from the last recorded point, which is updated here
						// so the next move measures only its own travel.
						int diff = (int)(event.getY() - lastTouchY);
						lastTouchX = event.getX();
						lastTouchY = event.getY();

						if(!canScroll(diff)) {
							if (getParent() != null) {
								getParent().requestDisallowInterceptTouchEvent(false);
							}
							result = false;
						}
					}
				}
			}
		}
		if(result){
			result = super.onTouchEvent(event);
		}
		return result;
	}
	/**
	 * The callback is optional; the log line is written either way.
	 */
	public void notifyReachBeginning() {
		if (refreshCallback != null) {
			refreshCallback.onReachBeginning();
		}
		KonyApplication.getLogger().log(0, "KonyRecyclerSegUI", " Reaching Begining callback");
	}

	public void notifyReachEnd() {
		if (refreshCallback != null) {
			refreshCallback.onReachEnd();
		}
		KonyApplication.getLogger().log(0, "KonyRecyclerSegUI", " Reaching End callback");
	}
	
	public void notifyPullReleased() {
		if (refreshCallback != null) {
			refreshCallback.onPullReleased();
		}
		
	}

	public void notifyPullCancelled() {
		if (refreshCallback != null) {
			refreshCallback.onPullCancelled();
		}
	}

	/**
	 * States 1, 2 and 3 pick the pull text, the release text and the refreshing text; any other
	 * state clears the label. State 3 also resets the controller, so it needs setRefreshCallback
	 * to have run.
	 */
	public void setTopState(int state) {
		
		String txt = "";
		switch (state) {
		case 1:
			txt = pullText;
			break;
		case 2:
			txt = releaseText;
			break;
		case 3:
			KonyApplication.getLogger().log(0, "KonyRecyclerSegUI", " Pull to Refresh callback");
			pullController.setHeaderState(SCROLL_STATE_IDLE);
			txt = "Refresh .. ";
			break;
		}
		topLabel.setText(txt);
	}
	
	/**
	 * The footer counterpart of setTopState, using states 5, 6 and 7; the same conditions apply.
	 */
	public void setBottomState(int state) {
		
		String txt = "";
		switch (state) {
		case 5:
			txt = pushText;
			break;
		case 6:
			txt = releaseBottomText;
			break;
		case 7:
			KonyApplication.getLogger().log(0, "KonyRecyclerSegUI", " Push to Refresh callback");
			pullController.setFooterState(INVISIBLE);
			txt = "Refresh .. ";
			break;
		}
		bottomLabel.setText(txt);
	}

	/**
	 * The argument is minus the pulled distance, so the margin is pulled minus topHeight. For
	 * example, with topHeight 48, a pull of 30 arrives as -30 and gives a margin of -18, showing
	 * 30 pixels of the header. refreshCallback must be set.
	 */
	public void onPullOffset(int offset) {
		if(!refreshCallback.isPullEnabled() || offset == 0){
			return;
		}
		KonyApplication.getLogger().log(0, "KonyRecyclerSegUI", " -------- diff value --- "+offset);
		offset= -offset-topHeight;
		KonyApplication.getLogger().log(0, "KonyRecyclerSegUI", " -------- new margin value --- "+offset);
		setTopMargin(offset);
		
	}

	/**
	 * Only the top margin is set, with the others zeroed; requestLayout makes the new margin take
	 * effect.
	 */
	private void setTopMargin(int margin) {
		MarginLayoutParams params = (MarginLayoutParams) topContent.getLayoutParams();			
		params.setMargins(0, margin, 0, 0);
		topContent.setLayoutParams(params);	
		
		requestLayout();
	}
	
	/**
	 * Unlike the top, a zero offset is still applied. The margin comes straight from
	 * offsetBottomFooter; for example, bottomHeight 48 and pushed 30 give -18.
	 */
	public void onBottomOffset(int offset) {
		if(!refreshCallback.isPushEnabled()){
			return;
		}
		setBottomMargin(offset);
	}

	private void setBottomMargin(int margin) {
		MarginLayoutParams params = (MarginLayoutParams) bottomContent.getLayoutParams();
		params.setMargins(0, 0, 0, margin);
		bottomContent.setLayoutParams(params);
		
		requestLayout();
	}
	
	/**
	 * Position 0 first gives computeTopOffset. Position 1 with a zero divider size and the second
	 * child flush with the top padding counts as the top too. Any other position-1 case hides the
	 * header and returns 1, and deeper positions return -1.
	 */
	public int getTopPullState() {
		int currFirstItem = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
		if (currFirstItem == 0) {
			return computeTopOffset();
		} else if (currFirstItem == 1) {
			int sectionId = itemDecoration != null ?((DividerDecoration)itemDecoration).getBottomSize() : -1;
			View itemAtSecond = getChildAt(1);
			if(sectionId ==0 && itemAtSecond!=null
					&& itemAtSecond.getTop() - getPaddingTop() == 0){
				return computeTopOffset();
			}else{
				updateTopMargin();
				return 1;
			}
		}
		return -1;
	}

	/**
	 * With pull enabled the result is 0, or -1 when there is no second child. Without pull it is
	 * the first child's distance from the top padding: 0 when aligned, negative when scrolled.
	 */
	private int computeTopOffset() {
		int offset = 0;
		
		if(refreshCallback.isPullEnabled()){
			if(getChildAt(1)==null){
				offset = -1;
			}
		}else{
			View firstItem = getChildAt(0);
			offset = firstItem != null ? firstItem.getTop() - getPaddingTop() : 0;
		}
		return offset;
	}
	
	/**
	 * With pull enabled, either position 0 is fully visible or the child after the header row must
	 * be flush with the top padding; without pull, the first child must be.
	 */
	public boolean isAtTop() {
		boolean isAtTop = false;
		
		View firstItem = null;
		
		if(refreshCallback.isPullEnabled()){
			if(((LinearLayoutManager)getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
				return true;
			}
			firstItem = getChildAt(1);
		}else{
			firstItem = getChildAt(0);
		}

		if (firstItem != null && (firstItem.getTop() - getPaddingTop()) == 0) {
			isAtTop = true;
		}
		return isAtTop;
	}

	public boolean isAtBottom(int firstVisiblePos) {
		boolean isAtBottom = false;
		LinearLayoutManager layoutManager = (LinearLayoutManager)getLayoutManager();
		// For example, 10 items, first visible 6 and 4 children give 10 of 10, so the last row is
		// on screen. With push enabled this also shows the footer.
		int visibleItemCount = layoutManager.getChildCount();
		int totalItemCount = visibleItemCount + layoutManager.findFirstVisibleItemPosition();
		
		int totItemCount = layoutManager.getItemCount();
		
		if (totalItemCount == totItemCount) {
			
			if(refreshCallback.isPushEnabled()){
				bottomContainer.setVisibility(View.VISIBLE);
				isAtBottom = true;
			}else{
				isAtBottom = checkBottomReached();
				
			}
		} else if (refreshCallback.isPushEnabled() && totalItemCount == totItemCount - 1) {
			isAtBottom = checkBottomReached();
		}
		return isAtBottom;
	}
	
	/**
	 * The divider's bottom size is added to the last child's bottom, and the sum must equal the
	 * layout manager's height exactly; for example, 992 + 8 matches 1000. A match also shows the
	 * footer when push is enabled.
	 */
	private boolean checkBottomReached(){
		LinearLayoutManager layoutManager = (LinearLayoutManager)this.getLayoutManager();
		View lastItem = layoutManager.getChildAt(layoutManager.getChildCount()-1);
		
		if(lastItem==null){
			return false;
		}
		
		boolean isAtBottom = false;
		int sectionId = itemDecoration != null ?((DividerDecoration)itemDecoration).getBottomSize() : -1;
		
		if (lastItem != null && (lastItem.getBottom() + sectionId) == layoutManager.getHeight()) {
			if(refreshCallback.isPushEnabled()){
				bottomContainer.setVisibility(View.VISIBLE);
			}
			isAtBottom = true;
		}
		return isAtBottom;
	}
	
	/**
	 * Returns -1 when there are no children, so it never passes a topHeight comparison.
	 */
	public int getFirstChildHeight(){
		
		View firstItem = getChildAt(0);
		if(firstItem != null){
			return firstItem.getHeight();
		}
		return -1;
	}
	
	/**
	 * The margin is minus the content's current height plus topHeight; for example, 48 and 48 give
	 * -96.
	 */
	public void updateTopMargin() {
		setTopMargin(-(topContent.getHeight()+topHeight));
		// Scroll back to the very first item if the top child is taller than the top offset
		if(refreshCallback.isPullEnabled() && getFirstChildHeight() > topHeight){
			if(((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition() != 0){
				return;
			}
			((LinearLayoutManager)getLayoutManager()).scrollToPosition(0);
		}
	}

	/**
	 * Hides the footer by margin like updateTopMargin, then makes it INVISIBLE until the bottom is
	 * reached again.
	 */
	public void updateBottomMargin() {
		setBottomMargin(-(bottomContent.getHeight()+bottomHeight));

		bottomContainer.setVisibility(View.INVISIBLE);
	}


	/**
	 * Text goes through DeviceConfig.resolveText; any non-null result is kept, and a null input or
	 * result restores the default. The three setters below follow the same rule.
	 */
	public void setPullText(String text) {
		if (text != null) {
			text = (String) DeviceConfig.getInstance(KonyMain.getAppContext()).resolveText(new Object[]{text});
			if (text != null && text.length() >= 0) {
				pullText = text;
				return;
			}
		}
		pullText = "Pull to refresh";
	}
	
	public void setPushText(String text) {
		if (text != null) {
			text = (String) DeviceConfig.getInstance(KonyMain.getAppContext()).resolveText(new Object[]{text});
			if (text != null && text.length() >= 0) {
				pushText = text;
				return;
			}
		}
		pushText = "Push to refresh";
	}

	public void setReleaseText(String text) {
		if (text != null) {
			text = (String) DeviceConfig.getInstance(KonyMain.getAppContext()).resolveText(new Object[]{text});
			if (text != null && text.length() >= 0) {
				releaseText = text;
				return;
			}
		}
		releaseText = "Release to refresh";
	}
	
	public void setReleaseBottomText(String text) {
		if (text != null) {
			text = (String) DeviceConfig.getInstance(KonyMain.getAppContext()).resolveText(new Object[]{text});
			if (text != null && text.length() >= 0) {
				releaseBottomText = text;
				return;
			}
		}
		releaseBottomText = "Release to refresh";
	}

	/**
	 * This listener sees every event reaching onInterceptTouchEvent before the controller does.
	 */
	public void setTouchListener(TouchEventListener lsnr) {
		touchListener = lsnr;
	}
	/**
	 * Each call replaces the previous tracker; release removes it. scrollCallback must be an
	 * AnimatedWidget.
	 */
	public void setScrollCallback(ScrollCallback callback){
		scrollCallback = callback;
		if (scrollTracker != null) {
			removeOnScrollListener(scrollTracker);
		}
		
		scrollTracker = new OnScrollListener(){
			@Override
			public void onScrollStateChanged(RecyclerView view, int scrollState) {
				// onScrollEnd fires when scrolling settles to idle, and only after a vertical step
				// has set isScrolling.
				super.onScrollStateChanged(view, scrollState);
				
				if(scrollCallback == null){
					return;
				}
				
				if(scrollState == SCROLL_STATE_IDLE && isScrolling){
				isScrolling = false;
					((AnimatedWidget)scrollCallback).fireEvent("onScrollEnd");
				}
				
			}
			
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				super.onScrolled(view, dx, dy);
				// onScrollStart needs a touch that began in this view, so a fling or programmatic
				// scroll without a new touch does not fire it.
				if(dy != 0 && touchActive && !isScrolling && scrollCallback != null){
					touchActive = false;
					((AnimatedWidget)scrollCallback).fireEvent("onScrollStart");
				}
				if(dy != 0){
					isScrolling = true;
					if(scrollCallback != null){
						((AnimatedWidget)scrollCallback).fireEvent("onScrolling");
					}
					// each is told once, when the content arrives at its end or its beginning
					boolean end = showsWhole(true), beginning = showsWhole(false);
					if(end && !atEnd){
						notifyReachEnd();
					}
					if(beginning && !atBeginning){
						notifyReachBeginning();
					}
					// Saving both flags makes a later departure reset them, so the next arrival
					// notifies again.
					atEnd = end;
					atBeginning = beginning;
				}
			}
		};
		addOnScrollListener(scrollTracker);
	}
	
	/**
	 * Whether the content was at its end or its beginning after the last vertical scroll step.
	 */
	private boolean atEnd;
	private boolean atBeginning;

	/** Whether the last row (with last false, the first) is shown whole; the pull header and push footer are not rows. */
	private boolean showsWhole(boolean last) {
		LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
		if (last) {
			boolean footer = refreshCallback != null && refreshCallback.isPushEnabled();
			// For example, with 20 items and the footer row present, position 18 must be fully
			// visible; without the footer, position 19 must be.
			return layout.findLastCompletelyVisibleItemPosition() >= layout.getItemCount() - (footer ? 2 : 1);
		}
		int first = layout.findFirstCompletelyVisibleItemPosition();
		// NO_POSITION means no row is fully visible; otherwise the first fully visible row must
		// not be past the leading rows that scrollOffset counts.
		return first != NO_POSITION && first <= scrollOffset;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Let the sticky header handle touches that land on it
		if( stickyHeaderView != null) {
			// The scroll offsets are added so the touch point is compared in the same coordinates
			// as the header's hit rect.
			int x = (int) ev.getX() + getScrollX();
			int y = (int) ev.getY() + getScrollY();
			Rect rect = new Rect();
			stickyHeaderView.getHitRect(rect);

			if(rect.contains(x, y)){
				// Only a touch the header consumes is kept from the list; on UP the list is
				// redrawn so the header's new state shows.
				boolean intercept =  stickyHeaderView.dispatchTouchEvent(ev);
				if(intercept){
					if(ev.getAction() == MotionEvent.ACTION_UP){
						invalidate();
					}
					return intercept;
				}
			}
		}
		
		boolean returnVal = super.dispatchTouchEvent(ev);
		
		if(scrollCallback == null){
			return returnVal;
		}
				
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchActive = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// touchActive is cleared only when onScrollStart fires, so onScrollTouchReleased
			// reports the end of a touch that actually scrolled.
			if(scrollCallback != null && !touchActive){
				((AnimatedWidget)scrollCallback).fireEvent("onScrollTouchReleased");
			}
			break;
		}
		return returnVal;
	}

	
	public void setStateHolder(DragEventListener holder) {
		this.stateHolder = holder;
	}
	
	/**
	 * Measures with the same specs as attachHeaderView but does not lay the child out; a null
	 * child gives 0.
	 */
	public int measureHeight(View child){	
		
		if(child == null){
			return 0;
		}
		
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		
		measureChild(child, widthMeasureSpec, heightMeasureSpec);		
		return child.getMeasuredHeight();
	};
	
	public void attachScrollListener(){
		
		// Each scroll step marks the cached blur view undrawn and invalidates it, so it repaints
		// behind the moving content.
		addOnScrollListener(new OnScrollListener() {
			View scrollParent;
			DrawCallback.BlurView blurView = null;
			
			@Override
			public void onScrollStateChanged(RecyclerView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
				// The ancestor search runs only when a drag starts and a blur is active. It stops
				// at the first FlexContainer2 with a highlight overlay, at a ContainerWidget, or
				// where the parent is no longer a View.
				if(scrollState == SCROLL_STATE_DRAGGING && AppRoot.activeBlurCount > 0){
					scrollParent =(View) view.getParent();
					
					while(scrollParent != null){
						if(scrollParent instanceof FlexContainer2 && ((FlexContainer2)scrollParent).highlightOverlay != null){
							blurView = ((FlexContainer2)scrollParent).highlightOverlay.getBlurView();
							break;
						}
						if(!(scrollParent.getParent() instanceof View) || scrollParent instanceof ContainerWidget){
							break;
						}
						scrollParent =(View) scrollParent.getParent();
					}
				}
			}
			
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				super.onScrolled(view, dx, dy);
				
				if(blurView != null){
					blurView.drawn = false;
					blurView.invalidate();
				}
			}
		});
	};

	@Override
	public String getLabel() {
		return "KonyRecyclerView";
	}

	public View asView() {
		return this;
	}

	// ---- the pull controller's (GestureTracker's) calls: the list is vertical, the header is its
	// first row and the footer its last, shown by their margins ----

	/** How far the header and the footer have been pulled out, in pixels. */
	private int pulled;
	private int pushed;

	/**
	 * The controller may start a pull only when pull is enabled and the list is at its top.
	 */
	public boolean isScrollableVertically() {
		return refreshCallback != null && refreshCallback.isPullEnabled() && isAtTop();
	}

	/**
	 * Checking isAtBottom here can also make the footer visible.
	 */
	public boolean isPageableVertically() {
		return refreshCallback != null && refreshCallback.isPushEnabled()
				&& isAtBottom(((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
	}

	public boolean isScrollableHorizontally() {
		return false;
	}

	public boolean isPageableHorizontally() {
		return false;
	}

	/**
	 * Steps add up, so pulled holds the total distance; onPullOffset gets it negated.
	 */
	public void offsetTopHeader(int offset) {
		pulled += offset;
		onPullOffset(-pulled);
	}

	public void offsetBottomFooter(int offset) {
		pushed += offset;
		onBottomOffset(pushed - bottomHeight);
	}

	/**
	 * The horizontal entry points forward to the vertical ones, so one pair of counters serves
	 * both axes.
	 */
	public void offsetRightHeader(int offset) {
		offsetTopHeader(offset);
	}

	public void offsetLeftFooter(int offset) {
		offsetBottomFooter(offset);
	}

	public int getTopOffset() {
		return pulled;
	}

	public int getBottomOffset() {
		return pushed;
	}

	/**
	 * The horizontal offsets read the same counters as the vertical ones.
	 */
	public int getRightOffset() {
		return pulled;
	}

	public int getLeftOffset() {
		return pushed;
	}

	public void onPullRefreshState(int state) {
		setTopState(state);
	}

	public void onPushRefreshState(int state) {
		setBottomState(state);
	}

	/**
	 * The start of a pull refresh is reported through the callback's onPullReleased.
	 */
	public void notifyPullStart() {
		notifyPullReleased();
	}

	public void notifyPullEnd() {
		if (refreshCallback != null) {
			refreshCallback.onPullEnd();
		}
	}

	/**
	 * Resetting and re-hiding happen only when there is an offset, so repeated calls do no extra
	 * layout.
	 */
	public void clearHeaderOffset() {
		if (pulled != 0) {
			pulled = 0;
			updateTopMargin();
		}
	}

	/**
	 * The footer counterpart: clears pushed and hides the footer again.
	 */
	public void clearFooterOffset() {
		if (pushed != 0) {
			pushed = 0;
			updateBottomMargin();
		}
	}
}
