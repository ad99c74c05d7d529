/*
 * Mirrors the input image in a fragment shader by rewriting each pixel's texture coordinate before
 * sampling. An integer direction uniform picks the rewrite. The constructor keeps the direction in
 * mDirection, onInit looks up the uniform's location, and onInitialized pushes the stored value,
 * so a direction only reaches the shader after onInit has run.
 */
package com.valratix.superimage.library;

import android.opengl.GLES20;

public class SuperImageMirrorFilter extends SuperImageFilter {

	private int mDirection;
	private int mDirectionLocation;
	
		/**
		 * These values must match the integers tested in the shader's main; the two TWO variants
		 * select the four-region cases 3 and 4.
		 */
		public static final int DIRECTION_HORIZONTAL = 1;
		public static final int DIRECTION_VERTICAL = 2;
		public static final int DIRECTION_HORIZONTAL_TWO = 3;
		public static final int DIRECTION_VERTICAL_TWO = 4;
		
	/**
	 * Direction 1 maps x at or below 0.5 to 1-x, so x=0.2 samples 0.8 and the left half repeats
	 * the right half flipped; direction 2 does the same on y. Direction 3 flips x in two diagonal
	 * quadrants and moves y 0.25 toward the middle, e.g. (0.7,0.2) samples (0.3,0.45). Direction 4
	 * cuts y into four bands that all sample rows 0.25 to 0.75, e.g. 0.1→0.35, 0.3→0.45, 0.6→0.65
	 * and 0.9→0.65. Any other value samples the coordinate unchanged.
	 */
	public static final String MIRROR_FRAGMENT_SHADER = "precision mediump float;\n"
			+ "uniform sampler2D inputImageTexture;\n" + "varying vec2 textureCoordinate;\n"
			+ "uniform vec2 center;\n"
			+ "uniform float radius;\n"
			+ "uniform float scale;\n"
			+ "uniform float aspectRatio;\n"
			+ "uniform int direction;\n"
			+ "void main(){\n" 
			/** 计算出当前像素点的实际坐标。 */
			+ "   highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" 
			/** 计算当前像素点距离中心点的距离 */
			+ "   highp float dist = distance(center, textureCoordinateToUse);\n"
			+ "   textureCoordinateToUse = textureCoordinate;\n" 
			+ "   if (direction == 1) {\n"
			+ "       if (textureCoordinateToUse.x > 0.5) {\n"
			+ "           textureCoordinateToUse.x = textureCoordinateToUse.x;\n"
			+ "       } else {\n"
			+ "           textureCoordinateToUse.x =  1.0 - textureCoordinateToUse.x;\n"
			+ "       }\n"
			+ "   } else if (direction == 2) {\n"
			+ "       if (textureCoordinateToUse.y > 0.5) {\n"
			+ "           textureCoordinateToUse.y = textureCoordinateToUse.y;\n"
			+ "       } else {\n"
			+ "           textureCoordinateToUse.y =  1.0 - textureCoordinateToUse.y;\n"
			+ "       }\n" 
			+ "   } else if (direction == 3) {\n"
			+ "       if (textureCoordinateToUse.x > 0.5) {\n"
			+ "           if (textureCoordinateToUse.y > 0.5) {\n"
			+ "               textureCoordinateToUse.x = textureCoordinateToUse.x;\n"
			+ "               textureCoordinateToUse.y = textureCoordinateToUse.y - 0.25;\n"
			+ "           } else {\n"
			+ "               textureCoordinateToUse.x = 1.0 - textureCoordinateToUse.x;\n"
			+ "               textureCoordinateToUse.y = textureCoordinateToUse.y + 0.25;\n"
			+ "           }\n"
			+ "       } else {\n"
			+ "           if (textureCoordinateToUse.y > 0.5) {\n"
			+ "               textureCoordinateToUse.x = 1.0 - textureCoordinateToUse.x;\n"
			+ "               textureCoordinateToUse.y = textureCoordinateToUse.y - 0.25;\n"
			+ "           } else {\n"
			+ "               textureCoordinateToUse.x = textureCoordinateToUse.x;\n"
			+ "               textureCoordinateToUse.y = textureCoordinateToUse.y + 0.25;\n"
			+ "           }\n"
			+ "       }\n"
			+ "   } else if (direction == 4) {\n"
			+ "       if (textureCoordinateToUse.y < 0.25) {\n"
			+ "           textureCoordinateToUse.x = textureCoordinateToUse.x;\n"
			+ "           textureCoordinateToUse.y = textureCoordinateToUse.y + 0.25;\n"
			+ "       } else if (textureCoordinateToUse.y < 0.50) {\n"
			+ "           textureCoordinateToUse.x = textureCoordinateToUse.x;\n"
			+ "           textureCoordinateToUse.y = textureCoordinateToUse.y * -1.0 + 0.75;\n"
			+ "       } else if (textureCoordinateToUse.y < 0.75) {\n"
			+ "           textureCoordinateToUse.x = textureCoordinateToUse.x;\n"
			+ "           textureCoordinateToUse.y = textureCoordinateToUse.y * -1.0 + 1.25;\n"
			+ "       } else {\n"
			+ "           textureCoordinateToUse.x = textureCoordinateToUse.x;\n"
			+ "           textureCoordinateToUse.y = textureCoordinateToUse.y - 0.25;\n"
			+ "       }\n"
			+ "   }\n"
			+ "   lowp vec4 outputColor = texture2D (inputImageTexture, textureCoordinateToUse);\n"
			+ "   gl_FragColor = outputColor;\n" + "}\n";
	
	/**
	 * Defaults to direction 1, the left-right mirror.
	 */
	public SuperImageMirrorFilter() {
		this(DIRECTION_HORIZONTAL);
	}

	/**
	 * Constructor with direction
	 * 
	 * @param direction
	 *            the mirror direction
	 */
	public SuperImageMirrorFilter(final int direction) {
		super(NO_FILTER_VERTEX_SHADER,
				MIRROR_FRAGMENT_SHADER);
		mDirection = direction;
	}

	@Override
	public void onInit() {
		super.onInit();
	    // The location must be fetched here, once the base class has a program, because
	    // onInitialized passes it to setDirection.
	    mDirectionLocation = GLES20.glGetUniformLocation(getProgram(), "direction");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		// Sends the constructor's direction, which had no program or location to go to until now.
		setDirection(mDirection);
	}
	
	/**
	 * Also stores the value so that onInitialized sends it; values outside 1 to 4 make the shader
	 * sample without remapping.
	 */
	public void setDirection(final int direction){
		mDirection = direction;
	    setInteger(mDirectionLocation, direction);
	}
	 
	@Override
	public void onOutputSizeChanged(final int width, final int height) {
            super.onOutputSizeChanged(width, height);
	
	}
}
