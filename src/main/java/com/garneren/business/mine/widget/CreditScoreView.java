/*
 * Draws a gauge made of a dashed outer arc and an inset inner track. A brighter progress arc runs
 * along the track, with an indicator bitmap at its end, and there is centred score text and a
 * description line. setScore changes the text and percentage and requests a redraw, and onDraw
 * recomputes all geometry from the current width on every pass. Length fields hold dp values that
 * initAttributes converts to pixels once, while text sizes stay in dp and are multiplied by
 * density at draw time.
 */
package com.garneren.business.mine.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garneren.business.mine.R;
import com.garneren.lib.base.util.ScreenUtils;

public class CreditScoreView extends View {

  private final Paint paint = new Paint();
  private final RectF arcRect = new RectF();
  private final Rect rect = new Rect();
  private float strokeWidth = 1f;
  /**
   * Inset, in dp and then pixels, of the inner track and progress arc from the dashed arc's
   * bounds.
   */
  private float offset = 9f;
  private int bgArcColor = Color.WHITE;
  private int progressColor = Color.WHITE;
  private float progressStrokeWidth = 2f;
  private float progressAlpha = 0.3f;
  /**
   * Share of the inner track's 234.66° sweep to fill. It runs 0 to 100 for scores between 0 and
   * maxScore.
   */
  private float progressPercent = 90f;
  private int indicatorRes = R.drawable.temp_btn_circular;
  private float density;
  private float indicatorRadius = 7f;
  private Bitmap bitmap;

  private String scoreText = "";
  private float scoreTextSize = 44f;
  private int scoreTextColor = Color.WHITE;

  private String descText = "";
  private float descTextSize = 14f;
  private int descTextColor = Color.WHITE;

  private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
  private DashPathEffect dashPathEffect;

  private void initAttributes(AttributeSet attrs) {
    bitmap = BitmapFactory.decodeResource(getResources(), indicatorRes);
    density = ScreenUtils.getDensity();
    // These multiplications run once per instance. Calling initAttributes again would scale the
    // values twice.
    offset *= density;
    strokeWidth *= density;
    progressStrokeWidth *= density;
    // Dashes are 4 dp on and 4 dp off, with a phase of 1 px.
    dashPathEffect = new DashPathEffect(new float[]{4 * density, 4 * density,
        4 * density, 4 * density}, 1);
  }

  public CreditScoreView(Context context) {
    super(context);
    initAttributes(null);
  }

  public CreditScoreView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CreditScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The arc's box is a square as wide as the content, anchored at the top, so the height does
    // not affect the arcs. For example, width 400, no padding and a 2 px stroke give m=1, left=1,
    // right=399, radius l=199, and centre (200, 200).
    float m = strokeWidth / 2;
    float right = getWidth() - getPaddingRight() - m;
    float left = getPaddingLeft() + m;
    float top = getPaddingTop() + m;
    final float centerX = (right - left) / 2 + left;
    final float centerY = top + (right - left) / 2;
    final float l = (right - left) / 2;
    // Scales with the width, which is already in pixels: a 380 px wide view gives about 7 px.
    indicatorRadius = 0.018421052f * getWidth();
    // 画带刻度的弧形（虚线）
    arcRect.set(left, top,
        right, top + (right - left));
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(bgArcColor);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setPathEffect(dashPathEffect);
    // Angles run clockwise from three o'clock. 154.79° plus 230.42° ends at about 25.21°, so the
    // dashed arc passes over the top and leaves a gap at the bottom.
    canvas.drawArc(arcRect, 154.79f, 230.42f, false, paint);
    arcRect.set(
        arcRect.left + offset,
        arcRect.top + offset,
        arcRect.right - offset,
        arcRect.bottom - offset);
    paint.setPathEffect(null);

    paint.setColor(progressColor);
    paint.setStrokeWidth(progressStrokeWidth);
    // 0.3 × 255 = 76.5, which the cast truncates to 76, drawing the full track faint.
    paint.setAlpha((int) (progressAlpha * 255));
    canvas.drawArc(arcRect, 152.67f, 234.66f, false, paint);

    paint.setAlpha(255);
    // At 90% the bright arc sweeps 0.9 × 234.66 ≈ 211.19° from the track's start angle.
    float sweep = progressPercent / 100 * 234.66f;
    canvas.drawArc(arcRect, 152.67f, sweep, false, paint);

    // 画最亮部分的尾部的突起
    double rad = Math.toRadians(sweep + 152.67f);
    // The indicator sits on the inner arc's radius (l minus offset), at the angle where the bright
    // arc ends, measured from the centre (left+l, top+l).
    float indicOffsetX = l - offset;
    float x = left + l + indicOffsetX * (float) Math.cos(rad);
    float y = top + l + indicOffsetX * (float) Math.sin(rad);
    arcRect.set(x - indicatorRadius, y - indicatorRadius,
        x + indicatorRadius, y + indicatorRadius);
    // A null source rect draws the whole bitmap, scaled into a square with sides of twice
    // indicatorRadius.
    canvas.drawBitmap(bitmap, null, arcRect, null);

    // 画中间的分数
    paint.setStyle(Paint.Style.FILL);
    paint.setTextSize(scoreTextSize * density);
    paint.setColor(scoreTextColor);
    paint.getTextBounds(scoreText, 0, scoreText.length(), rect);
    paint.getFontMetrics(fontMetrics);
    // Adding half the text-bounds height to centerY puts the baseline so the glyphs sit roughly
    // centred on the arc's centre.
    float scoreTextY = centerY + (rect.height() / 2);
    canvas.drawText(scoreText, centerX - rect.width() / 2,
        scoreTextY, paint);

    // 画描述
    paint.setTextSize(descTextSize * density);
    paint.setColor(descTextColor);
    paint.getTextBounds(descText, 0, descText.length(), rect);
    paint.getFontMetrics(fontMetrics);
    // The description's baseline is placed at 33% of the view height, lifted by the font's bottom
    // metric.
    canvas.drawText(descText, centerX - rect.width() / 2,
        0.33088234f * getHeight() - fontMetrics.bottom, paint);
  }

  // score 为 -1 时显示"暂无评分"
  public void setScore(int score, int maxScore, String text) {
    // A score of -1 shows the placeholder text at the smaller 22 dp size.
    if (score == -1) {
      scoreText = "暂无评分";
      scoreTextSize = 22f;
    } else {
      scoreText = score + "";
      scoreTextSize = 44f;
    }
    // This is integer arithmetic. Score 650 of 950 gives 65000/950 = 68, the -1 placeholder with
    // max 950 gives 0, and a maxScore of 0 throws ArithmeticException.
    progressPercent = score * 100 / maxScore;
    descText = text;
    invalidate();
  }
}
