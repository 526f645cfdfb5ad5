/*
 * A libGDX camera whose view is the look-at from position and direction, premultiplied first by an
 * optional look-at matrix and then by an eye matrix, before projection. Callers set the eye
 * matrix, eye projection and look-at matrix through setters, then call update to rebuild combined
 * and, if asked, the frustum and a separate inverse matrix built with a fixed 67-degree
 * projection.
 */
package com.google.vr.sdk.base;

import android.opengl.Matrix;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class VrCamera extends Camera {

    /**
     * Head-to-eye transform copied in by setEyeMatrix; identity until set.
     */
    private Matrix4  eyeViewAdjustMatrix = new Matrix4();
    private Matrix4 tempProjection = new Matrix4();
    private Matrix4 vrInvProjectionView = new Matrix4();
    private Matrix4 pickViewMatrix = new Matrix4();

    protected final Matrix4 tmpMatrix = new Matrix4();
    protected final Vector3 tmpVec = new Vector3();


    private float[] lookatMatirx = new float[16];
    /**
     * Filled by updateLookAtMatirx; identity by default, so update uses the plain camera view
     * until it is set.
     */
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

    /**
     * Returns a copy, so callers can change it without touching the camera's combined matrix.
     */
    public Matrix4 getCombined () {
        return new Matrix4(this.combined.val);
    }

    public void setEyeMatrix(Matrix4 matrix4){
        this.eyeViewAdjustMatrix.set(matrix4.val);
    }

    public void setEyeProjection (Matrix4 eyeProjection) {
        this.projection.set(eyeProjection.val);
    }

    public void update() {
        update(true);
    }

    public void update(boolean updateFrustum) {
        this.view.setToLookAt(this.position, this.tmpVec.set(this.position).add(this.direction), this.up);

        // view becomes adjustLookAtMatrix * view.
        this.view.mulLeft(new Matrix4(adjustLookAtMatrix.val));

        this.tmpMatrix.set(eyeViewAdjustMatrix.val); //head to eye
        // tmpMatrix = eye * view.
        Matrix4.mul(this.tmpMatrix.val, this.view.val);


        combined.set(this.projection);
        // combined = projection * eye * view.
        Matrix4.mul(this.combined.val, this.tmpMatrix.val); //project view matrix

        if (updateFrustum) //cal frustum, head to world;
        {
            invProjectionView.set(this.combined);
            // Inverting combined maps clip space back to world space, which frustum.update needs.
            Matrix4.inv(this.invProjectionView.val);
            frustum.update(invProjectionView);

            vrInvProjectionView.set(this.invProjectionView);
            float aspect = (float) Gdx.graphics.getWidth()
                    / (float) Gdx.graphics.getHeight();
            // Uses a fixed 67-degree field of view with the screen aspect, not the eye projection;
            // for example, 1920x1080 gives an aspect of about 1.78.
            tempProjection.setToProjection( Math.abs(this.near), Math.abs(this.far), 67.0f, aspect);


            vrInvProjectionView.set(tempProjection);
            //vr to world
            this.tmpMatrix.set(this.pickViewMatrix);
            Matrix4.mul(this.tmpMatrix.val, this.view.val);
            Matrix4.mul(vrInvProjectionView.val, this.tmpMatrix.val);

            // Ends as the inverse of tempProjection * pickViewMatrix * view.
            Matrix4.inv(vrInvProjectionView.val);
        }
    }

    public void updateLookAtMatirx(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ)
    {
        Matrix.setLookAtM(lookatMatirx, 0, eyeX, eyeY, eyeZ,
                centerX, centerY, centerZ,
                upX, upY, upZ);
        // setLookAtM writes column-major order, the same layout as Matrix4, so the array is copied
        // as is and takes effect on the next update.
        adjustLookAtMatrix.set(lookatMatirx);
    }

}
