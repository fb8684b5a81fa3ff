/*
 * Lets the user pick one of three font sizes. Each size is a RadioButton whose index in
 * fontButtonIds matches a FontSize ordinal. onCreate checks the button for the stored size and
 * prepares a 35 dp check-mark drawable. onClick redraws the marks through refreshFont, then stores
 * the size for the tapped button's index through FontSize.fromIndex.
 */
package com.brimetro.cpnews.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.andframe.h.f;
import com.andframe.feature.DensityUtil;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.AppSettings;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.FontSize;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

/**
 * 设置字体大小
 */
public class SetFontActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;

	/**
	 * The order big, middle, small must match the FontSize ordinals, because index i is compared
	 * with ordinal() and turned back with fromIndex(i).
	 */
	private int[] fontButtonIds = { R.id.setfont_big, R.id.setfont_in, R.id.setfont_small };
	private RadioButton[] fontButtons;
	private Drawable hookIcon;

	private AppSettings fontSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState, f intent) throws Exception {
		super.onCreate(savedInstanceState, intent);
		setContentView(R.layout.activity_setfont);

		fontSetting = Application.getInstance().getSettings();
		titleBar = new TitleBar(this);
		titleBar.setTitle("字体大小");

		// 获取字体
		FontSize fontSize = fontSetting.getFontSize();
		// 根据字体状态设置字体按钮
		fontButtons = new RadioButton[fontButtonIds.length];
		for (int i = 0; i < fontButtonIds.length; i++) {
			fontButtons[i] = findView(fontButtonIds[i]);
			fontButtons[i].setOnClickListener(this);
			// For example, a stored size with ordinal 1 checks setfont_in and unchecks the other
			// two buttons.
			if (fontSize.ordinal() == i) {
				fontButtons[i].setChecked(true);
			} else {
				fontButtons[i].setChecked(false);
			}
		}
		// 设置对勾的图标
		hookIcon = getResources().getDrawable(R.drawable.icon_hook);

		DensityUtil converter = new DensityUtil(this);
		// setCompoundDrawables draws with the drawable's own bounds, so without this setBounds the
		// mark would have no size.
		hookIcon.setBounds(0, 0, converter.dpToPx(35.0F), converter.dpToPx(35.0F));
	}

	@Override
	public void onClick(View v) {
		// The tapped RadioButton is already checked at this point, so refreshFont moves the mark
		// to it before the new size is saved.
		refreshFont();
		for (int i = 0; i < fontButtonIds.length; i++) {
			if (fontButtonIds[i] == v.getId()) {
				fontSetting.setFontSize(FontSize.fromIndex(i));
				break;
			}
		}
	}

	/**
	 * 设置选择中的文字大小按钮状态
	 */
	@Override
	public void refreshFont() {
		super.refreshFont();
		// Only the checked button shows the mark, on its right side; the others get no drawables
		// at all.
		for (RadioButton radioButton : fontButtons) {
			if (radioButton.isChecked()) {
				radioButton.setCompoundDrawables(null, null, hookIcon, null);
			} else {
				radioButton.setCompoundDrawables(null, null, null, null);
			}
		}
	}
}
