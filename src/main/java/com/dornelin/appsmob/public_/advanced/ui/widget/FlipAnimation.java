/*
 * Renders one half of a card-style flip: each frame it turns the view about the X axis with a
 * Camera. That turn is wrapped between a −45° and a +45° plane rotation, so the view effectively
 * turns about a diagonal, and everything pivots on the view's centre. Callers set the angle range
 * with setRange or setReversedRange before starting, and initialize fixes the pivot and the linear
 * timing.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
	private int pivotX;
	private int pivotY;
	private boolean reverse;

	private float fromDegrees = 0;

	private float toDegrees = 180;

	/**
	 * Used for the 3D rotation around the X axis.
	 */
	private Camera camera = new Camera();
	private Matrix matrix = new Matrix();

	/**
	 * Fixed +45° rotation, applied last in applyTransformation, that undoes the −45° pre-rotation.
	 */
	private Matrix presetMatrix = new Matrix();

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Keeps the last frame's matrix after the animation ends, so the half-flipped view stays
		// turned.
		setFillAfter(true);
		setInterpolator(new LinearInterpolator());
		/**
		 * Pivot at the center of the animated view.
		 */
		this.pivotX = width / 2;
		this.pivotY = height / 2;
		presetMatrix.postRotate(45f);
	}

	@Override
	public void setDuration(long durationMillis) {
		super.setDuration(durationMillis);
	}

	public void setRange(float fromDegrees, float toDegrees) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
	}

	public void setReversedRange(float fromDegrees, float toDegrees,
			boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.reverse = reverse;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		Matrix matrix = transformation.getMatrix();
		// Forward mode gives fromDegrees + toDegrees·t, so setRange(0, -90) runs from 0 to −90.
		// Reversed mode gives fromDegrees·(1−t) and ignores toDegrees, so (90, 0, true) gives 90
		// at t=0, 45 at t=0.5 and 0 at t=1.
		float degrees = reverse ? fromDegrees * (1 - interpolatedTime)
				: fromDegrees + toDegrees * interpolatedTime;
		// save and restore keep the camera's rotation from accumulating across frames.
		camera.save();
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		this.matrix.postRotate(-45f);
		this.matrix.setConcat(matrix, this.matrix);
		this.matrix.setConcat(presetMatrix, this.matrix);

		matrix.set(this.matrix);
		// Resetting makes the next frame start from identity; without it the −45° postRotate would
		// pile up frame after frame.
		this.matrix.reset();
		// Moves the centre to the origin before the rotations and back after them, so the view
		// turns about its middle.
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}
}
