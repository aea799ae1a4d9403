package pelvedor.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build.VERSION;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the consent dialog's view tree in code. rootLayout is the view to attach; the buttons,
 * link text and icon are package-visible so callers can set listeners and content.
 */
final class ConsentDialogView {
    /**
     * Shared by all instances. It only supplies topImage with an id that iconImage's alignment
     * rule can refer to.
     */
    private static int viewIdCounter = 0;
    private final DisplayMetrics displayMetrics;
    Context context;
    LinearLayout rootLayout;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private TextView titleText;
    private RelativeLayout imageContainer;
    private ImageView topImage;
    ImageView iconImage;
    private LinearLayout buttonRow;
    Button cancelButton;
    Button confirmButton;
    TextView linkText;
    private LinearLayout footerRow;
    private ImageView footerIcon;
    private TextView footerText;
    private LinearLayout noticeRow;
    private ImageView noticeIcon;
    private TextView noticeText;

    ConsentDialogView(Context context) {
        this.context = context;
        this.displayMetrics = this.context.getResources().getDisplayMetrics();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT in every layout param below; orientation 1 is
        // vertical.
        ViewGroup.LayoutParams rootParams = new LinearLayout.LayoutParams(-1, -1);
        this.rootLayout = new LinearLayout(this.context);
        this.rootLayout.setLayoutParams(rootParams);
        this.rootLayout.setOrientation(1);

        ViewGroup.LayoutParams scrollParams = new ViewGroup.LayoutParams(-1, -1);
        this.scrollView = new ScrollView(this.context);
        this.scrollView.setLayoutParams(scrollParams);
        // Keeps the scroll bar visible, so users can see that more content lies below.
        this.scrollView.setScrollbarFadingEnabled(false);
        this.rootLayout.addView(this.scrollView);

        // Height wraps the content so the ScrollView can scroll it when it is taller than the
        // screen.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -2);
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setLayoutParams(contentParams);
        this.contentLayout.setOrientation(1);
        // Padding is in dp: 31 dp on a 480 dpi screen becomes 93 px.
        this.contentLayout.setPadding(dpToPx(31.0f), dpToPx(50.0f), dpToPx(31.0f), dpToPx(50.0f));
        this.contentLayout.setVerticalScrollBarEnabled(true);
        this.scrollView.addView(this.contentLayout);

        this.titleText = new TextView(this.context);
        ViewGroup.LayoutParams titleTextParams = new ViewGroup.LayoutParams(-1, -2);
        this.titleText.setLayoutParams(titleTextParams);
        this.titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.titleText.setTextColor(Color.parseColor("#7d7d7d"));
        // Unit 2 is sp, so the text follows the user's font-size setting.
        this.titleText.setTextSize(2, 16.0f);
        this.titleText.setText(UiStrings.bodyFreeNote);
        this.contentLayout.addView(this.titleText);

        ViewGroup.LayoutParams imageContainerParams = new ViewGroup.LayoutParams(-1, -2);
        this.imageContainer = new RelativeLayout(this.context);
        this.imageContainer.setLayoutParams(imageContainerParams);
        this.contentLayout.addView(this.imageContainer);

        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(-1, dpToPx(100.0f));
        imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.topImage = new ImageView(this.context);
        this.topImage.setLayoutParams(imageViewParams);
        this.topImage.setPadding(0, 0, dpToPx(2.0f), 0);
        // Wraps back to 1 after 16777215, so the id is always between 1 and 16777215. It must be
        // set before iconImage's rule reads getId().
        viewIdCounter++;
        if (viewIdCounter > 16777215) {
            viewIdCounter = 1;
        }
        this.topImage.setId(viewIdCounter);
        this.topImage.setImageBitmap(decodeBase64Bitmap(EncodedImages.encodedPngWide));
        this.imageContainer.addView(this.topImage);
        RelativeLayout.LayoutParams iconImageParams = new RelativeLayout.LayoutParams(dpToPx(36.0f), dpToPx(36.0f));
        // The bottom margin is set on the top image's params, not on the icon's
        imageViewParams.setMargins(0, 0, 0, dpToPx(9.0f));
        this.iconImage = new ImageView(this.context);
        // ALIGN_BOTTOM lines up the icon's bottom edge with the top image's.
        iconImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconImageParams.addRule(RelativeLayout.ALIGN_BOTTOM, this.topImage.getId());
        this.iconImage.setLayoutParams(iconImageParams);
        this.iconImage.setPadding(0, 0, dpToPx(2.0f), 0);
        this.imageContainer.addView(this.iconImage);

        ViewGroup.MarginLayoutParams buttonsRowParams = new ViewGroup.MarginLayoutParams(-1, dpToPx(45.0f));
        buttonsRowParams.setMargins(0, dpToPx(25.0f), 0, 0);
        this.buttonRow = new LinearLayout(this.context);
        this.buttonRow.setLayoutParams(buttonsRowParams);
        this.buttonRow.setGravity(Gravity.CENTER);
        this.contentLayout.addView(this.buttonRow);
        // Reuses the variable for the cancel button's own 120x45 dp params. The row keeps the
        // object it was given earlier.
        buttonsRowParams = new ViewGroup.MarginLayoutParams(dpToPx(120.0f), dpToPx(45.0f));
        buttonsRowParams.setMargins(0, 0, dpToPx(4.0f), 0);
        this.cancelButton = new Button(this.context);
        this.cancelButton.setLayoutParams(buttonsRowParams);
        this.cancelButton.setGravity(Gravity.CENTER);
        // Removes the press and elevation animation. The call is guarded because the method exists
        // only from API 21.
        if (VERSION.SDK_INT >= 21) {
            this.cancelButton.setStateListAnimator(null);
        }
        if (VERSION.SDK_INT >= 14) {
            this.cancelButton.setAllCaps(false);
        }
        this.cancelButton.setTextColor(Color.parseColor("#aeaeae"));
        this.cancelButton.setTextSize(2, 15.0f);
        this.cancelButton.setTypeface(Typeface.DEFAULT);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(new RectShape());
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(Color.parseColor("#cecece"));
        // A stroke width of 0 draws a one-pixel hairline border at any density.
        paint.setStrokeWidth(0.0f);
        paint.setStyle(Style.STROKE);
        this.cancelButton.setBackgroundDrawable(shapeDrawable);
        this.cancelButton.setText(UiStrings.disagree);
        this.buttonRow.addView(this.cancelButton);

        buttonsRowParams = new ViewGroup.MarginLayoutParams(dpToPx(120.0f), dpToPx(45.0f));
        this.confirmButton = new Button(this.context);
        this.confirmButton.setBackgroundColor(Color.parseColor("#58ba53"));
        this.confirmButton.setLayoutParams(buttonsRowParams);
        this.confirmButton.setGravity(Gravity.CENTER);
        if (VERSION.SDK_INT >= 21) {
            this.confirmButton.setStateListAnimator(null);
        }
        if (VERSION.SDK_INT >= 17) {
            // setTextAlignment is only available from API 17.
            this.confirmButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        if (VERSION.SDK_INT >= 14) {
            this.confirmButton.setAllCaps(false);
        }
        this.confirmButton.setTextColor(Color.parseColor("#ffffff"));
        this.confirmButton.setTextSize(2, 17.0f);
        this.confirmButton.setTypeface(Typeface.DEFAULT_BOLD);
        this.confirmButton.setText(UiStrings.agree);
        this.buttonRow.addView(this.confirmButton);

        ViewGroup.MarginLayoutParams linkTextParams = new ViewGroup.MarginLayoutParams(-1, -2);
        linkTextParams.setMargins(dpToPx(10.0f), dpToPx(10.0f), dpToPx(10.0f), 0);
        this.linkText = new TextView(this.context);
        this.linkText.setLayoutParams(linkTextParams);
        this.linkText.setGravity(Gravity.CENTER_HORIZONTAL);
        // Links respond only when the text carries link spans and a movement method is set;
        // neither is done here.
        this.linkText.setLinksClickable(true);
        this.linkText.setTextColor(Color.parseColor("#bababa"));
        this.linkText.setLinkTextColor(Color.parseColor("#bababa"));
        this.linkText.setTextSize(2, 10.0f);
        this.linkText.setText(UiStrings.consentFormat);
        this.contentLayout.addView(this.linkText);

        ViewGroup.MarginLayoutParams mrowParams = new ViewGroup.MarginLayoutParams(-1, -2);
        mrowParams.setMargins(0, dpToPx(40.0f), 0, 0);
        this.footerRow = new LinearLayout(this.context);
        this.footerRow.setLayoutParams(mrowParams);
        this.footerRow.setGravity(Gravity.CENTER_HORIZONTAL);
        this.contentLayout.addView(this.footerRow);

        ViewGroup.LayoutParams footerIconParams = new ViewGroup.LayoutParams(dpToPx(28.0f), dpToPx(28.0f));
        this.footerIcon = new ImageView(this.context);
        this.footerIcon.setLayoutParams(footerIconParams);
        this.footerIcon.setImageBitmap(decodeBase64Bitmap(EncodedImages.encodedPngSquare));
        this.footerRow.addView(this.footerIcon);

        // The fixed 233 dp width makes the text wrap in a column beside the 28 dp icon.
        mrowParams = new ViewGroup.MarginLayoutParams(dpToPx(233.0f), -2);
        mrowParams.setMargins(dpToPx(4.0f), dpToPx(8.0f), 0, 0);
        this.footerText = new TextView(this.context);
        this.footerText.setLayoutParams(mrowParams);
        this.footerText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.footerText.setTextColor(Color.parseColor("#58ba53"));
        this.footerText.setTextSize(2, 15.0f);
        this.footerText.setText(UiStrings.bodyCpuNote);
        this.footerRow.addView(this.footerText);

        ViewGroup.MarginLayoutParams mdRowParams = new ViewGroup.MarginLayoutParams(-1, -2);
        mdRowParams.setMargins(0, dpToPx(12.0f), 0, 0);
        this.noticeRow = new LinearLayout(this.context);
        this.noticeRow.setLayoutParams(mdRowParams);
        this.noticeRow.setGravity(Gravity.CENTER_HORIZONTAL);
        this.contentLayout.addView(this.noticeRow);

        ViewGroup.MarginLayoutParams tipsIconParams = new ViewGroup.MarginLayoutParams(dpToPx(22.0f), dpToPx(22.0f));
        tipsIconParams.setMargins(dpToPx(21.0f), 0, 0, 0);
        this.noticeIcon = new ImageView(this.context);
        this.noticeIcon.setLayoutParams(tipsIconParams);
        this.noticeIcon.setImageBitmap(decodeBase64Bitmap(EncodedImages.encodedPngNarrow));
        this.noticeRow.addView(this.noticeIcon);

        tipsIconParams = new ViewGroup.MarginLayoutParams(-2, -2);
        tipsIconParams.setMargins(dpToPx(5.0f), 0, 0, 0);
        this.noticeText = new TextView(this.context);
        this.noticeText.setLayoutParams(tipsIconParams);
        this.noticeText.setTextColor(Color.parseColor("#afafaf"));
        this.noticeText.setTextSize(2, 12.0f);
        this.noticeText.setText(UiStrings.turnOffNote);
        this.noticeRow.addView(this.noticeText);
    }

    /**
     * Treats each image as a 160 dpi source and scales it to the screen density. For example, a
     * 100 px wide image becomes 300 px at 480 dpi. Flag 0 is Base64.DEFAULT. Returns null if the
     * bytes do not decode to an image.
     */
    private Bitmap decodeBase64Bitmap(String base64img) {
        Options decodeOptions = new Options();
        decodeOptions.inScreenDensity = this.displayMetrics.densityDpi;
        decodeOptions.inTargetDensity = this.displayMetrics.densityDpi;
        decodeOptions.inDensity = 160;
        byte[] imageData = Base64.decode(base64img, 0);
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length, decodeOptions);
    }

    /**
     * Truncates instead of rounding: 9 dp at 240 dpi gives 13.5, which becomes 13 px.
     */
    private int dpToPx(float dp) {
        float densityDpi = this.displayMetrics.densityDpi;
        return (int) ((densityDpi / 160.0f) * dp);
    }
}
