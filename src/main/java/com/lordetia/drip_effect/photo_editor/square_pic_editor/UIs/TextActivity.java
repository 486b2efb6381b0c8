/*
 * Hosts a text-styling screen: the user types into an auto-fitting edit field and sets font, text
 * color and opacity, shadow color and radius, and a tiled-image or solid-color backdrop, then the
 * styled area is captured as a bitmap. onCreate wires the views, seek bars, four horizontal
 * palettes and a font grid, then posts a Runnable that restores earlier settings from the
 * launching Intent's extras and opens the keyboard tab. A global layout listener watches the soft
 * keyboard and swaps between it and the bottom tool panel, sharing klmust and tmpIcon with
 * onClick. On confirm the capture goes into the static resultBitmap and the activity finishes with
 * result code 2.
 */
package com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.TextModule.AutoFitEditText;

import texteditor.module.app.base.ui.adapters.ColorAdapter;
import texteditor.module.app.base.ui.adapters.BgImageAdapter;
import texteditor.module.app.base.ui.adapters.FontListAdapter;
import texteditor.module.app.base.ui.adapters.ItemTouchListener;
import app.drip.segment.BackgroundColorListener;
import app.drip.segment.FontItemClickListener;
import app.drip.segment.HintTextWatcher;
import app.drip.segment.ColorDialogOpener;
import app.drip.segment.SecondaryColorButtonListener;
import app.drip.segment.PrimaryColorButtonListener;
import app.drip.segment.TextSizeSeekListener;
import app.drip.segment.StickerSelectListener;
import app.drip.segment.PrimaryColorSelectListener;
import app.drip.segment.SecondaryColorSelectListener;

public class TextActivity extends Activity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	public ImageButton btAdd, btDone;
	/**
	 * Static holder for the captured image, written only by the confirm case in onClick, so it
	 * keeps the last capture until the next confirm.
	 */
	public static Bitmap resultBitmap;
	public Typeface tf;
	public RelativeLayout lay_kb, lay_txtfont, lay_txtcolor, lay_txtshadow,
			lay_txtbg, txtfont_rel, color_rel, shadow_rel, bg_rel;

	public RelativeLayout belowlay;
	public TextView hint_txt;

	public ImageView increase_btn,decrease_btn;

	public BgImageAdapter adp_bgImage;
	/**
	 * True after the keyboard tab is chosen; the layout listener clears it once the keyboard is
	 * seen open, and while it is false a closed keyboard makes the listener reopen the tab held in
	 * tmpIcon.
	 */
	public boolean klmust = true;
	public ColorAdapter adp_bColor;
	public FontListAdapter adpfont;
	/**
	 * Background settings read from the Intent extras; bgDrawable is a drawable name such as
	 * "btxt7" or "0" for none, and bgColor 0 means no solid color.
	 */
	public int bgAlpha = 255;
	public int bgColor = 0;
	public String bgDrawable = "0";

	public AutoFitEditText txt_text;
	public GridView fontlist;
	/**
	 * Last tool tab opened (font, color, shadow or background), starting as the font tab; the
	 * layout listener clicks it again when the keyboard closes.
	 */
	public View tmpIcon;
	public Bundle in;

	public ImageView lay_back_txt;
	public ImageView ic_kb;
	public InputMethodManager mgr;
	public String font_name = "";
	/**
	 * Hex strings of the last text and shadow colors set by applyColor; thdclr stays empty until a
	 * shadow color is applied, which makes the shadow seek bar fall back to a fixed color.
	 */
	public String clr = "", thdclr = "";

	public SeekBar sbAlpha, sbShadow, sbBgAlpha, sbsize;
	/**
	 * Order must match the drawable names: a restored name "btxtN" becomes adapter position N, so
	 * "btxt7" selects index 7 of this array.
	 */
	public int[] bgimg = new int[] { R.drawable.btxt0,    R.drawable.btxt1,
			R.drawable.btxt2,	R.drawable.btxt3,
			R.drawable.btxt4,	R.drawable.btxt5,
			R.drawable.btxt6,	R.drawable.btxt7,
			R.drawable.btxt8,	R.drawable.btxt9,
			R.drawable.btxt10,R.drawable.btxt11,
			R.drawable.btxt12,R.drawable.btxt13,
			R.drawable.btxt14,R.drawable.btxt15,
			R.drawable.btxt16,R.drawable.btxt17,
			R.drawable.btxt18,R.drawable.btxt19,
			R.drawable.btxt20,R.drawable.btxt21,
			R.drawable.btxt22,R.drawable.btxt23,
			R.drawable.btxt24  };

	/**
	 * Shared palette for the text, shadow and background color lists; entries are lowercase
	 * because restored colors are formatted as uppercase hex and lowercased before being compared
	 * here.
	 */
	public String[] txtclr = { "#000000", "#383838", "#717070", "#bcbbbb", "#f8f6f6",
			"#ffa800", "#ffcc00", "#ffe824", "#fcee74", "#b50000", "#ed0000",
			"#fd3e3e", "#ffabab", "#125301", "#2e8e15", "#59db36", "#b8ffa5",
			"#0244ec", "#0281ec", "#00b4ff", "#00deff" };
	public ColorAdapter adp_txtclr, adp_bgclr;

	/**
	 * Overwritten with the latest progress of whichever seek bar moved; its initial 100 is also
	 * the starting opacity bar value.
	 */
	public int progresssize = 100;
	public int shdwColor = Color.parseColor("#7641b6");
	public int progressshadow = 5;
	public int alphavalue = 100;
	public int color = Color.parseColor("#4149b6");
	public String text = "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		tf = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		fontlist = (GridView) findViewById(R.id.font_gridview);
		txt_text = (AutoFitEditText) findViewById(R.id.auto_fit_edit_text);
		lay_back_txt = (ImageView) findViewById(R.id.lay_back_txt);
		decrease_btn = (ImageView) findViewById(R.id.decrease_btn);
		increase_btn = (ImageView) findViewById(R.id.increase_btn);
		increase_btn.setOnClickListener(this);
		decrease_btn.setOnClickListener(this);
		btAdd = (ImageButton) findViewById(R.id.btn_back);
		btDone = (ImageButton) findViewById(R.id.btn_ok);

		hint_txt = (TextView) findViewById(R.id.hint_txt);
		belowlay = (RelativeLayout) findViewById(R.id.lay_below);
		lay_kb = (RelativeLayout) findViewById(R.id.laykeyboard);
		lay_txtfont = (RelativeLayout) findViewById(R.id.lay_txtfont);
		lay_txtcolor = (RelativeLayout) findViewById(R.id.lay_txtcolor);
		lay_txtshadow = (RelativeLayout) findViewById(R.id.lay_txtshadow);
		lay_txtbg = (RelativeLayout) findViewById(R.id.lay_txtbg);
		txtfont_rel = (RelativeLayout) findViewById(R.id.font_grid_rel);
		color_rel = (RelativeLayout) findViewById(R.id.color_rel);
		shadow_rel = (RelativeLayout) findViewById(R.id.shadow_rel);
		bg_rel = (RelativeLayout) findViewById(R.id.bg_rel);
		ic_kb = (ImageView) findViewById(R.id.ic_kb);
		tmpIcon = lay_txtfont;
		ic_kb.setOnClickListener(this);

		sbAlpha = (SeekBar) findViewById(R.id.seekBar1);
		sbsize = (SeekBar) findViewById(R.id.seekBarSize);
		sbShadow = (SeekBar) findViewById(R.id.seekBar2);
		sbBgAlpha = (SeekBar) findViewById(R.id.seekBar3);
		// Set before the listener is attached further down, so no onProgressChanged call results
		// from it.
		sbAlpha.setProgress(progresssize);
		txt_text.addTextChangedListener(new HintTextWatcher(this));

		findViewById(R.id.txt_bg_none).setOnClickListener(this);
		findViewById(R.id.color_picker3).setOnClickListener(
				new ColorDialogOpener(this));
		findViewById(R.id.color_picker2).setOnClickListener(
				new SecondaryColorButtonListener(this));
		findViewById(R.id.color_picker1).setOnClickListener(
				new PrimaryColorButtonListener(this));

		// One RecyclerView variable is reused for all four horizontal lists; each list gets its
		// own adapter and an ItemTouchListener wrapping the listener that handles a selection from
		// that list.
		adp_bgImage = new BgImageAdapter(this, bgimg);
		RecyclerView recy_bgImage = (RecyclerView) findViewById(R.id.backgdImage_recylr);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		recy_bgImage.setLayoutManager(linearLayoutManager);
		recy_bgImage.setHasFixedSize(true);
		recy_bgImage.setAdapter(adp_bgImage);
		recy_bgImage.addOnItemTouchListener(new ItemTouchListener(this,
				new StickerSelectListener(this)));

		adp_txtclr = new ColorAdapter(this, txtclr);
		recy_bgImage = (RecyclerView) findViewById(R.id.color_recylr);
		LinearLayoutManager lm = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		recy_bgImage.setLayoutManager(lm);
		recy_bgImage.setHasFixedSize(true);
		recy_bgImage.setAdapter(adp_txtclr);
		recy_bgImage.addOnItemTouchListener(new ItemTouchListener(this,
				new PrimaryColorSelectListener(this)));

		adp_bgclr = new ColorAdapter(this, txtclr);
		recy_bgImage = (RecyclerView) findViewById(R.id.shadow_recylr);
		lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
				false);
		recy_bgImage.setLayoutManager(lm);
		recy_bgImage.setHasFixedSize(true);
		recy_bgImage.setAdapter(adp_bgclr);
		recy_bgImage.addOnItemTouchListener(new ItemTouchListener(this,
				new SecondaryColorSelectListener(this)));

		adp_bColor = new ColorAdapter(this, txtclr);
		recy_bgImage = (RecyclerView) findViewById(R.id.backgdColor_recylr);
		lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
				false);
		recy_bgImage.setLayoutManager(lm);
		recy_bgImage.setHasFixedSize(true);
		recy_bgImage.setAdapter(adp_bColor);
		recy_bgImage.addOnItemTouchListener(new ItemTouchListener(this,
				new BackgroundColorListener(this)));


		btAdd.setOnClickListener(this);
		btDone.setOnClickListener(this);
		lay_kb.setOnClickListener(this);

		lay_txtfont.setOnClickListener(this);
		lay_txtcolor.setOnClickListener(this);
		lay_txtshadow.setOnClickListener(this);
		lay_txtbg.setOnClickListener(this);


		sbAlpha.setOnSeekBarChangeListener(this);


		sbShadow.setOnSeekBarChangeListener(this);


		sbBgAlpha.setOnSeekBarChangeListener(this);
		// The listener is already attached, so if this changes the value onProgressChanged runs
		// and, with thdclr still empty, draws a radius-5 shadow in the fallback color.
		sbShadow.setProgress(5);

		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		inputMethodManager.showSoftInput(txt_text, 0);

		// Set before TextSizeSeekListener is attached, so this starting value reaches no listener.
		sbsize.setProgress(100);
		sbsize.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
		adpfont = new FontListAdapter(this,
				getResources().getStringArray(R.array.fonts_array));
		fontlist = (GridView) findViewById(R.id.font_gridview);
		fontlist.setAdapter(adpfont);

		fontlist.setOnItemClickListener(new FontItemClickListener(this));

		// Defers the restore until after onCreate returns; createTiledBackground needs txt_text's
		// width and height, which are still zero before layout, and Bitmap.createBitmap rejects
		// zero sizes.
		lay_back_txt.post(new Runnable() {
			@Override
			public void run() {


				in = getIntent().getExtras();
				// Without extras nothing is restored and only the keyboard tab click at the end
				// runs.
				if (in != null) {
					text = in.getString("text", "");
					font_name = in.getString("fontName", "");

					color = in.getInt("tColor", Color.parseColor("#4149b6"));
					alphavalue = in.getInt("tAlpha", 100);
					shdwColor = in.getInt("shadowColor", Color.parseColor("#7641b6"));
					progressshadow = in.getInt("shadowProg", 5);

					bgDrawable = in.getString("bgDrawable", "0");

					bgColor = in.getInt("bgColor", 0);
					bgAlpha = in.getInt("bgAlpha", 255);

					txt_text.setText(text);
					// When these setProgress calls change the value they go through
					// onProgressChanged, so the restored opacity and shadow radius reach the text
					// as well as the bars.
					sbAlpha.setProgress(alphavalue);
					sbShadow.setProgress(progressshadow);
					// The shadow radius set just above must come first, because applyColor type 2
					// reads its radius from sbShadow.
					applyColor(color, 1);
					applyColor(shdwColor, 2);

					// Alpha is masked off and the RGB printed as six uppercase hex digits:
					// 0xFF4149B6 becomes "#4149B6", lowercased to "#4149b6"; that default is not
					// in txtclr, so no palette entry gets selected.
					String sHexColor = String.format("#%06X", (0xFFFFFF & color));
					for (int i = 0; i < txtclr.length; i++) {
						if (txtclr[i].equals(sHexColor.toLowerCase())) {
							adp_txtclr.selectPosition(i);
						}
					}
					if (!bgDrawable.equals("0")) {
						// getIdentifier turns the stored name into a drawable id, and the tile
						// bitmap is sized to the measured edit field.
						Bitmap b = createTiledBackground(TextActivity.this, getResources().getIdentifier(bgDrawable,
								"drawable", getPackageName()), txt_text.getWidth(), txt_text.getHeight());
						lay_back_txt.setImageBitmap(b);
						lay_back_txt.setVisibility(View.VISIBLE);
						lay_back_txt.postInvalidate();
						lay_back_txt.requestLayout();
						// Strips the "btxt" prefix to get the list position, e.g. "btxt12" gives
						// 12; a name with a non-numeric remainder would make parseInt throw.
						adp_bgImage.selectPosition(Integer.parseInt(bgDrawable.replace("btxt", "")));
					}

					if (bgColor != 0) {
						lay_back_txt.setBackgroundColor(bgColor);
						lay_back_txt.setVisibility(View.VISIBLE);

						sHexColor = String.format("#%06X", (0xFFFFFF & bgColor));

						for (int i = 0; i < txtclr.length; i++) {
							if (txtclr[i].equals(sHexColor.toLowerCase())) {
								adp_bColor.selectPosition(i);
							}
						}
					}

					// Applied whether or not a background was restored; through onProgressChanged
					// it sets lay_back_txt's alpha to bgAlpha/255, so the default 255 gives full
					// opacity.
					sbBgAlpha.setProgress(bgAlpha);
					// If font_name names no asset, createFromAsset throws and the empty catch
					// leaves the current typeface and grid selection in place.
					try {

						txt_text.setTypeface(Typeface.createFromAsset(
								getAssets(), font_name));
						String[] fonts_arr = getResources().getStringArray(
								R.array.fonts_array);
						for (int i = 0; i < fonts_arr.length; i++) {
							if (fonts_arr[i].equals(font_name)) {
								adpfont.selectedPosition = i;
								adpfont.notifyDataSetChanged();
							}
						}
					} catch (Exception e) {

					}

					sHexColor = String.format("#%06X", (0xFFFFFF & shdwColor));

					for (int i = 0; i < txtclr.length; i++) {
						if (txtclr[i].equals(sHexColor.toLowerCase())) {
							adp_bgclr.selectPosition(i);
						}
					}

				}
				// Runs with or without extras, opening the keyboard tab: klmust becomes true and
				// the soft keyboard is requested.
				lay_kb.performClick();

			}
		});





		TextView toptext = (TextView) findViewById(R.id.headertext);
		toptext.setTypeface(tf);

		txt_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				View rootView = txt_text.getRootView();
				Rect rect = new Rect();
				rootView.getWindowVisibleDisplayFrame(rect);
				// The soft keyboard counts as shown when more than 128dp of the window is covered
				if (rootView.getBottom() - rect.bottom > rootView.getResources().getDisplayMetrics().density * 128.0f) {
					// Keyboard open: the tool panel is hidden, the keyboard icon highlighted, and
					// klmust cleared so the next layout with the keyboard closed restores the last
					// tab.
					belowlay.setVisibility(View.INVISIBLE);
					updateTabIcons(R.id.laykeyboard);
					klmust = false;
				} else if (!klmust) {
					updateTabIcons(tmpIcon.getId());
					tmpIcon.performClick();
				}
			}
		});
	}


	/**
	 * Fills a width-by-height ARGB_8888 bitmap with the resource image repeated in both directions
	 * from the top-left; a 100×50 tile on a 300×200 area gives 3 columns and 4 rows. Both sizes
	 * must be positive.
	 */
	public Bitmap createTiledBackground (Context context,int resourceID,int width,int height){
		Rect rect = new Rect(0,0,width,height);
		Paint paint = new Paint();
		BitmapShader patternBMPshader = new BitmapShader (
				BitmapFactory.decodeResource(context.getResources(), resourceID,
						new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		paint.setShader(patternBMPshader);
		Bitmap bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawRect(rect,paint);
		return bitmap;
	}


	// Highlights the icon of the selected tab and resets the others
	public void updateTabIcons(int id)
	{
		// Each branch sets child 0 of all five tab layouts, giving only the chosen tab its "1"
		// icon variant; an id matching no branch leaves the icons unchanged, and every tab layout
		// must hold its icon as first child.
		if (id == R.id.laykeyboard) {

			lay_kb.getChildAt(0).setBackgroundResource(R.drawable.textlib_kb1);
			lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text);
			lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor);
			lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow);
			lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg);



		}
		if (id == R.id.lay_txtfont) {

			lay_kb.getChildAt(0).setBackgroundResource(R.drawable.textlib_kb);
			lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text1);
			lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor);
			lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow);
			lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg);
		}

		if (id == R.id.lay_txtcolor) {

			lay_kb.getChildAt(0).setBackgroundResource(R.drawable.textlib_kb);
			lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text);
			lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor1);
			lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow);
			lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg);
		}
		if (id == R.id.lay_txtshadow) {

			lay_kb.getChildAt(0).setBackgroundResource(R.drawable.textlib_kb);
			lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text);
			lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor);
			lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow1);
			lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg);
		}
		if (id == R.id.lay_txtbg) {

			lay_kb.getChildAt(0).setBackgroundResource(R.drawable.textlib_kb);
			lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text);
			lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor);
			lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow);
			lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg1);
		}
	}




	/**
	 * Type 1 sets the text color, type 2 the shadow color; any other type does nothing. The color
	 * is stored, turned into hex and parsed back: opaque 0xFF4149B6 gives "ff4149b6", which
	 * parseColor reads as alpha, red, green, blue.
	 */
	public void applyColor(int color, int type) {
		if (type == 1) {
			this.color = color;
			clr = Integer.toHexString(color);
			txt_text.setTextColor(Color.parseColor("#" + clr));
		} else if (type == 2) {
			shdwColor = color;
			// The shadow keeps the radius currently set on sbShadow.
			int shadowRadius = sbShadow.getProgress();
			thdclr = Integer.toHexString(color);
			txt_text.setShadowLayer(shadowRadius, 0, 0, Color.parseColor("#"
					+ thdclr));
		}
	}



	@Override
	public void onClick(View v) {
		int count;
		// The four tool-tab cases share one pattern: highlight the icon, remember the tab in
		// tmpIcon, show only its panel, make belowlay visible and hide the keyboard.
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_ok:
				// This local shadows the text field; whitespace-only input is rejected with a
				// toast.
				String text = txt_text.getText().toString().trim();
				if (text.length() > 0) {
					mgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					// Captures the lay_image_Get layout through its drawing cache into the static
					// resultBitmap; the result intent carries only a fixed message, so the image
					// is handed over through that field.
					RelativeLayout relativeLayout = ((RelativeLayout) findViewById(R.id.lay_image_Get));
					relativeLayout.setDrawingCacheEnabled(true);
					resultBitmap = Bitmap.createBitmap(relativeLayout.getDrawingCache());
					relativeLayout.setDrawingCacheEnabled(false);
					Intent intent = new Intent();
					intent.putExtra("MESSAGE", "massage");
					TextActivity.this.setResult(2, intent);
					finish();
				} else {
					Toast.makeText(this, "Please enter some text...", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ic_kb:
			case R.id.laykeyboard:


				// Set before the keyboard opens so the layout listener does not reopen tmpIcon's
				// panel in the meantime.
				klmust = true;


				updateTabIcons(v.getId());

				mgr.showSoftInput(txt_text, 0);

				break;

			case R.id.lay_txtfont:
				updateTabIcons(v.getId());
				// Remembered so the layout listener can reopen this tab after the keyboard closes.
				tmpIcon = v;
				txtfont_rel.setVisibility(View.VISIBLE);
				color_rel.setVisibility(View.GONE);
				shadow_rel.setVisibility(View.GONE);
				bg_rel.setVisibility(View.GONE);

				belowlay.setVisibility(View.VISIBLE);
				mgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				break;
			case R.id.lay_txtcolor:
				updateTabIcons(v.getId());
				tmpIcon = v;
				txtfont_rel.setVisibility(View.GONE);
				color_rel.setVisibility(View.VISIBLE);
				shadow_rel.setVisibility(View.GONE);
				bg_rel.setVisibility(View.GONE);

				belowlay.setVisibility(View.VISIBLE);
				mgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

				break;
			case R.id.lay_txtshadow:
				updateTabIcons(v.getId());
				tmpIcon = v;
				txtfont_rel.setVisibility(View.GONE);
				color_rel.setVisibility(View.GONE);
				shadow_rel.setVisibility(View.VISIBLE);
				bg_rel.setVisibility(View.GONE);

				belowlay.setVisibility(View.VISIBLE);
				mgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				break;
			case R.id.lay_txtbg:
				updateTabIcons(v.getId());
				tmpIcon = v;
				txtfont_rel.setVisibility(View.GONE);
				color_rel.setVisibility(View.GONE);
				shadow_rel.setVisibility(View.GONE);
				bg_rel.setVisibility(View.VISIBLE);

				belowlay.setVisibility(View.VISIBLE);
				mgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			    break;
			case R.id.txt_bg_none:
				// Hides the background and also moves sbBgAlpha to 0, so the alpha slider agrees
				// with it.
				lay_back_txt.setAlpha(0.0f);

				sbBgAlpha.setProgress(0);
				adp_bgImage.selectPosition(500);
				adp_bColor.selectPosition(500);


				break;

			case R.id.increase_btn:
				// Steps the shadow radius by 2; SeekBar.setProgress clamps to the bar's range, and
				// onProgressChanged then redraws the shadow.
				count = sbShadow.getProgress();
				count = count + 2;
				sbShadow.setProgress(count);

				break;
			case R.id.decrease_btn:
				count = sbShadow.getProgress();
				count = count - 2;
				sbShadow.setProgress(count);
				break;
		}
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Recorded for every bar, not only the size bar; the bar id then picks the effect.
		progresssize = progress;
		switch (seekBar.getId()) {
			case R.id.seekBar1:
				// Opacity is progress over max: 50 on a max of 100 gives 0.5.
				float alpha = (float) seekBar.getProgress()
						/ (float) seekBar.getMax();
				txt_text.setAlpha(alpha);
				break;
			case R.id.seekBar2:
				// Shadow radius equals progress with zero offset; until applyColor type 2 runs,
				// thdclr is empty and a fixed fallback color is used.
				if (thdclr.equals(""))
					txt_text.setShadowLayer(progress, 0, 0,
							Color.parseColor("#fdab52"));
				else
					txt_text.setShadowLayer(progress, 0, 0,
							Color.parseColor("#" + thdclr));
				break;
			case R.id.seekBar3:
				// Assumes sbBgAlpha runs from 0 to 255; for example, 128 gives about 0.5.
				float val = (float) progress / (float) 255;
				lay_back_txt.setAlpha(val);
				break;
		}
	}

	/**
	 * Both tracking callbacks are required by SeekBar.OnSeekBarChangeListener and do nothing here.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
