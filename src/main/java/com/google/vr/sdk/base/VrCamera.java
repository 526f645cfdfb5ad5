package com.google.vr.sdk.base;

import android.opengl.Matrix;

import com.badlogic.gdx.e;
import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.h;

public class VrCamera extends a_2 {

    private Matrix4  eyeViewAdjustMatrix = new Matrix4();
    private Matrix4 tempProjection = new Matrix4();
    private Matrix4 vrInvProjectionView = new Matrix4();
    private Matrix4 pickViewMatrix = new Matrix4();

    protected final Matrix4 tmpMatrix = new Matrix4();
    protected final h tmpVec = new h();


    private float[] lookatMatirx = new float[16];
    private Matrix4 adjustLookAtMatrix = new Matrix4();
    private float[] gpObjPosArray = new float[4];

    private final  float[] UnitMatrix =
            {
                    1.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 1.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f
            };


    private int[] defaultViewPort = {0,0,20,20};

    public Matrix4 getCombined () {
        // Returns a new matrix so callers cannot change the camera's own combined matrix.
        return new Matrix4(this.combined.a);
    }

    public void setEyeMatrix(Matrix4 matrix4){
        this.eyeViewAdjustMatrix.a(matrix4.a);
    }

    public void setEyeProjection (Matrix4 eyeProjection) {
        this.projection.a(eyeProjection.a);
    }

    public void update() {
        update(true);
    }

    public void update(boolean updateFrustum) {
        this.view.a(this.position, this.tmpVec.a(this.position).b(this.direction), this.up);

        this.view.c(new Matrix4(adjustLookAtMatrix.a));

        this.tmpMatrix.a(eyeViewAdjustMatrix.a); //head to eye
        // The eye adjustment is multiplied on the left, so it is applied after the head view.
        Matrix4.mul(this.tmpMatrix.a, this.view.a);


        combined.a(this.projection);
        // The result is projection × eye adjust × view, applied right to left to a point: world to
        // head, head to eye, then projection. Changing the multiply order breaks rendering.
        Matrix4.mul(this.combined.a, this.tmpMatrix.a); //project view matrix

        // With false, the frustum and the pick matrix keep their last values and no longer match
        // the new combined matrix.
        if (updateFrustum) //cal frustum, head to world;
        {
            invProjectionView.a(this.combined);
            Matrix4.inv(this.invProjectionView.a);
            frustum.a(invProjectionView);

            vrInvProjectionView.a(this.invProjectionView);
            // If the divisor is zero, Java float division gives an infinite or NaN aspect.
            float aspect = (float) e.b.a()
                    / (float) e.b.b();
            // Picking uses this fixed projection, not the per-eye projection. Math.abs keeps near
            // and far positive whatever their stored sign.
            tempProjection.a( Math.abs(this.near), Math.abs(this.far), 67.0f, aspect);


            vrInvProjectionView.a(tempProjection);
            //vr to world
            this.tmpMatrix.a(this.pickViewMatrix);
            Matrix4.mul(this.tmpMatrix.a, this.view.a);
            Matrix4.mul(vrInvProjectionView.a, this.tmpMatrix.a);

            Matrix4.inv(vrInvProjectionView.a);
        }
    }

    public void updateLookAtMatirx(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ)
    {
        Matrix.setLookAtM(lookatMatirx, 0, eyeX, eyeY, eyeZ,
                centerX, centerY, centerZ,
                upX, upY, upZ);
        adjustLookAtMatrix.a(lookatMatirx);
    }

}
