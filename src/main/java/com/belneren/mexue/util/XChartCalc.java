/*
 * Computes the point at a given angle in degrees on a circle and keeps it in posX and posY, which
 * the getters return. Call CalcArcEndPointXY first, since before that both getters return 0.
 */
package com.belneren.mexue.util;

public class XChartCalc
{
	public XChartCalc()
	{
		posX = 0;
		posY = 0;
	}

	// ----------------------------------------------
	/**
	 * 求圆弧指定角点坐标(X,Y坐标); 1,2,3,4象限
	 * 
	 * @param _cirX
	 *            圆心x坐标
	 * @param _cirY
	 *            圆心y坐标
	 * @param _cirR
	 *            圆弧的半径
	 * @param _posAngle
	 *            角度
	 */
	public void CalcArcEndPointXY(float _cirX, float _cirY, float _cirR, float _posAngle)
	{
		// Each branch reduces the angle to a reference angle below 90° and applies that quadrant's
		// signs, so the result equals (cx + r·cos θ, cy + r·sin θ). For example, centre (100,100),
		// r 50 and 150° use 30° and give about (56.7, 125).
		float arcAngle = (float) (_posAngle * Math.PI / 180);
		if (_posAngle < 90)
		{
			posX = (float) Math.cos(arcAngle) * _cirR + _cirX;
			posY = (float) Math.sin(arcAngle) * _cirR + _cirY;
		} else if (_posAngle == 90)
		{
			// Axis angles are set directly from the radius, with no cos/sin rounding error.
			posX = _cirX;
			posY = _cirY + _cirR;
		} else if (_posAngle > 90 && _posAngle < 180)
		{
			arcAngle = (float) ((180 - _posAngle) * Math.PI / 180);
			posX = _cirX - (float) Math.cos(arcAngle) * _cirR;
			posY = (float) Math.sin(arcAngle) * _cirR + _cirY;
		} else if (_posAngle == 180)
		{
			posX = _cirX - _cirR;
			posY = _cirY;
		} else if (_posAngle > 180 && _posAngle < 270)
		{
			arcAngle = (float) ((_posAngle - 180) * Math.PI / 180);
			posX = _cirX - (float) Math.cos(arcAngle) * _cirR;
			posY = _cirY - (float) Math.sin(arcAngle) * _cirR;
		} else if (_posAngle == 270)
		{
			posX = _cirX;
			posY = _cirY - _cirR;
		} else
		{
			// Covers 270° to 360° and also angles of 360° or more, where the negative reference
			// angle still gives the same cos/sin result.
			arcAngle = (float) ((360 - _posAngle) * Math.PI / 180);
			posX = (float) Math.cos(arcAngle) * _cirR + _cirX;
			posY = _cirY - (float) Math.sin(arcAngle) * _cirR;
		}
	}

	public float getPosX()
	{
		return posX;
	}

	public float getPosY()
	{
		return posY;
	}

	private float posX;
	private float posY;
}
