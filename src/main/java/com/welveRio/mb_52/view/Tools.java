/*
 * Chart helpers. One returns a map's keys in ascending order; the other writes a bitmap as a PNG
 * file in the root of external storage.
 */
package com.welveRio.mb_52.view;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 图表工具：排序 map 的键、把图表保存为图片
 */
public class Tools {

	/** 返回 map 的键，按从小到大排序 */
	public ArrayList<Double> getintfrommap(HashMap<Double, Double> map) {
		// The keys are copied into a new list, so sorting leaves the map as it was. An empty map
		// gives an empty list.
		ArrayList<Double> keys = new ArrayList<Double>(map.keySet());
		Collections.sort(keys);
		return keys;
	}

	/** 把图片以 PNG 保存到 SD 卡根目录 */
	public boolean saveFile(Bitmap bitmap, String name) throws IOException {
		// A blank name such as "  " falls back to chart.png. Any other name is used untrimmed, so
		// " a" becomes " a.png".
		String fileName = name.trim().isEmpty() ? "chart.png" : name + ".png";
		File file = new File(Environment.getExternalStorageDirectory(), fileName);
		FileOutputStream out = new FileOutputStream(file);
		// The quality value does not matter for lossless PNG. The returned flag reports whether
		// compression succeeded.
		boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.flush();
		out.close();
		return ok;
	}
}
