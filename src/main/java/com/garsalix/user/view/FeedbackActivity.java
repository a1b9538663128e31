/*
 * Collects user feedback and submits it through FeedbackPresenter: a tag chosen from those the
 * presenter loads, text of at most 200 characters, and up to six photos from the camera or the
 * picker screen. The photo grid is backed by `images`, which normally ends with an empty-path
 * placeholder whose tap opens the camera/album chooser; both sources are gated by runtime
 * permissions. With photos, submitting compresses them on a pool thread and asks the presenter to
 * upload them, and showUploadedPics then submits the params with the returned URLs; without photos
 * the params go straight to the presenter. The loading dialog opened at submit is closed by the
 * success, failure or upload-error callback.
 */
package com.garsalix.user.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.user.FeedBackParams;
import com.garsalix.bean.user.FeedTagBean;
import com.garsalix.bean.user.ImageBean;
import com.garsalix.bean.user.SaveFeedbackPicResult;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.adapter2.ItemChildClickListener;
import com.garsalix.common.base.adapter2.ItemClickListener;
import com.garsalix.common.base.adapter2.MultiItemAdapter;
import com.garsalix.common.util.AppUtils;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.FileUtil;
import com.garsalix.common.util.ImageUtils;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.common.view.customedialog.DialogManager;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.widget.TagView;
import com.garsalix.main.adapter2.FeedbackImageItem;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.user.contract.FeedbackContract;
import com.garsalix.user.presenter.FeedbackPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class FeedbackActivity extends BaseActivity implements FeedbackContract.View2, EasyPermissions.PermissionCallbacks {

	/**
	 * Text length cap: afterTextChanged trims anything longer to this many characters, and the
	 * counter shows the current length against it.
	 */
	private static final int MAX_CONTENT_LENGTH = 200;

	/**
	 * EasyPermissions request code, matched in onPermissionsGranted to resume the action that
	 * asked for permission.
	 */
	private static final int PERMISSION_CAMERA = 1;

	private static final int PERMISSION_STORAGE = 2;

	/**
	 * Activity-result request code, told apart from REQUEST_PICK_IMAGE in onActivityResult.
	 */
	private static final int REQUEST_CAPTURE = 100;

	private static final int REQUEST_PICK_IMAGE = 101;

	private static final String RATIONALE_CAMERA = "申请打开相机拍照权限";

	private static final String RATIONALE_STORAGE = "申请访问媒体库权限";

	/**
	 * Both read and write access must be held before the picker is opened.
	 */
	private static String[] STORAGE_PERMISSIONS =
				{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	@BindView(R.id.rl_root)
	RelativeLayout rl_root;

	@BindView(R.id.scrollview)
	ScrollView scrollview;

	@BindView(R.id.rv_photo)
	RecyclerView rv_photo;

	@BindView(R.id.flexBoxLayout)
	FlexboxLayout flexBoxLayout;

	@BindView(R.id.et_content)
	EditText et_content;

	@BindView(R.id.tv_remainCount)
	TextView tv_remainCount;

	@BindView(R.id.tv_commit)
	TextView tv_commit;

	private Unbinder unbinder;

	private MultiItemAdapter<ImageBean> photoAdapter;

	/**
	 * Grid data: real photos carry a file path, the placeholder has an empty path, and
	 * getSelectedImages filters on that difference.
	 */
	private List<ImageBean> images = new ArrayList<>();

	/**
	 * Where the camera writes its photo; kept across recreation through
	 * onSaveInstanceState/onCreate because onActivityResult reads it after the camera app returns.
	 */
	private File captureFile;

	/**
	 * Created on the first submit and reused after that.
	 */
	private Dialog loadingDialog;

	FeedbackPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before anything else so a camera result delivered to a recreated activity can
		// still find its file.
		if (savedInstanceState != null && savedInstanceState.getString("captureFile") != null) {
			captureFile = new File(savedInstanceState.getString("captureFile"));
		}
		setContentView(R.layout.activity_feedback);
		unbinder = ButterKnife.bind(this);//绑定ButternKnife

		initViews();
		initListeners();
	}

	private void initViews() {
		// Counter starts at 0 of MAX_CONTENT_LENGTH before any text exists.
		tv_remainCount.setText(String.format(Locale.getDefault(), "%d/%d字", 0, MAX_CONTENT_LENGTH));

		rv_photo.setLayoutManager(new GridLayoutManager(this, 3));

		FeedbackImageItem imageItem = new FeedbackImageItem();
		photoAdapter = new MultiItemAdapter<>(imageItem);
		rv_photo.setAdapter(photoAdapter);

		// The list starts holding only the placeholder, so the grid shows just the add cell.
		addPlaceholder();
		photoAdapter.setData(images);

		// A child click removes the photo at that position; if the list then no longer ends with a
		// placeholder (it had been full), one is appended so photos can be added again.
		imageItem.setOnItemChildClickListener(new ItemChildClickListener<ImageBean>() {

			@Override
			public void onItemChildClick(View view, ImageBean data, int position) {
				images.remove(position);
				if (!isAddPlaceholderLast()) {
					addPlaceholder();
				}
				photoAdapter.setData(images);
				updateSubmitButton();
			}
		});

		photoAdapter.setOnItemClickListener(new ItemClickListener<ImageBean>() {

			@Override
			public void onItemClick(ImageBean data, int position) {
				// Only the last cell with an empty path, the placeholder, opens the chooser; taps
				// on real photos do nothing.
				if (position == photoAdapter.getItemCount() - 1 && "".equals(data.getPath())) {
					showImageSourceDialog();
				}
			}
		});
		presenter = new FeedbackPresenter(this);
		// Results arrive asynchronously in showFeedTags.
		presenter.requestFeedTags(2);
	}

	private void initListeners() {
		et_content.setFilters(new InputFilter[] { new InputFilter() {

			// Matches characters in these surrogate-pair blocks and in the U+2600 to U+27FF range.
			String emojiRegex = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|[\\ud83e\\udc00-\\ud83e\\udfff]";

			Pattern emojiPattern = Pattern.compile(emojiRegex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned desc, int dest0, int dend) {
				// If any character of the inserted text matches, the whole insertion is rejected
				// by returning an empty string; otherwise it is accepted unchanged.
				Matcher emojiMatcher = emojiPattern.matcher(source);
				if (emojiMatcher.find()) {
					return "";
				}
				return source;
			}
		} });

		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence source, int start, int before, int count) {
				tv_remainCount.setText(String.format(Locale.getDefault(), "%d/%d", source.length(), MAX_CONTENT_LENGTH));
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void afterTextChanged(Editable s) {

				// Rechecked on every edit, since canSubmit depends on whether the text is empty.
				updateSubmitButton();

				// E.g. pasting up to 205 characters keeps the first 200 and puts the cursor at the
				// end; setText re-enters this watcher with 200 characters, so the trim does not
				// repeat.
				if (s.length() > MAX_CONTENT_LENGTH) {
					String oldString = s.toString().substring(0, MAX_CONTENT_LENGTH);
					et_content.setText(oldString);
					et_content.setSelection(oldString.length());
					ToastManager.getInstance().showToast(TrainApplication.getAppContext(), String.format(Locale.CHINA, "字数最多输入%d字", MAX_CONTENT_LENGTH));
				}
			}
		});

		tv_commit.setOnClickListener(new ClickUtils.SingleClickListener() {
			@Override
			protected void onSingleClick(View view) {
				// The button is only restyled, never disabled, so the submit conditions are
				// checked again here.
				if (canSubmit()) {
					submitFeedback();
				}
			}
		});
	}

	private void updateSubmitButton() {
		// Bright background when canSubmit holds, faded one otherwise.
		int backgroundResId = canSubmit() ? R.drawable.shape_rectange_half_circle_ff0082f5
					: R.drawable.shape_rectange_half_circle_660082f5;
		tv_commit.setBackgroundResource(backgroundResId);
	}

	/**
	 * Needs a checked tag plus either non-empty text or at least one real photo: tag with one
	 * photo and no text passes, text without a tag fails.
	 */
	private boolean canSubmit() {
		TagView tagView = getSelectedTag();
		if (tagView == null) {
			return false;
		}

		String content = et_content.getText().toString();
		return !TextUtils.isEmpty(content) || getSelectedImages().size() != 0;
	}

	@Override
	public void showFeedTags(List<FeedTagBean.TagBean> tags) {
		renderTags(tags);
		bindTagListeners();
	}

	@Override
	public void showSubmitSuccess() {
		ToastManager.getInstance().showToast(TrainApplication.getAppContext(), "反馈成功");
		dismissLoading();
		// Success closes the screen.
		finish();
	}

	@Override
	public void showSubmitFailure() {
		ToastManager.getInstance().showToast(TrainApplication.getAppContext(), "反馈失败");
		// The screen stays open with its input so the user can retry.
		dismissLoading();
	}

	@Override
	public void showUploadedPics(List<SaveFeedbackPicResult.ValueBean> picList) {
		// Second step of a photo submission: the uploaded URLs, in the order returned, become the
		// detail picture list of the submitted params.
		FeedBackParams feedback = buildFeedbackParams();
		List<FeedBackParams.DetailPicListBean> pics = new ArrayList<>();
		for (int i = 0; i < picList.size(); i++) {
			FeedBackParams.DetailPicListBean pic = new FeedBackParams.DetailPicListBean();
			pic.setUrl(picList.get(i).getPicUrl());
			pics.add(pic);
		}
		feedback.setDetailPicList(pics);
		presenter.requestSubmitFeedback(feedback);
	}

	@Override
	public void showError11() {
		// Upload failed, so no feedback is submitted.
		ToastManager.getInstance().showToast(TrainApplication.getAppContext(), "反馈图片上传失败");
		dismissLoading();
	}

	/**
	 * 提交反馈
	 */
	private void submitFeedback() {
		// Checked before the dialog is shown, so an offline tap shows only a toast.
		if(!NetworkUtils.isConnected(this)) {
			ToastManager.getInstance().showToast(TrainApplication.getAppContext(), "网络异常 请稍后重试");
			return;
		}
		showLoading2();

		// getSelectedImages never returns null; only the count decides which path is taken.
		if (getSelectedImages() != null && getSelectedImages().size() > 0) {
			//先上传图片
			uploadImagesAndSubmit();
		}else{
			submitFeedbackWithoutImages();
		}
	}

	private void uploadImagesAndSubmit() {
		// Compression reads and writes files, so it runs on the app's thread pool, and the upload
		// request is issued from that thread.
		TrainApplication.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				presenter.requestUploadPics(compressImageFiles());
			}
		});
	}

	/**
	 * 没有图片的情况下，直接去提交反馈
	 */
	private void submitFeedbackWithoutImages() {
		FeedBackParams feedBackParams = buildFeedbackParams();
		presenter.requestSubmitFeedback(feedBackParams);
	}

	private void dismissLoading() {
		// Null when no submit has happened yet.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private void showLoading2() {
		if (loadingDialog == null) {
			loadingDialog = DialogManager.getInstance(this).showDialog(true, "提交中");
		} else {
			loadingDialog.show();
		}
	}

	/**
	 * Fills the params from the text, the session user, device type, app version and the checked
	 * tag; with no tag checked the label and type id are left unset.
	 */
	private FeedBackParams buildFeedbackParams() {
		FeedBackParams feedBackParams = new FeedBackParams();
		feedBackParams.setContent(et_content.getText().toString());
		feedBackParams.setCreateUser(Session.initInstance().getUserInfo().userId);
		feedBackParams.setDeviceType(AppUtils.getMobileType());
		if (getSelectedTag() != null) {
			feedBackParams.setFeedbackLabel(getSelectedTag().getText().toString());
			feedBackParams.setFeedbackTypeId(getSelectedTag().getTypeId());
		}
		feedBackParams.setFeedbackResource(2);
		feedBackParams.setNickName(Session.initInstance().getUserInfo().nickName);
		feedBackParams.setUserMobile(Session.initInstance().getUserInfo().loginMobile);
		feedBackParams.setVersion(AppUtils.getVersionName(this));
		return feedBackParams;
	}

	/**
	 * Each real photo is compressed and saved as a new local file, keeping the order of the
	 * selection.
	 */
	private List<File> compressImageFiles() {
		List<File> files = new ArrayList<>();
		ArrayList<ImageBean> selectedImages = getSelectedImages();
		for (int i = 0; i < selectedImages.size(); i++) {
			Bitmap bitmap = ImageUtils.compressImage(selectedImages.get(i).getPath(), 1);
			files.add(FileUtil.saveBitmapToLocal(bitmap));
		}
		return files;
	}

	/**
	 * Returns the first checked tag in layout order, or null; bindTagListeners keeps at most one
	 * checked.
	 */
	private TagView getSelectedTag() {
		int childCount = flexBoxLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			TagView tagView = (TagView)flexBoxLayout.getChildAt(i);
			if (tagView.isChecked()) {
				return tagView;
			}
		}

		return null;
	}

	/**
	 * Tags behave like radio buttons: tapping an unchecked tag checks it and unchecks every other,
	 * while tapping the checked one leaves it checked, so a chosen tag cannot be cleared.
	 */
	private void bindTagListeners() {
		final int childCount = flexBoxLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final TagView tagView = (TagView)flexBoxLayout.getChildAt(i);
			tagView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// childCount was captured when listeners were bound and is reused for the
					// uncheck loop.
					if (!tagView.isChecked()) {
						tagView.setChecked(true);

						int currentIndex = flexBoxLayout.indexOfChild(tagView);
						for (int i = 0; i < childCount; i++) {
							if (i != currentIndex) {
								((TagView)flexBoxLayout.getChildAt(i)).setChecked(false);
							}
						}
					}

					updateSubmitButton();
				}
			});
		}
	}

	private boolean isAddPlaceholderLast() {
		// Reads the last entry, so the list must not be empty.
		return TextUtils.isEmpty(images.get(images.size() - 1).getPath());
	}

	private void addPlaceholder() {
		ImageBean image = new ImageBean();
		// An empty path is what marks this entry as the placeholder.
		image.setPath("");
		images.add(image);
	}

	private void renderTags(List<FeedTagBean.TagBean> tags) {
		// With no tags the row is hidden, and canSubmit can never be true because no tag can be
		// checked.
		if (tags == null || tags.size() == 0) {
			ViewUtils.goneView(flexBoxLayout);
			return;
		}

		ViewUtils.visibleView(flexBoxLayout);
		int size = tags.size();
		for (int i = 0; i < size; i++) {
			String typeName = tags.get(i).getTypeName();
			int typeId = tags.get(i).getTypeId();
			TagView tagView = new TagView(this);

			// Padding and margins are given in dp and converted to pixels for the current screen.
			int paddingH = DensityUtil.dp2px(10.0F);
			int paddingV = DensityUtil.dp2px(6.0F);
			tagView.setPadding(paddingH, paddingV, paddingH, paddingV);

			FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = DensityUtil.dp2px(10.0F);
			layoutParams.topMargin = DensityUtil.dp2px(10.0F);
			tagView.setText(typeName);
			tagView.setTypeId(typeId);
			tagView.setGravity(Gravity.CENTER);
			flexBoxLayout.addView(tagView, layoutParams);
		}
	}

	/**
	 * Reads the adapter's data and skips empty paths: [a.jpg, b.jpg, placeholder] yields two
	 * images.
	 */
	private ArrayList<ImageBean> getSelectedImages() {
		ArrayList<ImageBean> selectedImages = new ArrayList<>();
		List<ImageBean> imageBeans = photoAdapter.getData();
		for (int i = 0; i < imageBeans.size(); i++) {
			if(!TextUtils.isEmpty(imageBeans.get(i).getPath())){
				selectedImages.add(imageBeans.get(i));
			}
		}
		return selectedImages;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// pickImages passes the current selection to the picker, which returns the whole
		// selection, so the list is replaced rather than appended; e.g. four returned images plus
		// a placeholder make five entries.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}

			images.clear();
			ArrayList<ImageBean> choosedImage = data.getParcelableArrayListExtra("images");
			images.addAll(choosedImage);
			if (images.size() < 6) {
				addPlaceholder();
			}
			photoAdapter.setData(images);
			updateSubmitButton();
		}

		// The file is scanned into the media store on any result code, including a cancelled
		// capture.
		if (requestCode == REQUEST_CAPTURE) {
			MediaScannerConnection.scanFile(TrainApplication.getAppContext(), new String[]{captureFile.getAbsolutePath()}, null, null);
			if (resultCode == RESULT_OK) {
				ImageBean imageBean = new ImageBean();
				imageBean.setPath(captureFile.getAbsolutePath());
				imageBean.setSelected(true);
				// Inserted before the last entry so the placeholder stays at the end.
				images.add(images.size() - 1, imageBean);
				// Five photos plus placeholder become seven entries after the insert; subList(0,
				// 6) keeps six photos and drops the placeholder.
				if (images.size() >= 6) {
					images = images.subList(0, 6);
				}
				photoAdapter.setData(images);
				updateSubmitButton();
			}
		}
	}

	/**
	 * 图片选择dialog
	 */
	public void showImageSourceDialog() {

		DialogUtils.dialogPublishCustomSelectView(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
					case R.id.view_custom_selector_first:
						// From Android M the camera needs a runtime permission; older versions
						// capture directly.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							requestCameraPermissionAndCapture();
							break;
						}
						//拍照
						capturePhoto();
						break;
					case R.id.view_custom_selector_second:
						//相册
						requestStoragePermissionAndPick();
						break;
					default:
						break;
				}
			}
		});
	}

	private void requestCameraPermissionAndCapture() {
		// If already granted the camera opens now; otherwise onPermissionsGranted resumes with
		// PERMISSION_CAMERA.
		if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
			capturePhoto();
		} else {
			EasyPermissions.requestPermissions(this,
						RATIONALE_CAMERA,
						PERMISSION_CAMERA,
						new String[]{Manifest.permission.CAMERA});
		}
	}

	private void requestStoragePermissionAndPick() {
		if (EasyPermissions.hasPermissions(this, STORAGE_PERMISSIONS)) {
			pickImages();
		} else {
			EasyPermissions.requestPermissions(this, RATIONALE_STORAGE, PERMISSION_STORAGE, STORAGE_PERMISSIONS);
		}
	}

	public void pickImages() {
		Intent intent = new Intent(this, PickImageActivity.class);
		// The current selection is handed over so the picker can start from it.
		intent.putParcelableArrayListExtra("images", getSelectedImages());
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	private void capturePhoto() {
		//这是创建了一个外部拍照的文件
		captureFile = FileUtil.createCaptureFile();
		try {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Uri outputUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", captureFile);
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
			} else {
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
			}
			takePictureIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			startActivityForResult(takePictureIntent, REQUEST_CAPTURE);
		} catch (Exception e) {
			if (AppEnvConfig.featureEnabled) {
				e.printStackTrace();
			}
			ToastManager.getInstance().showToastCenter(this, "相机权限已关闭", ToastManager.TOAST_TYPE.ERROR);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		switch (requestCode) {
			case PERMISSION_CAMERA:
				capturePhoto();
				break;
			case PERMISSION_STORAGE:
				pickImages();
				break;
			default:
				break;
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only saved once a capture has been started.
		if (captureFile != null) {
			outState.putString("captureFile", captureFile.getAbsolutePath());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the view references bound in onCreate.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}
}
