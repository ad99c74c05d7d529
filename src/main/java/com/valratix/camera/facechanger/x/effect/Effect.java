/*
 * Base type for the face-distortion effects. Each subclass passes an id, an icon resource and an
 * adjustable flag to this constructor, and builds its image filter on demand in getFilter(int).
 * getFilterList gathers one new instance of every effect into a fresh list.
 */
package com.valratix.camera.facechanger.x.effect;

import android.content.Context;

import com.valratix.superimage.library.SuperImageFilter;

import java.util.ArrayList;
import java.util.List;

public abstract class Effect {
	
	/**
	 * Strength levels passed to getFilter(int), which each subclass maps to a multiplier. In the
	 * subclasses here, a value they don't test for takes the same branch as FILTER_HIGH.
	 */
	public static final int FILTER_LOW = 0;
	public static final int FILTER_MID = 1;
	public static final int FILTER_HIGH = 2;

	private String mFilterId = null;

	private int mIconRid;

	private boolean mAdjustable;

	public Effect(String id, int rid, boolean adjustable) {
		setFilterId(id);
		setVisableIconRid(rid);
		setAdjustable(adjustable);
	}

	/**
	 * Builds a new list on each call, so a caller may change it without affecting others. The
	 * order of the adds is the order returned, and context is not read.
	 */
	public static List<Effect> getFilterList(Context context) {
		List<Effect> list = new ArrayList<Effect>();
		list.add(new EffectUnGold());
		list.add(new EffectUnhappy());
		list.add(new EffectConcaveCk());
		list.add(new EffectBigMouth());
		list.add(new EffectFatFace());
		list.add(new EffectBigMouthAndSmallEyes());
		list.add(new EffectAllotype());
		list.add(new EffectEmbarr());
		list.add(new EffectHangingCorner());
		list.add(new EffectPointedChin());
		list.add(new EffectRecessedChin());
		list.add(new EffectSly());
		list.add(new EffectWideJaw());
		list.add(new EffectTriangleEye());
		list.add(new EffectWavy());
		list.add(new EffectCheekbonesTensile());
		list.add(new EffectCrooked());
		list.add(new EffectLongNose());
		list.add(new EffectLRMirror());
		list.add(new EffectUDMirror());
		list.add(new EffectLRMirror2());
		list.add(new EffectUDMirror2());
		list.add(new EffectZUDMirror());
		list.add(new EffectZUDMirror2());
		list.add(new EffectTransverseAxis());
		list.add(new EffectWithSmallMirror());
		list.add(new EffectWithSmallMirror2());
		return list;
	}

	/**
	 * Shortcut for the FILTER_HIGH level.
	 */
	public SuperImageFilter getFilter() {
		return getFilter(FILTER_HIGH);
	}

	// type is one of FILTER_LOW, FILTER_MID or FILTER_HIGH
	public abstract SuperImageFilter getFilter(int type);

	public String getFilterId() {
		return mFilterId;
	}

	public int getIconRid() {
		return mIconRid;
	}

	public boolean isAdjustable() {
		return mAdjustable;
	}

	public void setAdjustable(boolean adjustable) {
		mAdjustable = adjustable;
	}

	public void setFilterId(String filterId) {
		mFilterId = filterId;
	}

	public void setVisableIconRid(int rid) {
		mIconRid = rid;
	}
}
