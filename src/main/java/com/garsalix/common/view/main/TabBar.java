/*
 * Turns a three-tab bottom bar (home, study, me) into one selection state and tells a listener
 * which tab was clicked. init inflates the layout, wires the click handler, sets the two fallback
 * colours, then fills the tab titles from entryItems and draws Home as selected. Each redraw goes
 * through selectedTab, which records currentType and then sets the icon and title colour of every
 * tab. On a click, the chosen tab shows a "select" drawable first and, one second later, the "_s"
 * drawable if it is still the current tab.
 */
package com.garsalix.common.view.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.MenuType;
import com.garsalix.bean.scheme.EntryItem;
import com.garsalix.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TabBar extends RelativeLayout implements View.OnClickListener {
	/**
	 * Called from onClick before the bar redraws, and called again even when the clicked tab is
	 * already selected.
	 */
	public interface TabSelectedListener{
		void onTabSelected(MenuType type);
	}
	
	private static final int TABBAR_TYPE_HOME = 0;
	private static final int TABBAR_TYPE_STUDY = 1;
	private static final int TABBAR_TYPE_ME = 2;
	
	AnimationDrawable homeIconAD;
	
	private SimpleDraweeView homeIcon;
	private TextView homeTitle;
	
	private SimpleDraweeView studyIcon;
	private TextView studyTitle;
	
	private SimpleDraweeView meIcon;
	private TextView meTitle;

    private View homeTab;
	private View studyTab;
	private View meTab;
	
	private TabSelectedListener tabSelectedListener;
	private String highlighColor;
	private String normalColor;
	String normalTextColor;
	String selectedTextColor;
	/**
	 * Last clicked tab; starts as Home, which updateEntryItemView compares against to pick
	 * highlight or normal colours. A click on an unknown view id leaves the previous value in
	 * place.
	 */
	private MenuType type = MenuType.Home;
	/**
	 * Tab currently drawn as selected. It starts as None, so the first click on any tab, Home
	 * included, passes the check in onClick and redraws. The delayed icon swaps read it to see
	 * whether their tab is still selected.
	 */
	private MenuType currentType = MenuType.None;
	
	private List<EntryItem> entryItems;


	public TabSelectedListener getTabSelectedListener() {
		return tabSelectedListener;
	}

	public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
		this.tabSelectedListener = tabSelectedListener;
	}

	public TabBar(Context context) {
		super(context);
		init(context, null);
	}
	
	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	/**
	 * clearSelected sets currentType to None and greys all tabs, then Home is drawn as selected
	 * without a click animation. currentType stays None, so a later Home click still passes the
	 * check in onClick.
	 */
	public void reset(){
		clearSelected();
		selectedHomeTab(MenuType.Home, true, false);
	}
	
	@Override
	public void onClick(View v) {
		// With no listener set, a click changes nothing, not even the highlight.
		if (tabSelectedListener != null) {
			switch (v.getId()) {
			case R.id.view_shared_tabbar_home:
				type = MenuType.Home;
				break;
			case R.id.view_shared_tabbar_study:
				type = MenuType.Study;
				break;
			case R.id.view_shared_tabbar_me:
				type = MenuType.Me;
				break;
			}
			this.tabSelectedListener.onTabSelected(type);
            // Clicking the tab that is already selected only notifies the listener; it does not
            // rerun the click animation.
            if (currentType != type){
                selectedTab(type, true);
            }
		}
	}
	
	private void init(Context context, AttributeSet attrs) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout must be inflated into this view before the findViewById calls below can find
		// the tab views.
		inflater.inflate(R.layout.view_tabbar, this);
		
		homeTab = this.findViewById(R.id.view_shared_tabbar_home);
		
		homeIcon = (SimpleDraweeView)this.findViewById(R.id.view_shared_tabbar_home_icon);
		
		homeTitle = (TextView) findViewById(R.id.view_shared_tabbar_home_title);

		studyTab = this.findViewById(R.id.view_shared_tabbar_study);
		studyIcon = (SimpleDraweeView)this.findViewById(R.id.view_shared_tabbar_study_icon);
		studyTitle = (TextView) findViewById(R.id.view_shared_tabbar_study_title);
		
		meTab = this.findViewById(R.id.view_shared_tabbar_me);
		meIcon = (SimpleDraweeView)this.findViewById(R.id.view_shared_tabbar_me_icon);
		meTitle = (TextView)findViewById(R.id.view_shared_tabbar_me_title);
		
		
		homeTab.setOnClickListener(this);
		studyTab.setOnClickListener(this);
		meTab.setOnClickListener(this);
		// Colours are set before setTabContent because the tab content step parses them with
		// Color.parseColor.
		initTabStyle();
		setTabContent();
	}
	
	private void initTabStyle(){
		// Fallback colours, used whenever selectedTextColor or normalTextColor is empty.
		highlighColor = "#007ce6";
		normalColor = "#888888";
	}


	/**
	 * 设置按钮内容
	 */
	private void setTabContent() {
		updateEntryView();
	}

	private void updateEntryView() {
		// When there are no entries, the three default titles are loaded. This guarantees that
		// positions 0 to 2 exist for the calls below.
		if (entryItems == null || entryItems.size() == 0) {
			initDefalutEntryData();
		}
		
		updateEntryItemView(entryItems, TABBAR_TYPE_HOME, MenuType.Home, homeIcon, homeTitle);
		updateEntryItemView(entryItems, TABBAR_TYPE_STUDY, MenuType.Home, studyIcon, studyTitle);
		updateEntryItemView(entryItems, TABBAR_TYPE_ME, MenuType.Home, meIcon, meTitle);
		
		// Ends with Home drawn as selected and currentType set to Home, without the one-second
		// click animation.
		selectedTab(MenuType.Home,false);
		
	}

	private void updateEntryItemView(List<EntryItem> entryItems2, int position, MenuType compareType, ImageView iconView, TextView titleView) {
		// An entry is applied only if its position exists in the list and it has a non-empty name.
		// Otherwise the bar is redrawn for the current type.
		if (entryItems2.size() > position && entryItems2.get(position) != null && !TextUtils.isEmpty(entryItems2.get(position).getEntryName())){
			titleView.setText(entryItems2.get(position).getEntryName());
			// A tab is highlighted when the last clicked type equals compareType. For example,
			// with type Home the title gets "#007ce6", and otherwise it gets "#888888".
			titleView.setTextColor(Color.parseColor(this.type==compareType?highlighColor:normalColor));

			String iconUrl = entryItems2.get(position).getEntryIcon();
			// A highlight icon, when present, replaces the entry icon only for the matching tab;
			// without one, the entry icon is always used.
			if (entryItems2.get(position).getHighlightIcon() != null){
				if (this.type==compareType){
					iconUrl = entryItems2.get(position).getHighlightIcon();
				}else{
					iconUrl = entryItems2.get(position).getEntryIcon();
				}
			}
			updateEntryIconView(iconView, iconUrl, position);
		}else{
			selectedTab(this.type, false);
		}
	}

	private void initDefalutEntryData() {
		// Builds the three default entries in the order matching TABBAR_TYPE_HOME,
		// TABBAR_TYPE_STUDY and TABBAR_TYPE_ME, with titles only and no icons.
		entryItems = new ArrayList<EntryItem>(3);
		EntryItem homeItem = new EntryItem();
		homeItem.setEntryName("首页");
		entryItems.add(homeItem);
		EntryItem studyItem = new EntryItem();
		studyItem.setEntryName("学习");
		entryItems.add(studyItem);
		EntryItem myItem = new EntryItem();
		myItem.setEntryName("我的");
		entryItems.add(myItem);
	}

	// 设置按钮选中状态

	private void clearSelected(){
		selectedTab(MenuType.None, false);
	}
	
	public void selectedTab(MenuType compareType, boolean ifClick){
		// Set before the tabs are drawn, so that delayed icon swaps posted during this call
		// compare against the new selection.
		currentType = compareType;
		switch (compareType) {
		case Home:
			selectedHomeTab(compareType,true, ifClick);
			selectedStudy(compareType,false, ifClick);
			selectedMeTab(compareType,false, ifClick);
			break;
		case Study:
			selectedHomeTab(compareType,false, ifClick);
			selectedStudy(compareType,true, ifClick);
			selectedMeTab(compareType,false, ifClick);
			break;
		case Me:
			selectedHomeTab(compareType,false, ifClick);
			selectedStudy(compareType,false, ifClick);
			selectedMeTab(compareType,true, ifClick);
			break;
		// None draws every tab as unselected; clearSelected relies on this.
		case None:
			selectedHomeTab(compareType,false, ifClick);
			selectedStudy(compareType,false, ifClick);
			selectedMeTab(compareType,false, ifClick);
			break;
		// Any other MenuType still updates currentType but redraws nothing.
		default:
			break;
		}
	}
	
	/**
	 * 首页
     */
	private void selectedHomeTab(MenuType compareType, boolean flag, boolean ifClick) {
		if (flag) {
			if (ifClick){
				// On a click, the "select" drawable is shown first. After 1000 ms the runnable
				// switches to "_s" only if Home is still current, so a quick click on another tab
				// is not overwritten.
				b_2.a(getContext()).b(R.drawable.icon_nav_home_select).a(homeIcon);
				homeIcon.postDelayed(new Runnable(){
					@Override
					public void run() {
						if (TabBar.this.currentType == MenuType.Home){
							b_2.a(getContext()).b(R.drawable.icon_nav_home_s).a(homeIcon);
						}
					}
				}, 1000);

			}else{
				b_2.a(getContext()).b(R.drawable.icon_nav_home_s).a(homeIcon);
			}
			// A non-empty selectedTextColor overrides the default highlight colour.
			homeTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(selectedTextColor) ? highlighColor : selectedTextColor));
		}else{
			b_2.a(getContext()).b(R.drawable.icon_nav_home_n).a(homeIcon);
			homeTitle.setTextColor(Color
					.parseColor(StringUtils.isEmpty(normalTextColor) ? normalColor : normalTextColor));
		}
		
	}

	private void updateEntryIconView(ImageView iconView, String entryIcons, int position) {
		if (iconView == null){
			return;
		}
	}


	/**
	 * 学习
     */
	private void selectedStudy(MenuType compareType, boolean flag, boolean ifClick) {
		if(flag){
			if (ifClick){
				// Same click sequence as Home: the "select" drawable first, then "_s" after 1000
				// ms if Study is still current.
				b_2.a(getContext()).b(R.drawable.icon_nav_study_select).a(studyIcon);
				studyIcon.postDelayed(new Runnable(){
					@Override
					public void run() {
						if (TabBar.this.currentType == MenuType.Study){
							b_2.a(getContext()).b(R.drawable.icon_nav_study_s).a(studyIcon);
						}
					}
				}, 1000);

			}else{
				b_2.a(getContext()).b(R.drawable.icon_nav_study_s).a(studyIcon);
			}
			studyTitle.setTextColor(Color
					.parseColor(StringUtils.isEmpty(selectedTextColor) ? highlighColor : selectedTextColor));
		}else{
			b_2.a(getContext()).b(R.drawable.icon_nav_study_n).a(studyIcon);
			studyTitle.setTextColor(Color
					.parseColor(StringUtils.isEmpty(normalTextColor) ? normalColor : normalTextColor));
		}
		
	}

	/**
	 * 我的
     */
	private void selectedMeTab(MenuType compareType, boolean flag, boolean ifClick) {
		if (flag) {
			if (ifClick){
				// Same click sequence for Me: the "select" drawable first, then "_s" after 1000 ms
				// if Me is still current.
				b_2.a(getContext()).b(R.drawable.icon_nav_mine_select).a(meIcon);
				meIcon.postDelayed(new Runnable(){
					@Override
					public void run() {
						if (TabBar.this.currentType == MenuType.Me){
							b_2.a(getContext()).b(R.drawable.icon_nav_mine_s).a(meIcon);
						}
					}
				}, 1000);

			}else{
				b_2.a(getContext()).b(R.drawable.icon_nav_mine_s).a(meIcon);
			}

			meTitle.setTextColor(Color
					.parseColor(StringUtils.isEmpty(selectedTextColor) ? highlighColor : selectedTextColor));
		}else{
			b_2.a(getContext()).b(R.drawable.icon_nav_mine_n).a(meIcon);
			meTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(normalTextColor) ? normalColor : normalTextColor));
		}
	}

}
