/*
 * Builds an emboss 3x3 convolution kernel scaled by one intensity value, and onInit reapplies the
 * stored intensity after base setup. The nine entries sum to 1 for any intensity; 1.0 gives
 * -2,-1,0,-1,1,1,0,1,2.
 */
package com.valratix.superimage.library;

public class SuperImageEmbossFilter extends SuperImage3x3ConvolutionFilter {

	private float mIntensity;
	
	public SuperImageEmbossFilter() {
		this(1.0f);
	}

	public SuperImageEmbossFilter(final float intensity) {
		mIntensity = intensity;
	}
	
    @Override
    public void onInit() {
        super.onInit();

        setIntensity(mIntensity);
    }
    
    public void setIntensity(final float intensity) {
        mIntensity = intensity;
        setConvolutionKernel(new float[]{
                -2.0f * intensity, -intensity, 0.0f,
                -intensity, 1.0f, intensity,
                0.0f, intensity, 2.0f * intensity
        });
    }

    public float getIntensity() {
        return mIntensity;
    }
}
