/*
 * Hosts the two login pages in a ViewPager, with SMS-code login at position 0 and password login
 * at position 1, and owns the agreement checkbox they share. Agreement flows one way, from this
 * activity into both fragments, whether it changes through the checkbox or through the result of
 * the agreement web pages. The fragments change pages through the PageSwitcher callback. The
 * activity closes on the back button or on a FinishLoginEvent, and the EventBus registration made
 * in onCreate is undone in onDestroy.
 */
package com.garsalix.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.view.viewpagerscroller.NoScrollHorizontalViewPager;
import com.garsalix.common.view.viewpagerscroller.ViewPagerScroller;
import com.garsalix.common.view.web.CustomWebViewActivity;
import com.garsalix.eventbus.base.main.FinishLoginEvent;
import com.garsalix.user.adapter.UserViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener{
	private NoScrollHorizontalViewPager viewPager;
	private UserViewPagerAdapter pagerAdapter;
	private List<Fragment> fragments = new ArrayList<>();

	public static final int WEB_REQUEST_CODE = 10011;
	private QuickLoginFragment quickLoginFragment;
	private LoginFragment loginFragment;
	/**
	 * Lets the fragments change the visible page without holding the ViewPager; a call made before
	 * viewPager is set does nothing.
	 */
	public interface PageSwitcher {
		void setCurrentPage( int index );
	}
	private PageSwitcher pageSwitcher = new PageSwitcher() {
		@Override
		public void setCurrentPage( int index ) {
			if ( viewPager != null ) {
				viewPager.setCurrentItem( index );
			}
		}
	};


	CheckBox agreeCheckBox;
	/**
	 * The one source of agreement state. It starts false, so both fragments block login until the
	 * user agrees.
	 */
	private boolean agreed = false;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setHidePassword(true);
		setContentView(R.layout.activity_userlogin);
		EventBus.getDefault().register( this );
		viewPager = (NoScrollHorizontalViewPager)findViewById( R.id.a_user_login_rl_viewpager );
		// viewPager must be assigned first, because its id forms the lookup tags; initViews then
		// needs the adapter that restoreFragments builds.
		restoreFragments(savedInstanceState);
		initViews();
	}

	private void restoreFragments(Bundle state) {
		if (state != null) {
			// After recreation, the fragment manager still holds the earlier fragments under tags
			// built from the pager id and the position. Reusing them keeps this activity's
			// references pointing at the instances actually on screen. Each tag is tested against
			// both types, so a match is kept whichever position it is found at.
			Fragment qF = getSupportFragmentManager().findFragmentByTag("android:switcher:"+viewPager.getId()+":0");
			Fragment lF = getSupportFragmentManager().findFragmentByTag("android:switcher:"+viewPager.getId()+":1");
			if(qF!=null){
				if(qF instanceof QuickLoginFragment){
					quickLoginFragment = (QuickLoginFragment) qF;
				} else if(qF instanceof LoginFragment) {
					loginFragment = (LoginFragment) qF;
				}
			}
			if(lF!=null) {
				if (lF instanceof QuickLoginFragment) {
					quickLoginFragment = (QuickLoginFragment) lF;
				} else if (lF instanceof LoginFragment) {
					loginFragment = (LoginFragment) lF;
				}
			}
		}
		// On a fresh start, or when no restored instance was found, new fragments are created.
		if(quickLoginFragment == null) {
			quickLoginFragment = new QuickLoginFragment();
		}
		quickLoginFragment.setPageSwitcher( pageSwitcher );
		fragments.add(quickLoginFragment);
		if(loginFragment == null) {
			loginFragment = new LoginFragment();
		}
		loginFragment.setLoginPageListener( pageSwitcher );
		fragments.add(loginFragment);

		String[] titles = getResources().getStringArray(R.array.user_login);
		pagerAdapter = new UserViewPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setTitles(titles);
		pagerAdapter.setFragments(fragments);

		findViewById(R.id.login_back).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-attaches the switcher and listener on every resume, covering instances restored by
		// the framework.
		quickLoginFragment.setPageSwitcher( pageSwitcher );
		loginFragment.setLoginPageListener( pageSwitcher );
	}

	private void initViews() {
		ViewPagerScroller scroller = new ViewPagerScroller(this);
		// Page changes animate over 600 ms.
		scroller.setScrollDuration(600);
		scroller.initViewPagerScroll(viewPager);
		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(pagerAdapter);
		findViewById( R.id.a_user_login_rl_weixin ).setOnClickListener( this );
		findViewById( R.id.register_phone_protocol_tv ).setOnClickListener( this );
		findViewById( R.id.privacy_policy_tv ).setOnClickListener( this );

		agreeCheckBox = (CheckBox) findViewById(R.id.register_phone_protoclo_ckb);
		agreeCheckBox.setChecked(agreed);
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each toggle updates the local flag, pushes it into both fragments and relabels
				// the text next to the box.
				UserLoginActivity.this.agreed = isChecked;
				quickLoginFragment.setProtocolAgreed( isChecked );
				loginFragment.setAgreementChecked( isChecked );
				if(agreed){
					((TextView)findViewById(R.id.register_phone_protocol)).setText(R.string.text_i_agree);
				}else{
					((TextView)findViewById(R.id.register_phone_protocol)).setText( "我未同意" );
				}
			}
		});
	}

	@Override
	public void onClick( View view ) {
		switch (view.getId()){
			case R.id.login_back:
				finish();
				overridePendingTransition(0, R.anim.push_bottom_out);
				break;
			case R.id.a_user_login_rl_weixin:
				doWeixinLogin();
				break;
			case R.id.register_phone_protocol_tv:
				Intent intent = new Intent(UserLoginActivity.this, CustomWebViewActivity.class);
				intent.putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", getResources().getString(R.string.text_user_agreement));
				intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", "http://s.tutoring.example/agreement/registration");
				intent.putExtra("CUSTOM_WEBKIT_BOTTOM_BUTTON", false);
				// Passes the current agreement to the web page; its answer comes back through
				// onActivityResult.
				intent.putExtra("CUSTOM_WEBKIT_BOTTOM_BUTTON_AGREE", agreed);
				startActivityForResult(intent, WEB_REQUEST_CODE);
				break;
			case R.id.privacy_policy_tv:
				intent = new Intent(UserLoginActivity.this, CustomWebViewActivity.class);
				intent.putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", getResources().getString(R.string.text_user_privacy_policy));
				intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", "http://s.tutoring.example/agreement/privacy");
				intent.putExtra("CUSTOM_WEBKIT_BOTTOM_BUTTON", false);
				intent.putExtra("CUSTOM_WEBKIT_BOTTOM_BUTTON_AGREE", agreed);
				startActivityForResult(intent, WEB_REQUEST_CODE);
				break;
		}
	}

	/**
	 * Index 1 targets the password page and 2 the SMS page; any other value is ignored. These are
	 * not pager positions, since the SMS page sits at position 0.
	 */
	public void setPhoneInFragment(int fragmentIndex,String s) {
		if(fragmentIndex == 1){
			loginFragment.setPhone(s);
		} else if(fragmentIndex == 2){
			quickLoginFragment.setPhone(s);
		}
	}



	@Override
	public void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
	}

	private void doWeixinLogin() {
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister( this );
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every OK result is handled, whatever its requestCode, and isAgree defaults to true. The
		// final setChecked can fire the checkbox listener, which repeats the same propagation with
		// the same value.
		if(resultCode == RESULT_OK){
			agreed = data.getBooleanExtra("isAgree",true);
			if(quickLoginFragment!=null) {
				quickLoginFragment.setProtocolAgreed(agreed);
			}
			if(loginFragment!=null) {
				loginFragment.setAgreementChecked( agreed );
			}
			if(agreed){
				((TextView)findViewById(R.id.register_phone_protocol)).setText(R.string.text_i_agree);
			}else{
				((TextView)findViewById(R.id.register_phone_protocol)).setText( "我未同意" );
			}

			agreeCheckBox.setChecked( agreed );
		}
	}

	@Subscribe
	public void onEvent( FinishLoginEvent result ) {
		// Null events are ignored; any other event closes the login screen.
		if ( result == null ) return;
		finish();
	}
}
