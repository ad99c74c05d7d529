/*
 * Remaps the vertical texture coordinate inside the band y 0.375 to 0.625, so that band is
 * stretched and partly mirrored, while rows outside it are sampled unchanged. The constructor only
 * stores direction and offset. onInit then looks up the uniform locations, and onInitialized
 * pushes the stored values through the setters once those locations exist.
 */
package com.valratix.superimage.library;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

/**
 * Filter that stretches a horizontal band of the image.
 */
public class SuperImageTransverseAxisFilter extends SuperImageFilter {

    public static final int DIRECTION_HORIZONTAL = 1;
    public static final int DIRECTION_VERTICAL = 2;
	/**
	 * The band pieces meet without jumps: y 0.5 maps to 0.625 and y 0.5625 maps to 0.5. For
	 * example, y 0.45 samples 0.525, y 0.53 samples 0.565 and y 0.6 samples 0.575.
	 */
	public static final String SHORTLEGS_FRAGMENT_SHADER = "" +
			"precision mediump float;\n"+
			"uniform sampler2D inputImageTexture;\n"+
			"varying vec2 textureCoordinate;\n"+
			"uniform vec2 center;\n"+
			"uniform vec2 center2;\n"+
			"uniform float radius;\n"+
			"uniform float aspectRatio;\n"+
			"uniform float offset;\n"+
			"void main(){\n"+
			"   highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n"+
			"   highp float dist = distance(center, textureCoordinateToUse);\n"+
			"   textureCoordinateToUse = textureCoordinate;\n"+
			"   if (textureCoordinateToUse.y < 0.375) {\n"+
			"     textureCoordinateToUse.y = textureCoordinateToUse.y;\n"+
			"   } else if (textureCoordinateToUse.y < 0.5) {\n"+
			"     textureCoordinateToUse.y = textureCoordinateToUse.y * 2.0 - 0.375;\n"+
			"   } else if (textureCoordinateToUse.y < 0.5625) {\n"+
			"     textureCoordinateToUse.y = textureCoordinateToUse.y * -2.0 + 1.625;\n"+
			"   } else if (textureCoordinateToUse.y < 0.625) {\n"+
			"     textureCoordinateToUse.y = textureCoordinateToUse.y * 2.0 - 0.625;\n"+
			"   } else {\n"+
			"     textureCoordinateToUse.y = textureCoordinateToUse.y;\n"+
			"   }\n"+
			"   lowp vec4 outputColor = texture2D (inputImageTexture, textureCoordinateToUse);\n"+
			"   gl_FragColor = outputColor;\n"+
			"}\n";

    /**
     * Uniform handles set in onInit; the setters upload values through them.
     */
    private int mOffsetLocation;
    private int mDirectionLocation;

    /**
     * Kept so onInitialized can re-send values given before the program existed.
     */
    private float mOffset;
    private int mDirection;

    public SuperImageTransverseAxisFilter() {
        // Defaults to horizontal with an offset of 0.5.
        this(DIRECTION_HORIZONTAL, 0.5f);
    }

    /**
     * Constructor.
     * 
     * @param direction
     *            the direction, horizontal or vertical.
     * @param offset
     *            the offset.
     */
    public SuperImageTransverseAxisFilter(int direction, float offset) {
        super(NO_FILTER_VERTEX_SHADER, SHORTLEGS_FRAGMENT_SHADER);
        mOffset = offset;
        mDirection = direction;
    }

    @Override
    @SuppressLint("NewApi")
    public void onInit() {
        super.onInit();
        // Looked up after super.onInit, from the program that getProgram returns.
        mOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "offset");
        mDirectionLocation = GLES20.glGetUniformLocation(getProgram(), "direction");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setDirection(mDirection);
        setOffset(mOffset);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
    }

    /**
     * Set the direction to be horizontal or vertical.
     * 
     * @param direction
     *            the direction.
     */
    public void setDirection(int direction) {
        // validates the new direction before storing it
        if (direction != DIRECTION_HORIZONTAL && direction != DIRECTION_VERTICAL) {
            // Any value other than 1 or 2 is rejected before the stored direction changes.
            throw new IllegalArgumentException("direction must be horizontal or vertical");
        }
        mDirection = direction;
        setInteger(mDirectionLocation, direction);
    }

    /**
     * Set the offset uniform.
     * 
     * @param offset
     *            the offset.
     */
    public void setOffset(float offset) {
        // Stored first so a later onInitialized re-applies it.
        mOffset = offset;
        setFloat(mOffsetLocation, offset);
    }
}
