package com.valratix.superimage.library;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Runs its filters one after another. The passes through framebuffers are GPUImage's group, which
 * this one holds and hands init, the output size, drawing and destroy.
 */
public class SuperImageFilterGroup extends SuperImageFilter {

	private final List<SuperImageFilter> mFilters = new ArrayList<SuperImageFilter>();
	private final GPUImageFilterGroup mGroup = new GPUImageFilterGroup();

	public SuperImageFilterGroup() {
		this(null);
	}

	/**
	 * @param filters
	 *            the filters in drawing order; null means none
	 */
	public SuperImageFilterGroup(final List<SuperImageFilter> filters) {
		if (filters != null) {
			for (SuperImageFilter filter : filters) {
				addFilter(filter);
			}
		}
	}

	public void addFilter(final SuperImageFilter filter) {
		mFilters.add(filter);
		mGroup.addFilter(filter);
	}

	public List<SuperImageFilter> getFilters() {
		return mFilters;
	}

	@Override
	public void onInit() {
		super.onInit();
		mGroup.ifNeedInit();
	}

	@Override
	public void onDestroy() {
		mGroup.destroy();
		super.onDestroy();
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		super.onOutputSizeChanged(width, height);
		mGroup.onOutputSizeChanged(width, height);
	}

	@Override
	public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
		mGroup.onDraw(textureId, cubeBuffer, textureBuffer);
	}
}
