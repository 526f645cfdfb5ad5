/*
 * Computes the end point of a segment of given length that leaves a start point at an angle in
 * degrees. computeEndPoint stores the result in x and y, which getX and getY read back, so reads
 * must follow the compute call.
 */
package com.belneren.mexue.util;

/**
 * 点坐标计算
 */
public class PointCalculator {

	private float x = 0;
	private float y = 0;

	public void computeEndPoint(float startX, float startY, float length,
			float angle) {

		float cosA = 0;
		float sinA = 0;
		float angleA = 0;

		angleA = (float) (angle * Math.PI / 180);

		// Each quadrant uses the acute angle to the nearest axis and sets the signs by hand; 90,
		// 180 and 270 are exact. Example: angle 120 and length 10 from (0, 0) use 60 degrees,
		// giving x = -5 and y ≈ 8.66.
		if (angle < 90) {
			cosA = (float) Math.cos(angleA);
			sinA = (float) Math.sin(angleA);
			x = startX + cosA * length;
			y = startY + sinA * length;
		} else if (angle == 90) {
			x = startX;
			y = startY + length;
		} else if ((angle > 90) && (angle < 180)) {
			angleA = (float) ((180 - angle) * Math.PI / 180);
			cosA = (float) Math.cos(angleA);
			sinA = (float) Math.sin(angleA);
			x = startX - cosA * length;
			y = startY + sinA * length;
		} else if (angle == 180) {
			x = startX - length;
                     y = startY;
		} else if ((angle > 180) && (angle < 270)) {
			angleA = (float) ((angle - 180) * Math.PI / 180);
			cosA = (float) Math.cos(angleA);
			sinA = (float) Math.sin(angleA);
                     x = startX - cosA * length;
			y = startY - sinA * length;
		} else if (angle == 270) {
			x = startX;
			y = startY - length;
		} else {
			angleA = (float) ((360 - angle) * Math.PI / 180);
			cosA = (float) Math.cos(angleA);
			sinA = (float) Math.sin(angleA);
			x = startX + cosA * length;
			y = startY - sinA * length;
		}
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

}
