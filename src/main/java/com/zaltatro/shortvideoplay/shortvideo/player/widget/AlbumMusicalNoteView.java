/*
 * Shows a stream of musical-note icons that rise from the bottom-right corner, drifting left as
 * they fade and turn. start() posts a tick that spawns one note and reposts itself every 1000 ms
 * until stop(). Each note is a NoteAnimator that owns one ImageView and an AnimatorSet lasting
 * 3000 ms. Finished NoteAnimators go into recycledNotes, and spawnNote reuses them in first-in
 * first-out order, so the count of ImageViews stays close to the number of notes in flight at
 * once.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.fanxing.shortvideo.anim.AnimatorHelper;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.shortvideoplay.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Random;

/**
 * 音符动画
 */

public class AlbumMusicalNoteView extends RelativeLayout {
    /**
     * Only decides whether the tick reposts itself; notes already animating play to the end after
     * stop().
     */
    private boolean running = false;
    private int[] noteDrawables;
    // 复用已结束的音符动画
    private LinkedList<NoteAnimator> recycledNotes = new LinkedList<>();
    private int viewWidth;
    /**
     * Starts as 80dp in pixels and is replaced by the measured height in onMeasure; a note's rise
     * distance is fixed from this value when its NoteAnimator is built.
     */
    private int viewHeight;
    private Handler handler;
    /**
     * Shared with every NoteAnimator, which draws its drawables and angles from it.
     */
    private Random random = new Random();
    /**
     * Maps an integer angle in degrees to its tangent; since angles run from 5 to 54, it never
     * holds more than 50 entries, shared by all notes.
     */
    private SparseArray<Float> tangentCache = new SparseArray<>();

    public AlbumMusicalNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AlbumMusicalNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        noteDrawables = new int[]{
                R.drawable.sv_musical_note_1,
                R.drawable.sv_musical_note_2,
                R.drawable.sv_musical_note_3,
                R.drawable.sv_musical_note_4,
                R.drawable.sv_musical_note_5,
                R.drawable.sv_musical_note_6,
                R.drawable.sv_musical_note_7,
                R.drawable.sv_musical_note_8,
                R.drawable.sv_musical_note_9,
                R.drawable.sv_musical_note_10,
        };

        handler = new Handler();
        viewWidth = DisplayUtils.dip2px(getContext(), 80f);
        viewHeight = DisplayUtils.dip2px(getContext(), 80f);
    }

    /**
     * 开始动画
     */
    public void start() {
        // Stopping first removes any pending tick, so a second start() does not leave two ticks
        // posted and double the spawn rate.
        stop(); // 先关闭再开启
        running = true;
        handler.post(tickRunnable);
    }

    /**
     * 停止动画
     */
    public void stop() {
        running = false;
        // 移除待执行的任务
        handler.removeCallbacks(tickRunnable);
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            //  开启播放
            spawnNote();
            // Reposting only while running is what lets stop() end the loop; removing this
            // runnable first keeps at most one tick pending.
            if (running) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 音符动画控制器
     */
    private static class NoteAnimator {
        private Random random;
        /**
         * Held weakly, so a note that outlives its view does not keep the view alive; start()
         * cancels the set once the view is gone.
         */
        private WeakReference<AlbumMusicalNoteView> ownerRef;
        private ImageView imageView;
        private ObjectAnimator rotationAnimator;
        private ObjectAnimator alphaAnimator;
        private AnimatorSet animatorSet;
        private ValueAnimator translationAnimator;
        /**
         * Tilt in degrees, picked anew at each animation start and read by the translation
         * listener on every frame.
         */
        private int angle;

        public NoteAnimator(AlbumMusicalNoteView owner) {
            ownerRef = new WeakReference<>(owner);
            random = owner.random;
            setup();
        }

        /**
         * 初始化
         */
        private void setup() {
            // setup runs only from the constructor, so the ImageView, the update listener and the
            // AnimatorSet are built once per NoteAnimator and reused on every replay.
            if (ownerRef != null) {
                final AlbumMusicalNoteView view = ownerRef.get();
                if (view != null) {
                    // 随机选取音符图片
                    final int length = view.noteDrawables.length;
                    // This first pick only sets the initial image; start() chooses a new drawable
                    // before every play.
                    int resId = view.noteDrawables[random.nextInt(length)];
                    if (imageView == null) {
                        imageView = new ImageView(ownerRef.get().getContext());

                        // 设置音符位置
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Each note is anchored bottom-right, and the translations move it from
                        // there.
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        imageView.setImageResource(resId);
                        ownerRef.get().addView(imageView, layoutParams);
                    }
                    // 透明动画
                    if (alphaAnimator == null) {
                        alphaAnimator = new ObjectAnimator();
                    }
                    alphaAnimator.setPropertyName("alpha");
                    // Alpha, rotation and translation all last 3000 ms, so the note is fully faded
                    // and turned half a circle just as it reaches the top.
                    alphaAnimator.setFloatValues(1, 0);
                    alphaAnimator.setTarget(imageView);
                    alphaAnimator.setDuration(3000);

                    // 旋转动画
                    if (rotationAnimator == null) {
                        rotationAnimator = new ObjectAnimator();
                    }
                    rotationAnimator.setPropertyName("rotation");
                    rotationAnimator.setFloatValues(0, 180);
                    rotationAnimator.setDuration(3000);
                    rotationAnimator.setTarget(imageView);


                    // 顶部平移动画
                    if (translationAnimator == null) {
                        translationAnimator = new ValueAnimator();
                    }
                    translationAnimator.setTarget(imageView);
                    translationAnimator.setInterpolator(new LinearInterpolator());
                    translationAnimator.setDuration(3000);
                    // The note rises by the view height captured now, so a reused note keeps the
                    // height known when it was built, for example the 80dp default if that was
                    // before the first measure.
                    translationAnimator.setFloatValues(0, -view.viewHeight);
                    final SparseArray<Float> tangentCache = ownerRef.get().tangentCache;

                    translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // y轴上升，x轴运动曲线
                            float y = (float) animation.getAnimatedValue();
                            // 角度值缓存
                            Float tangent = tangentCache.get(angle);
                            if(tangent == null) {
                                // Worked example: an angle of 45 gives a tangent of about 1, so at
                                // y = -100 px the note sits near x = -100 px. Because y is
                                // negative and the tangent positive, x moves left as the note
                                // rises, and smaller angles lean less.
                                tangent = (float) Math.tan(angle * Math.PI / 180);
                                tangentCache.put(angle, tangent);
                            }
                            float x = tangent * y;
                            imageView.setTranslationX(x);
                            imageView.setTranslationY(y);
                        }
                    });

                    // 组装动画
                    animatorSet = new AnimatorSet();
                    animatorSet.play(translationAnimator)
                            .with(rotationAnimator)
                            .with(alphaAnimator);
                    animatorSet.addListener(new AnimatorHelper.SimpleAnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Choosing the angle at each start rather than in setup gives every
                            // replay a new path; nextInt(50) + 5 yields 5 to 54.
                            angle = random.nextInt(50) + 5;
                            FanxingLog.logWithTag("AlbumMusicalNoteView", "onAnimationStart: angle= " + angle);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The contains check keeps one NoteAnimator from being queued twice,
                            // which would let two spawns drive the same ImageView.
                            if (!view.recycledNotes.contains(NoteAnimator.this)) {
                                view.recycledNotes.add(NoteAnimator.this);
                                FanxingLog.logWithTag("AlbumMusicalNoteView", "onAnimationEnd: add in cache,size = " + view.recycledNotes.size());
                            }
                        }
                    });
                }
            }
        }

        public void start() {
            if (ownerRef != null && ownerRef.get() != null) {
                final AlbumMusicalNoteView view = ownerRef.get();
                if (view != null) {
                    final int length = view.noteDrawables.length;
                    int resId = view.noteDrawables[random.nextInt(length)];
                    // A fresh random drawable for each play keeps recycled notes from all looking
                    // alike.
                    imageView.setImageResource(resId);
                }

                if (animatorSet != null) {
                    animatorSet.start();
                }
            } else {
                // Once the owning view is gone, the set is cancelled instead of played.
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
            }
        }
    }

    /**
     * 生成音符
     */
    private void spawnNote() {
        NoteAnimator animator;
        // A new NoteAnimator is created only when none has finished; with 1000 ms spawns and 3000
        // ms animations, this settles at about three or four instances.
        if (recycledNotes.isEmpty()) {// 缓存为空时新建
            animator = new NoteAnimator(this);
        } else {// 从缓存中读取
            int size = recycledNotes.size();
            // The random index appears only in the log; the note taken below is always the head of
            // the list, the one that finished earliest.
            FanxingLog.logWithTag("AlbumMusicalNoteView", "startAnimation: size = " + size + ",index" + random.nextInt(size));
            animator = recycledNotes.remove();
        }

        // 开始动画
        animator.start();
    }


    /**
     * 记录测量后的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        FanxingLog.logWithTag("AlbumMusicalNoteView", "onMeasure: ");
        // The measured size replaces the 80dp defaults; only notes built after this point rise by
        // the new height.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
